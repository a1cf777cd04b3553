/*
 * Forwards every adjustment event to the applet's scrollbarL2AdjustmentValueChanged handler; the
 * event object itself is not passed on.
 */
package velverel;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class Applet4ScrollbarL2Adapter implements AdjustmentListener {
   Applet4 adaptee;
   
   Applet4ScrollbarL2Adapter(Applet4 adaptee) {
     this.adaptee = adaptee;
   }
   public void adjustmentValueChanged(AdjustmentEvent e) {
     adaptee.scrollbarL2AdjustmentValueChanged();
   }
 }
