/*
 * Forwards every adjustment event to the applet's scrollbarD2AdjustmentValueChanged handler; the
 * event object itself is not passed on.
 */
package velverel;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class Applet4ScrollbarD2Adapter implements AdjustmentListener {
   Applet4 adaptee;
   
   Applet4ScrollbarD2Adapter(Applet4 adaptee) {
     this.adaptee = adaptee;
   }
   public void adjustmentValueChanged(AdjustmentEvent e) {
     adaptee.scrollbarD2AdjustmentValueChanged();
   }
 }
