/*
 * Handles a button press by calling the applet's DoPrintEventChain, then running the calculator
 * steps from buildEventChain through logEvents and CandD in this fixed order.
 */
package velverel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Applet4PrintButtonAdapter implements ActionListener {
   Applet4 adaptee;
   
   Applet4PrintButtonAdapter(Applet4 adaptee) {
     this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
     adaptee.DoPrintEventChain();
     adaptee.myCalc.buildEventChain();
     adaptee.myCalc.enterDivisions();
     adaptee.myCalc.sortEventChain();
     adaptee.myCalc.enterMass();
     adaptee.myCalc.calcLevels();
     adaptee.myCalc.logEvents();
     adaptee.myCalc.CandD();
   }
}
