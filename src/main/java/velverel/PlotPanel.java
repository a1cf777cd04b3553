/*
 * Renders the main plot offscreen and copies it to this AWT panel; paint only sets plotDirty,
 * leaving the real redraw to whoever polls that flag and calls plotPaint. plotPaint sets the
 * visible x window, reruns the calculator pipeline, builds the frame image, layers the checked
 * polylines and CD segments onto the plot image, then marks the tree and wall panels dirty.
 * drawPlotAndTime reveals the plot up to currentTime.
 */
package velverel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;

public class PlotPanel extends Panel {
  public boolean plotDirty=true;
  final Applet4 adaptee;
 
  public PlotPanel(Applet4 adaptee) {
    super();
    this.adaptee = adaptee;
  }
  /**
   * Routing update straight to paint skips AWT's default clear of the background.
   */
  public void update(Graphics g){paint(g);}
  
  public void setDirty(){plotDirty=true;}
  public void setDirty(boolean b){plotDirty=true;}
  
  public void paint(Graphics g){setDirty();}
  
  public void plotPaint(Graphics g){
    Applet4.plotBusy=true;
     
    // For example, TD1 = 20 gives xStart = -60 and xStop = 420, a 480-pixel window.
    adaptee.xStart=(int)(-adaptee.pa.TD1*3);
    adaptee.xStop=adaptee.xStart+480;
    adaptee.myCalc.buildEventChain();
    
    adaptee.myCalc.enterDivisions();
    adaptee.myCalc.sortEventChain();
    adaptee.myCalc.calcLevels();
    adaptee.myCalc.enterMass();
    adaptee.myCalc.CandD();
    adaptee.myCalc.genomeFromChain();
    adaptee.myCalc.lineFromChain();
    adaptee.myCalc.calcTransitions();
    adaptee.myCalc.showNumbers1();
  
    
    drawFrame(adaptee.frameOffscreenPort);
    adaptee.plotOffscreenPort.drawImage(adaptee.frameOffscreenImg,0,0,null);
     adaptee.plotOffscreenPort.setColor(Color.black);
    if (adaptee.checkboxMass.getState())adaptee.plotOffscreenPort.drawPolyline(adaptee.massPolyLineX,adaptee.massPolyLineY,adaptee.lastPoint1);
  
    adaptee.plotOffscreenPort.setColor(Color.magenta);
     if (adaptee.checkboxGenome.getState())adaptee.plotOffscreenPort.drawPolyline(adaptee.dnaPolyLineX,adaptee.dnaPolyLineY,adaptee.lastPoint2);
   
    adaptee.plotOffscreenPort.setColor(new Color(0,128,0));
    if (adaptee.checkboxcDNA.getState())adaptee.plotOffscreenPort.drawPolyline(adaptee.cDNAPolyLineX,adaptee.cDNAPolyLineY,adaptee.lastPoint3);
    
    adaptee.plotOffscreenPort.setColor(new Color(0,128,100));
    if (adaptee.checkboxGperNuc.getState())adaptee.plotOffscreenPort.drawPolyline(adaptee.genPerNucPolyLineX,adaptee.genPerNucPolyLineY,adaptee.lastPoint3);
    
    adaptee.plotOffscreenPort.setColor(Color.black);
    // Row 0 is skipped; each CD segment is drawn three pixels thick by stacking lines at y, y+1
    // and y+2.
    for(int row=1; row<adaptee.CDlines;row++){
        int x1=adaptee.CDx1[row],x2=adaptee.CDx2[row],ww=(x2-x1);
        int y1=adaptee.CDy1[row],y2=adaptee.CDy2[row];
        adaptee.plotOffscreenPort.setColor(adaptee.CDcolor[row]);
        adaptee.plotOffscreenPort.drawLine(x1,y1,x2,y2);
        adaptee.plotOffscreenPort.drawLine(x1,y1+1,x2,y2+1);
        adaptee.plotOffscreenPort.drawLine(x1,y1+2,x2,y2+2);
    }
    super.paint(adaptee.plotOffscreenPort);
    g.drawImage(adaptee.plotOffscreenImg,0,0,null);
    drawPlotAndTime();
    plotDirty=false;
    adaptee.treePanel.setDirty();
    adaptee.wallPanel.setDirty();
    Applet4.plotBusy=false;
  }
  
  public void drawPlotAndTime(){
    int tim=(int)adaptee.pa.currentTime;
    boolean showFuture=!adaptee.checkboxAnimatedPlot.getState();
    Graphics gr=adaptee.plotPanel.getGraphics();
    if (!showFuture) {
      // With tim = 100, only columns 0 through 100 of the plot image are copied.
      gr.setClip(0,0, tim+1,200);
    }
    gr.drawImage(adaptee.plotOffscreenImg,0,0,null);
    if (showFuture){
      gr.drawLine(tim,0,tim,200);
    } else{//clear the rest
      gr.setClip(0,0, 480,200);
      // This clip replaces the previous one, so only columns tim to 479 are overdrawn with the
      // bare frame, hiding the future.
      gr.setClip(tim,0,480-tim,200);
      gr.drawImage(adaptee.frameOffscreenImg,0,0,null);
    }
  }
  
  public void drawFrame(Graphics g){
    Color backColor= new Color(255,255,255);
    Color trColor= new Color(225,225,225);
    Color gridColor=new Color(180,220,250);
    setBackground(backColor);
    
    g.setColor(backColor);
    g.fillRect(0,0,480,200);
    g.setColor(trColor);
    g.fillRect((int)adaptee.startTrans,0,(int)(adaptee.stopTrans-adaptee.startTrans),200);
    
    g.setColor(gridColor);
    // octHeight must be positive, or this loop never ends.
    for (int y=0;y < 200; y+=adaptee.octHeight)
                  g.drawLine(0,y,480,y);
            for (int x=-300;x<600; x+= 30) {
                  // Vertical lines fall every 30 plot units, shifted by xStart; for example,
                  // xStart = -60 puts x = 0 at pixel 60.
                  int xx=x-adaptee.xStart;
                  if (xx >= 0 && xx <= 480)g.drawLine(xx, 0, xx, 200);
            }
    g.setColor(Color.black);
    g.drawRect(0,0,479,199);
  }
  
 }
