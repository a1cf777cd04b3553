package velverel;

// ------------------------------------------------------------
// The Turtle class is used for the 'core',the visible part of 
// the cells.  the routines turtleReset, turtleSet, turtleLine and
// turtleArc draw the cell cores over the indigenous cells. They are
// stored in the arrays n_Vert?, turtlePen= pen state, done by turtleReset, 
// determines whether the system has to draw a line or stay stationary.
// -------------------------------------------------------------

public class Turtle extends Applet4 {
  //
  // Global variables
  //
  final double k57= 180/Math.PI;          // degrees per radian
  /**
   * These are static, so all Turtle instances share one heading, position and vertex list.
   */
  static double turtleAngle=0.0;                // turtle sets angle
  static double turtleX=0.0, turtleY=0.0;               // X,Y of the turtle
  static double turtlePath=0.0;               // total path of the turtle
  static int turtlePen=1;                 // up & down of turtle pen
  //
  // Set up the turtle graphics of the cell core paths.
  //
  final static int k2000=2000;
  /**
   * turtleReset starts at 1, so slot 0 is never written by a reset.
   */
  static int n_vPtr = 0;  // Pointer in NumVert
  public static double [] n_VertX = new double [k2000]; // the array of 2000 (x,y) pairs
  static double [] n_VertY = new double [k2000];
  static double [] n_Path = new double [k2000];
  static int [] n_Pen = new int [k2000];
  //
  // Check that we do not overshoot our limit of x,y,path,pen arrays.
  // Pointer set to last position if overshoot.
  //
  Turtle () {
  }
  /**
   * Past the end, every new vertex lands in slot 1999, each replacing the one before.
   */
  void check () {
    if (n_vPtr >= k2000) {
      n_vPtr = k2000-1;
    }
  }
  //
  // Turtle sets or resets are used when the pen state from up to down, or when there is 
  // a discontinuity in the core paths. The values of turtleX&Y, turtleAngle correspond
  // to the last position of the turtle and the turtle keeps its array pointer
  // n_vPtr which is incremented. This allows for several consecutive turtleSets with
  // no disturbing jumps in the paths.
  //
  void turtleSet (double xx, double yy, double angle) {
    // Adds a vertex with the current pen state and path length. Neither is changed here.
    n_vPtr++; // Set point for new pen state if required
    check ();
    n_Pen [n_vPtr] = turtlePen;
    n_Path [n_vPtr] = turtlePath;
    n_VertX [n_vPtr] = xx;	
    n_VertY [n_vPtr] = yy;	
    turtleX = xx;
    turtleY = yy;
    turtleAngle = angle;
  }
	
  void turtleReset (double xx, double yy, double angle) {
    n_vPtr = 1; // Start set for new sequence
    // With the pen up, the first vertex is a move, not a drawn line.
    turtlePen = 0; // Pen is up
    turtlePath = 0; // This is the origin
    turtleX = xx;
    turtleY = yy;
    n_Pen [n_vPtr] = turtlePen;
    n_VertX [n_vPtr] = xx;
    n_VertY [n_vPtr] = yy;
    n_Path [n_vPtr] = turtlePath;
    turtleAngle = angle;
  }
  //	
  // Turtle DrawArc; draw an arc by breaking that arc into n-line pieces. 
  // Length of lines & angle between lines are determined.
  //
  void turtleArc (double angle, double radius, int n) {
    double dx,dy,dPhi,turtlePhi,len,peri;
    // When n is 0, the chord count is about one per 2 units of arc length, at most one per 2
    // degrees. For example, angle 90 and radius 40 give arc 62.8, so n = 31 (the cap is 45).
    if (n == 0) {
      peri=Math.abs(radius*angle/k57);
      n=(int)(peri/2.0);
      if (n > (Math.abs(angle)/2.0)) {
        n=(int)(Math.abs(angle)/2.0);
      }
    } 
    // There is at least one chord, even for a tiny or zero angle.
    if (n<1) n=1;
    // This is half the turn per chord. It is negative, so a positive angle turns clockwise on
    // screen. Each chord points half-way along its arc piece.
    dPhi= -angle/k57/n/2.0; // Angle part of diff. vector between vertices
    turtlePhi= turtleAngle/k57; // Polar coordinates for diff. vector. 
    for (int j=1; j<=n; j++) {
      turtlePhi += dPhi;
      if (j>1) {
        turtlePhi += dPhi;   // full turn between consecutive chords after the first
      }
      // This is the chord of an arc piece of 2*dPhi. For n=1 and angle 90 it is 2*sin45*r =
      // 1.414r. The path sums chords, so it runs slightly shorter than the true arc.
      len=2.0*Math.abs(Math.sin(dPhi))*radius; // length of diff. vector
      turtlePath += len;
      dx= len*Math.cos(turtlePhi); // cartesian coords for next vector
      dy= -len*Math.sin(turtlePhi); // screen y axis points down
      turtleX += dx; // set new coordinates for vertex array
      turtleY += dy;
      n_vPtr++; // Pointer increase
      check ();
      n_VertX [n_vPtr] = turtleX;
      n_VertY [n_vPtr] = turtleY;
      n_Pen [n_vPtr] = turtlePen;
      n_Path [n_vPtr] = turtlePath;	
    } // j
    // The final half step leaves the heading tangent at the arc end, for a total turn of -angle.
    turtlePhi += dPhi;
    turtleAngle = turtlePhi * k57; // coordinates for new turtle angle
  }
  //
  // Turtle DrawLine: draws a straight line and its length.	
  //
  void turtleLine (double angle, double radius) {
    double dx,dy,dPhi,turtlePhi ;
    // The turn is applied before moving. radius is the straight length moved and added to the
    // path.
    dPhi = -angle/k57;	
    turtlePhi = turtleAngle/k57;
    turtlePhi += dPhi;	
    dx= radius*Math.cos(turtlePhi); // cartesian coords for next vector
    dy= -radius*Math.sin(turtlePhi);		// screen y axis points down
    turtleX += dx; // add vectors for coordinates of new vertex
    turtleY += dy;
    n_vPtr++; // Pointer increase
    check ();
    turtlePath += radius;
    n_VertX [n_vPtr] = turtleX;
    n_VertY [n_vPtr] = turtleY;
    n_Pen [n_vPtr] = turtlePen;
    n_Path [n_vPtr] = turtlePath;
    turtleAngle = turtlePhi * k57;
  }
} // Turtle
