package velverel;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class Applet4Closure13 implements AdjustmentListener {
   Applet4 adaptee;
   
   Applet4Closure13(Applet4 adaptee) {
     this.adaptee = adaptee;
   }
   public void adjustmentValueChanged(AdjustmentEvent e) {
     adaptee.scrollbarViewAngleAdjustmentValueChanged();
   }
 }
