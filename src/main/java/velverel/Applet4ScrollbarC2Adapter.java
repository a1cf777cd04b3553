/*
 * Forwards every adjustment event to the applet's scrollbarC2AdjustmentValueChanged handler; the
 * event object itself is not passed on.
 */
package velverel;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class Applet4ScrollbarC2Adapter implements AdjustmentListener {
   Applet4 adaptee;
   
   Applet4ScrollbarC2Adapter(Applet4 adaptee) {
     this.adaptee = adaptee;
   }
   public void adjustmentValueChanged(AdjustmentEvent e) {
     adaptee.scrollbarC2AdjustmentValueChanged();
   }
 }
