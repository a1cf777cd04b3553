/*
 * Drives the applet's animation: the thread starts itself when constructed, waits one second,
 * resets once, then every 20 ms hands step to invokeAndWait once initDone is set. step advances
 * currentTime by 0.5 while running, then repaints each panel whose dirty flag is set, with the
 * tree also refreshing its numbers.
 */
package velverel;

import java.awt.EventQueue;

class SimpleThread extends Thread {
  Applet4 adaptee;
  public SimpleThread(Applet4 adaptee) {
    super();
    this.adaptee = adaptee;
    start();
  }
  public void run() {
    
    try{sleep(1000);} catch(Exception e2) {e2.printStackTrace();}
    adaptee.doReset();
    while(true){
      try{sleep(20);}catch(Exception e2) {e2.printStackTrace();}
      if(!adaptee.initDone)continue;
      // the text areas' peers may only be touched from the event thread
      try{EventQueue.invokeAndWait(this::step);}catch(Exception e2) {e2.printStackTrace();}
    }
    
  }
  void step(){
      if (adaptee.runFlag){
        adaptee.pa.currentTime+=0.5;
        // Wraps at 480, the plot's pixel width, back to a small positive time rather than to 0.
        if (adaptee.pa.currentTime >= 480) adaptee.pa.currentTime=0.00022;
        adaptee.scrollbarTime.setValue((int)adaptee.pa.currentTime);
        adaptee.treePanel.setDirty();
        adaptee.plotPanel.drawPlotAndTime();
      }
      Applet4.caseDirty=false;
      
      if (adaptee.plotPanel.plotDirty)adaptee.plotPanel.plotPaint(adaptee.plotPanel.getGraphics());
      if(adaptee.plotAxesPanel.numDirty)adaptee.plotAxesPanel.numPaint(adaptee.plotAxesPanel.getGraphics());
      if(adaptee.treePanel.treeDirty){
         adaptee.treePanel.treePaint(adaptee.treePanel.getGraphics());
         adaptee.myCalc.showNumbers2();
      }
      if(adaptee.wallPanel.wallDirty)
         adaptee.wallPanel.wallPaint(adaptee.wallPanel.getGraphics());
  }
}
