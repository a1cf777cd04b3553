/*
 * Toggles the applet's run state on each press, then relabels the button "Stop" while running and
 * "Run" while stopped.
 */
package velverel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Applet4RunButtonAdapter implements ActionListener {
   Applet4 adaptee;
   
   Applet4RunButtonAdapter(Applet4 adaptee) {
     this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
     // Clearing goes through setRunFlagFalse, but setting writes the field directly.
     if (adaptee.runFlag) adaptee.setRunFlagFalse();
     else adaptee.runFlag=true;
     if (adaptee.runFlag)adaptee.runButton.setLabel("Stop");else adaptee.runButton.setLabel("Run");
   }
 }
