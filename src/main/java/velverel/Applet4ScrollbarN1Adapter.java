/*
 * Forwards every adjustment event to the applet's scrollbarN1AdjustmentValueChanged handler; the
 * event object itself is not passed on.
 */
package velverel;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class Applet4ScrollbarN1Adapter implements AdjustmentListener {
   Applet4 adaptee;
   
   Applet4ScrollbarN1Adapter(Applet4 adaptee) {
     this.adaptee = adaptee;
   }
   public void adjustmentValueChanged(AdjustmentEvent e) {
     adaptee.scrollbarN1AdjustmentValueChanged();
   }
 }
