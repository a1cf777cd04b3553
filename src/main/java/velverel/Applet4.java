/*
 * Keeps, in static fields, the state that the panels, CalcCycle and Settings read and fill: the
 * fields of pa, the event chain arrays, the plot curves, the tree lines and the offscreen images.
 * init builds the offscreen images, the panels and the controls at fixed pixel positions on a null
 * layout, and then starts SimpleThread. Each parameter scrollbar's adapter calls a handler here,
 * which copies the value into pa and calls parameterChanged; that refreshes every label and marks
 * the plot dirty. A preset is text in pa.txt that Settings.txtToNumbers turns into numbers, and
 * showValues then pushes those numbers back into the scrollbars and labels. Repainting is driven
 * by the panels' dirty flags, which these methods set.
 */
package velverel;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Label;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.util.Locale;

/**
* the applet: the bacterial cell cycle across a transition between two parameter sets.
* It holds the state that the panels, CalcCycle and Settings share, creates the panels and
* controls and starts the SimpleThread that repaints them.
*/
@SuppressWarnings({"serial", "removal"})
public class Applet4 extends Applet implements ItemListener {

	// parameters, turtle, calculation and presets
	static MyParams pa = new MyParams();
	static Turtle tu;
	static CalcCycle myCalc;
	static Settings settings;
	// Indexed by the preset choice's index in itemStateChanged, so its order must match
	// settings.nameSet; this class never reads index 0.
	static String [] definitions = new String [7];
	static String newline = "\n";

	// flags
	static boolean plotBusy, treeBusy, caseDirty, initDone, runFlag, testFlag1, testFlag2;

	// the event chain; six events per initiation up to time 999
	static final int k1000 = 1000;
	static int maxRow;
	// Parallel arrays: row i of each one describes the same event. The tests count type 5 as an
	// initiation and type 3 as a division.
	static double [] timeArr = new double [k1000], massAllArr = new double [k1000],
		massCellArr = new double [k1000], genomeArr = new double [k1000], genPerNucArr = new double [k1000];
	static int [] typeArr = new int [k1000], levelArr = new int [k1000], nNucsArr = new int [k1000],
		leftEndsArr = new int [k1000], rightEndsArr = new int [k1000],
		leftEndsAllArr = new int [k1000], rightEndsAllArr = new int [k1000];

	// curves of the plot, with the aux points of the DNA per mass
	static int octHeight = 25;		// eight octaves in 200 pixels
	static int xStart, xStop, lastPoint1, lastPoint2, lastPoint3;
	static int [] massPolyLineX = new int [k1000], massPolyLineY = new int [k1000],
		dnaPolyLineX = new int [k1000], dnaPolyLineY = new int [k1000],
		cDNAPolyLineX = new int [k1000], cDNAPolyLineY = new int [k1000],
		genPerNucPolyLineX = new int [k1000], genPerNucPolyLineY = new int [k1000];
	static double [] auxMass = new double [k1000], auxGenom = new double [k1000], auxTime = new double [k1000];
	static double startTrans, stopTrans, leftAvgMass, rightAvgMass;

	// C and D bars
	static int CDlines;
	static int [] CDx1 = new int [k1000], CDx2 = new int [k1000], CDy1 = new int [k1000], CDy2 = new int [k1000];
	static Color [] CDcolor = new Color [k1000];

	// the tree: forks, lines of the straight view and the current state
	static int forks, nlines, copies, yBottom, yTop, treeYCenter;
	static double [] forkInitArr = new double [k1000], forkSegArr = new double [k1000];
	static int [] xx1 = new int [k1000], yy1 = new int [k1000], xx2 = new int [k1000], yy2 = new int [k1000];
	static Color [] ccc = new Color [k1000];
	static double chromRad, currentGenome, currentMass, currentMass2;
	static int currentLevel, currentLeftEnds, currentRightEnds, currentnNucs;
	// The view angle scrollbar writes value / 100 here, so it stays within 0..1.
	static double ASPECT = 0.7;		// view angle of the rounded tree
	static String text3;

	// panels and their offscreen images
	static final int treeImgWidth = 150, treeImgHeight = 150;
	// 162 by 204 pixels for the 150-pixel tree image.
	static final int treePanelWidth = treeImgWidth + 12, treePanelHeight = treeImgHeight + 54;	// four stacked copies
	static final int wallPanelWidth = 480;
	// 75 and 143 in the 150 by 150 tree image.
	static final int terPosX = treeImgWidth / 2, terPosY = treeImgHeight - 7;
	// The plot and frame images are 480 by 200, the bounds given to plotPanel, and the wall image
	// matches the wall panel. The tests read these images' pixels directly.
	static BufferedImage plotOffscreenImg, frameOffscreenImg, treeOffscreenImg, treePanelOffscreenImg, wallOffscreenImg;
	static Graphics plotOffscreenPort, frameOffscreenPort, treeOffscreenPort, treePanelOffscreenPort, wallOffscreenPort;
	static Image imMassLabel, imGenomeLabel, imcDNALabel;
	static Font courier9, courier10, courier12;
	static PlotPanel plotPanel;
	static plotAxesPanel plotAxesPanel;
	static TreePanel treePanel;
	static WallPanel wallPanel;
	static TextArea numbersArea, textArea1;

	// controls
	static Scrollbar scrollbarTD1, scrollbarC1, scrollbarD1, scrollbarN1, scrollbarMi1,
		scrollbarTD2, scrollbarC2, scrollbarD2, scrollbarN2, scrollbarMi2, scrollbarL2, scrollbarTime, scrollbarViewAngle;
	static Label labelTD1, labelC1, labelD1, labelN1, labelMi1,
		labelTD2, labelC2, labelD2, labelN2, labelMi2, labelL2, labelTime;
	static Checkbox checkboxMass, checkboxGenome, checkboxcDNA, checkboxGperNuc, checkboxAnimatedPlot, checkboxStraight;
	static Choice choice;
	static Button runButton;

	/**
	* create and join the parts, then start the thread that resets and repaints them
	*/
	@Override
	public void init( ) {
		// Settings must exist before the choice is filled from settings.nameSet and before any
		// preset is parsed.
		tu = new Turtle( );
		myCalc = new CalcCycle( );
		settings = new Settings( );
		// doReset parses pa.txt, so this gives it the Wildtype text before any preset has been
		// chosen.
		pa.txt = definitions[1];		// Wildtype
		// Monospaced fonts keep the fixed-width numbers from str82 and str80 lined up in columns.
		courier9 = new Font( "Monospaced", Font.PLAIN, 9 );
		courier10 = new Font( "Monospaced", Font.PLAIN, 10 );
		courier12 = new Font( "Monospaced", Font.PLAIN, 12 );

		// A new BufferedImage starts black, so port clears each image to white before use.
		plotOffscreenPort = port( plotOffscreenImg = new BufferedImage( 480, 200, BufferedImage.TYPE_INT_RGB ) );
		frameOffscreenPort = port( frameOffscreenImg = new BufferedImage( 480, 200, BufferedImage.TYPE_INT_RGB ) );
		treeOffscreenPort = port( treeOffscreenImg = new BufferedImage( treeImgWidth, treeImgHeight, BufferedImage.TYPE_INT_RGB ) );
		treePanelOffscreenPort = port( treePanelOffscreenImg = new BufferedImage( treePanelWidth, treePanelHeight, BufferedImage.TYPE_INT_RGB ) );
		wallOffscreenPort = port( wallOffscreenImg = new BufferedImage( wallPanelWidth, 50, BufferedImage.TYPE_INT_RGB ) );
		// Loaded from beside this class in the package; Toolkit.getImage loads asynchronously, so
		// an image may not be complete on its first paint.
		imMassLabel = loadImage( "massLabel.png" );
		imGenomeLabel = loadImage( "genomeLabel.png" );
		imcDNALabel = loadImage( "cDNALabel.png" );

		// With a null layout each component needs explicit bounds, which place sets before adding
		// it.
		setLayout( null );
		setBackground( Color.white );
		plotAxesPanel = new plotAxesPanel( );
		plotAxesPanel.setLayout( null );
		// plotPanel sits inside this panel at (34, 10), so the plot covers x 34..513 here; the
		// tests count pixels from x 515 on to look only at the axes outside it.
		place( plotAxesPanel, 0, 0, 620, 230 );
		plotPanel = new PlotPanel( this );
		plotPanel.setBounds( 34, 10, 480, 200 );
		plotAxesPanel.add( plotPanel );
		wallPanel = new WallPanel( );
		// Placed below the time scrollbar, which covers y 232..247.
		place( wallPanel, 34, 252, wallPanelWidth, 50 );
		treePanel = new TreePanel( );
		place( treePanel, 630, 0, treePanelWidth, treePanelHeight );
		numbersArea = new TextArea( "", 10, 24, TextArea.SCROLLBARS_NONE );
		numbersArea.setFont( courier12 );
		numbersArea.setEditable( false );
		// The right-hand column at x 630 stacks the tree panel (y 0..203), the numbers (210..389),
		// textArea1 (395..484) and the view angle (490).
		place( numbersArea, 630, 210, 220, 180 );
		textArea1 = new TextArea( "", 5, 24, TextArea.SCROLLBARS_NONE );
		textArea1.setEditable( false );
		place( textArea1, 630, 395, 220, 90 );

		// parameters before (left) and after (right) the transition
		scrollbarTD1 = parameter( labelTD1 = new Label( ), 10, 0, 18, 190, new Applet4ScrollbarTD1Adapter( this ) );
		scrollbarC1 = parameter( labelC1 = new Label( ), 10, 1, 10, 120, new Applet4ScrollbarC1Adapter( this ) );
		scrollbarD1 = parameter( labelD1 = new Label( ), 10, 2, 5, 70, new Applet4ScrollbarD1Adapter( this ) );
		scrollbarN1 = parameter( labelN1 = new Label( ), 10, 3, 0, 100, new Applet4ScrollbarN1Adapter( this ) );
		scrollbarMi1 = parameter( labelMi1 = new Label( ), 10, 4, 100, 200, new Applet4ScrollbarMi1Adapter( this ) );
		scrollbarTD2 = parameter( labelTD2 = new Label( ), 320, 0, 18, 190, new Applet4ScrollbarTD2Adapter( this ) );
		scrollbarC2 = parameter( labelC2 = new Label( ), 320, 1, 10, 120, new Applet4ScrollbarC2Adapter( this ) );
		scrollbarD2 = parameter( labelD2 = new Label( ), 320, 2, 10, 70, new Applet4ScrollbarD2Adapter( this ) );
		scrollbarN2 = parameter( labelN2 = new Label( ), 320, 3, 0, 100, new Applet4ScrollbarN2Adapter( this ) );
		scrollbarMi2 = parameter( labelMi2 = new Label( ), 320, 4, 100, 200, new Applet4ScrollbarMi2Adapter( this ) );
		scrollbarL2 = parameter( labelL2 = new Label( ), 320, 5, 0, 100, new Applet4ScrollbarL2Adapter( this ) );

		// time and view angle
		scrollbarTime = new Scrollbar( Scrollbar.HORIZONTAL, 0, 1, 0, 481 );
		scrollbarTime.addAdjustmentListener( new Applet4ScrollbarTimeAdapter( this ) );
		place( scrollbarTime, 34, 232, 480, 16 );
		place( labelTime = new Label( ), 520, 232, 100, 16 );
		// Ranges over 0..100, the hundredths that become ASPECT.
		scrollbarViewAngle = new Scrollbar( Scrollbar.HORIZONTAL, (int) (ASPECT * 100), 1, 0, 101 );
		scrollbarViewAngle.addAdjustmentListener( new Applet4ScrollbarViewAngleAdapter( this ) );
		place( new Label( "View angle" ), 630, 490, 80, 16 );
		place( scrollbarViewAngle, 710, 490, 140, 16 );

		// preset, buttons and checkboxes
		choice = new Choice( );
		// The item index doubles as the index into settings.nameSet and definitions.
		for( String name : settings.nameSet ) choice.add( name );
		choice.addItemListener( this );
		place( choice, 10, 446, 170, 24 );
		runButton = new Button( "Run" );
		runButton.addActionListener( new Applet4RunButtonAdapter( this ) );
		place( runButton, 190, 446, 60, 24 );
		Button resetButton = new Button( "Reset" );
		resetButton.addActionListener( new Applet4ResetButtonAdapter( this ) );
		place( resetButton, 260, 446, 60, 24 );
		Button printButton = new Button( "Print event chain" );
		printButton.addActionListener( new Applet4PrintButtonAdapter( this ) );
		place( printButton, 330, 446, 130, 24 );
		// The x positions leave room for each width that checkbox computes: AnimatedPlot at 350 is
		// 12 * 7 + 30 = 114 wide, so it ends at 464, before Straight at 470.
		checkboxMass = checkbox( "Mass", true, 10 );
		checkboxGenome = checkbox( "Genome", true, 90 );
		checkboxcDNA = checkbox( "cDNA", true, 180 );
		checkboxGperNuc = checkbox( "GperNuc", false, 260 );
		checkboxAnimatedPlot = checkbox( "AnimatedPlot", false, 350 );
		checkboxStraight = checkbox( "Straight", false, 470 );

		// Created last, once every panel and control it may touch exists.
		new SimpleThread( this );
	}

	void place( Component c, int x, int y, int w, int h ) {
		c.setBounds( x, y, w, h );
		add( c );
	}

	Scrollbar parameter( Label label, int x, int row, int min, int max, AdjustmentListener listener ) {
		// The maximum is max + 1 so that, with a visible amount of 1, the top reachable value is
		// max itself. The scrollbar starts at min until showValues sets it.
		Scrollbar s = new Scrollbar( Scrollbar.HORIZONTAL, min, 1, min, max + 1 );
		s.addAdjustmentListener( listener );
		// The 16-pixel bar sits 2 pixels below its 20-pixel label so that the two line up; row 3
		// puts the label at y 374 and the bar at 376.
		place( label, x, 308 + row * 22, 90, 20 );
		place( s, x + 90, 310 + row * 22, 190, 16 );
		return s;
	}

	Checkbox checkbox( String name, boolean state, int x ) {
		Checkbox c = new Checkbox( name, state );
		c.addItemListener( this );
		// Width grows with the label at 7 pixels per character plus 30 for the box; Mass gives 4 *
		// 7 + 30 = 58.
		place( c, x, 476, name.length( ) * 7 + 30, 20 );
		return c;
	}

	// the Graphics of an offscreen image, cleared to white, drawing in black as a component's does
	static Graphics port( BufferedImage img ) {
		Graphics2D g = img.createGraphics( );
		g.setBackground( Color.white );
		g.clearRect( 0, 0, img.getWidth( ), img.getHeight( ) );
		g.setColor( Color.black );
		return g;
	}

	static Image loadImage( String name ) {
		// Applet4.class.getResource resolves the name relative to the package velverel.
		return Toolkit.getDefaultToolkit( ).getImage( Applet4.class.getResource( name ) );
	}

	/**
	* the preset choice and the checkboxes
	*/
	@Override
	public void itemStateChanged( ItemEvent e ) {
		Object source = e.getSource( );
		// The branches are tested in order. Straight redraws only the tree. AnimatedPlot redraws
		// the plot and the time line. Any other checkbox (Mass, Genome, cDNA, GperNuc) marks the
		// plot and its axes dirty. The choice is handled last, and its entry at index 0 is
		// ignored.
		if( source == checkboxStraight ) treePanel.setDirty( );
		else if( source == checkboxAnimatedPlot ) plotPanel.drawPlotAndTime( );
		else if( source != choice ) {
			plotPanel.setDirty( );
			plotAxesPanel.setDirty( );
			}
		else if( choice.getSelectedIndex( ) > 0 ) {
			int k = choice.getSelectedIndex( );
			// A Swap entry exchanges the two columns instead of loading text, so pa.txt keeps the
			// last loaded definition and a later Reset undoes the swap.
			if( settings.nameSet[k].startsWith( "Swap" ) ) settings.swapParameters( pa );
			else {
				pa.txt = definitions[k];
				settings.txtToNumbers( pa );
				}
			showValues( );		// and marks the plot dirty
			caseDirty = true;
			}
	}

	/**
	* apply the last chosen preset again
	*/
	public void doReset( ) {
		// Reparses pa.txt, so scrollbar edits made since the last preset are lost. After
		// showValues marks the plot dirty, the axes, the tree and the wall are marked dirty as
		// well.
		settings.txtToNumbers( pa );
		showValues( );		// and marks the plot dirty
		plotAxesPanel.setDirty( );
		treePanel.setDirty( );
		wallPanel.setDirty( );
		// The tests wait for this flag before their first check, so it marks the end of start-up.
		initDone = true;
	}

	// bring the scrollbars and the labels to the parameters
	void showValues( ) {
		// The whole-number parameters are truncated; the hundredths use round because a product
		// such as 0.29 * 100 is 28.999999999999996 in double and would truncate to 28 instead of
		// 29.
		scrollbarTD1.setValue( (int) pa.TD1 );
		scrollbarC1.setValue( (int) pa.C1 );
		scrollbarD1.setValue( (int) pa.D1 );
		scrollbarN1.setValue( (int) pa.N1 );
		scrollbarMi1.setValue( round( pa.Mi1 * 100 ) );
		scrollbarTD2.setValue( (int) pa.TD2 );
		scrollbarC2.setValue( (int) pa.C2 );
		scrollbarD2.setValue( (int) pa.D2 );
		scrollbarN2.setValue( (int) pa.N2 );
		scrollbarMi2.setValue( round( pa.Mi2 * 100 ) );
		scrollbarL2.setValue( round( pa.L2 * 100 ) );
		// Scrollbar.setValue fires no AdjustmentEvent, so the label is refreshed by a direct call.
		// pa.currentTime is left as the preset set it, without the offset that the time adapter
		// adds.
		scrollbarTime.setValue( (int) pa.currentTime );
		scrollbarTimeAdjustmentValueChanged( );
		parameterChanged( );
	}

	// show the parameters in the labels and recompute the plot
	void parameterChanged( ) {
		// Every parameter path ends here, so each label always shows its value in pa to two
		// decimals; L2 is shown as E/C.
		labelTD1.setText( " TD1 = " + str( pa.TD1 ) );
		labelC1.setText( " C1 = " + str( pa.C1 ) );
		labelD1.setText( " D1 = " + str( pa.D1 ) );
		labelN1.setText( " N1 = " + str( pa.N1 ) );
		labelMi1.setText( " Mi1 = " + str( pa.Mi1 ) );
		labelTD2.setText( " TD2 = " + str( pa.TD2 ) );
		labelC2.setText( " C2 = " + str( pa.C2 ) );
		labelD2.setText( " D2 = " + str( pa.D2 ) );
		labelN2.setText( " N2 = " + str( pa.N2 ) );
		labelMi2.setText( " Mi2 = " + str( pa.Mi2 ) );
		labelL2.setText( " E/C = " + str( pa.L2 ) );
		plotPanel.setDirty( );
	}

	// Each handler copies its scrollbar into pa before refreshing, so the labels and the next plot
	// use the new value.
	public void scrollbarTD1AdjustmentValueChanged( ) { pa.TD1 = scrollbarTD1.getValue( ); parameterChanged( ); }
	public void scrollbarC1AdjustmentValueChanged( ) { pa.C1 = scrollbarC1.getValue( ); parameterChanged( ); }
	public void scrollbarD1AdjustmentValueChanged( ) { pa.D1 = scrollbarD1.getValue( ); parameterChanged( ); }
	public void scrollbarN1AdjustmentValueChanged( ) { pa.N1 = scrollbarN1.getValue( ); parameterChanged( ); }
	// The scrollbar holds hundredths: 150 becomes 1.5.
	public void scrollbarMi1AdjustmentValueChanged( ) { pa.Mi1 = scrollbarMi1.getValue( ) / 100.0; parameterChanged( ); }
	public void scrollbarTD2AdjustmentValueChanged( ) { pa.TD2 = scrollbarTD2.getValue( ); parameterChanged( ); }
	public void scrollbarC2AdjustmentValueChanged( ) { pa.C2 = scrollbarC2.getValue( ); parameterChanged( ); }
	public void scrollbarD2AdjustmentValueChanged( ) { pa.D2 = scrollbarD2.getValue( ); parameterChanged( ); }
	public void scrollbarN2AdjustmentValueChanged( ) { pa.N2 = scrollbarN2.getValue( ); parameterChanged( ); }
	public void scrollbarMi2AdjustmentValueChanged( ) { pa.Mi2 = scrollbarMi2.getValue( ) / 100.0; parameterChanged( ); }
	public void scrollbarL2AdjustmentValueChanged( ) { pa.L2 = scrollbarL2.getValue( ) / 100.0; parameterChanged( ); }

	// the time adapter sets pa.currentTime after this; the plot repaint draws the time line, then the tree and the wall.
	// The label counts from the transition, as the numbers do
	public void scrollbarTimeAdjustmentValueChanged( ) {
		// With Wildtype's TD1 of 60, a value of 100 shows 100 - 3 * 60 = -80.
		labelTime.setText( " Time = " + round( scrollbarTime.getValue( ) - 3 * pa.TD1 ) );
		plotPanel.setDirty( );
	}

	public void scrollbarViewAngleAdjustmentValueChanged( ) {
		// A value of 70 gives 0.7 and 100 gives 1.0; only the tree depends on it.
		ASPECT = scrollbarViewAngle.getValue( ) / 100.0;
		treePanel.setDirty( );
	}

	// logEvents prints the chain that the print button builds
	public void DoPrintEventChain( ) {
		// Only sets the flag; the chain is printed wherever testFlag2 is read, and the flag is not
		// cleared here.
		testFlag2 = true;
	}

	public void setRunFlagFalse( ) {
		runFlag = false;
	}

	// helpers
	static double range( double lo, double value, double hi ) {
		// Clamps value into [lo, hi]; range(18, 5, 190) gives 18. If lo exceeds hi, the result is
		// lo.
		return Math.max( lo, Math.min( value, hi ) );
	}

	static int round( double value ) {
		// Math.round rounds halves upward, so -80.5 gives -80 and 80.5 gives 81.
		return (int) Math.round( value );
	}

	static String str( double value ) {
		// Locale.US forces a decimal point under any default locale, which the label texts and
		// tests depend on: 40 becomes "40.00".
		return String.format( Locale.US, "%.2f", value );
	}

	static String str82( double value ) {
		// Right-aligned in 8 characters: 60 becomes "   60.00".
		return String.format( Locale.US, "%8.2f", value );
	}

	static String str80( int value ) {
		// 8 characters wide, so integers line up with str82's columns.
		return String.format( Locale.US, "%8d", value );
	}

	// debug lines on the console
	static void toon( String name, double value ) {
		System.out.println( name + " = " + str( value ) );
	}

	static void toon( String line ) {
		System.out.println( line );
	}

	static void toon( ) {
		System.out.println( );
	}
} // Applet4
