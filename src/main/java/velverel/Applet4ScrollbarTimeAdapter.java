/*
 * Refreshes the time label and marks the plot dirty through Applet4, then sets pa.currentTime to
 * the scrollbar value plus 0.00022.
 */
package velverel;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class Applet4ScrollbarTimeAdapter implements AdjustmentListener {
   Applet4 adaptee;
   
   Applet4ScrollbarTimeAdapter(Applet4 adaptee) {
     this.adaptee = adaptee;
   }
   public void adjustmentValueChanged(AdjustmentEvent e) {
     adaptee.scrollbarTimeAdjustmentValueChanged();
     adaptee.pa.currentTime=adaptee.scrollbarTime.getValue()+0.00022;
   }
 }
