/*
 * Forwards every adjustment event to the applet's scrollbarViewAngleAdjustmentValueChanged
 * handler; the event object itself is not passed on.
 */
package velverel;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class Applet4ScrollbarViewAngleAdapter implements AdjustmentListener {
   Applet4 adaptee;
   
   Applet4ScrollbarViewAngleAdapter(Applet4 adaptee) {
     this.adaptee = adaptee;
   }
   public void adjustmentValueChanged(AdjustmentEvent e) {
     adaptee.scrollbarViewAngleAdjustmentValueChanged();
   }
 }
