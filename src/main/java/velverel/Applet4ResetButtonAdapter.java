/*
 * Forwards each action event to the applet's doReset; the event's own contents are never read.
 */
package velverel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Applet4ResetButtonAdapter implements ActionListener {
   Applet4 adaptee;
   
   Applet4ResetButtonAdapter(Applet4 adaptee) {
     this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
     adaptee.doReset();
   }
 }
