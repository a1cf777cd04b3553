/*
 * Runs the real applet inside a Frame and drives it by dispatching AWT events to its controls.
 * Each helper then waits for the panels' dirty flags to clear before the test checks the shared
 * static state, the offscreen images or screen captures. start builds everything once for the
 * whole class, and wildtype runs before each test to stop any animation and reload preset 1, so
 * every test begins from Wildtype. The Frame and Robot need a display.
 */
package velverel;

import static org.junit.Assert.*;
import static velverel.Applet4.*;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** the jobs, through Applet4 as init() joins it, in a window under a display */
public class Applet4Test {
	/**
	 * One instance serves every test; the state it sets up is static in Applet4 anyway.
	 */
	static Applet4 applet;
	/**
	 * count compares exact RGB values, so these colours must match the drawing colours exactly.
	 */
	static final Color MAGENTA = Color.magenta, GPERNUC = new Color( 0, 128, 100 );

	@BeforeClass
	public static void start( ) throws Exception {
		// With no browser to host it, the applet is put in a Frame and init and start are called
		// by hand.
		Frame frame = new Frame( );
		applet = new Applet4( );
		frame.add( applet );
		applet.init( );
		frame.setSize( 900, 560 );
		frame.setVisible( true );
		applet.start( );
		// Waits up to 100 * 50 ms = 5 s for doReset to set initDone; if it never does, the loop
		// ends without failing.
		for( int i = 0; i < 100 && !initDone; i++ ) Thread.sleep( 50 );
		waitPainted( );
	}

	@Before
	public void wildtype( ) throws Exception {
		// A run left on by an earlier test would keep moving the time under later assertions.
		if( runFlag ) click( runButton );
		// Goes through itemStateChanged, so the parameters, scrollbars and labels all return to
		// Wildtype.
		select( 1 );
	}

	static void waitPainted( ) throws Exception {
		// Polls every 20 ms, up to 250 times (5 s), until all four dirty flags are clear; the sync
		// and the extra 100 ms let the screen catch up for Robot captures. A timeout is not
		// reported.
		for( int i = 0; i < 250; i++ ) {
			Thread.sleep( 20 );
			if( !plotPanel.plotDirty && !treePanel.treeDirty && !wallPanel.wallDirty && !plotAxesPanel.numDirty ) break;
		}
		Toolkit.getDefaultToolkit( ).sync( );
		Thread.sleep( 100 );
	}

	static void select( int index ) throws Exception {
		choice.select( index );
		// Choice.select fires no ItemEvent, so the event is dispatched by hand to reach
		// itemStateChanged.
		choice.dispatchEvent( new ItemEvent( choice, ItemEvent.ITEM_STATE_CHANGED, choice.getItem( index ), ItemEvent.SELECTED ) );
		waitPainted( );
	}

	static void adjust( Scrollbar s, int value ) throws Exception {
		s.setValue( value );
		// setValue fires no AdjustmentEvent, so the adapter is reached through this event.
		s.dispatchEvent( new AdjustmentEvent( s, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value ) );
		waitPainted( );
	}

	static void check( Checkbox c, boolean state ) throws Exception {
		c.setState( state );
		// setState does not notify listeners, so the event is dispatched by hand.
		c.dispatchEvent( new ItemEvent( c, ItemEvent.ITEM_STATE_CHANGED, c.getLabel( ), state ? ItemEvent.SELECTED : ItemEvent.DESELECTED ) );
		waitPainted( );
	}

	static void click( Button b ) throws Exception {
		// Delivered to the button's ActionListener adapter as a click would be.
		b.dispatchEvent( new ActionEvent( b, ActionEvent.ACTION_PERFORMED, b.getLabel( ) ) );
		waitPainted( );
	}

	// pixels of a colour in the columns from x on
	static int count( BufferedImage img, int x, Color color ) {
		// Scans from column x to the right edge over every row. Both getRGB values carry a full
		// alpha for these images, so only pixels of exactly that colour count.
		int n = 0;
		for( ; x < img.getWidth( ); x++ )
			for( int y = 0; y < img.getHeight( ); y++ )
				if( img.getRGB( x, y ) == color.getRGB( ) ) n++;
		return n;
	}

	static BufferedImage screen( Component c ) throws Exception {
		// Captures the component's on-screen area, so the window must be visible and not covered.
		return new Robot( ).createScreenCapture( new Rectangle( c.getLocationOnScreen( ), c.getSize( ) ) );
	}

	@Test
	public void startShowsWildtype( ) {
		assertEquals( "** 1. Wildtype **", pa.name );
		assertTrue( numbersArea.getText( ).startsWith( "** 1. Wildtype **" ) );
		assertTrue( numbersArea.getText( ).contains( " Time    = 30.00" ) );
		assertTrue( textArea1.getText( ).contains( "Before = " ) );
		assertTrue( count( plotOffscreenImg, 0, MAGENTA ) > 100 );
		assertTrue( count( wallOffscreenImg, 0, new Color( 255, 255, 160 ) ) > 100 );
		assertTrue( count( treeOffscreenImg, 0, Color.black ) > 10 );
	}

	@Test
	public void presetSetsParametersScrollbarsAndLabels( ) throws Exception {
		select( 2 );
		// Preset 2 changes only what these checks show: TD2, its scrollbar and its two-decimal
		// label.
		assertEquals( 25, pa.TD2, 0 );
		assertEquals( 25, scrollbarTD2.getValue( ) );
		assertEquals( " TD2 = 25.00", labelTD2.getText( ) );
		assertEquals( -180, xStart );
		select( 6 );
		assertEquals( "** 7. case F **", pa.name );
		// Exactly 130, because showValues sets the time without the time adapter's added 0.00022.
		assertEquals( 130, pa.currentTime, 1e-9 );
	}

	@Test
	public void swapExchangesLeftAndRight( ) throws Exception {
		select( 2 );
		// Preset 5 is a Swap entry; after preset 2 it moves 25 to the left side and 60 to the
		// right.
		select( 5 );
		assertEquals( 25, pa.TD1, 0 );
		assertEquals( 60, pa.TD2, 0 );
		assertEquals( 25, scrollbarTD1.getValue( ) );
		assertEquals( -75, xStart );
	}

	@Test
	public void parameterScrollbarRecomputesTheChain( ) throws Exception {
		adjust( scrollbarTD1, 40 );
		assertEquals( " TD1 = 40.00", labelTD1.getText( ) );
		int first = 1;
		while( typeArr[first] != 5 ) first++;
		int second = first + 1;
		while( typeArr[second] != 5 ) second++;
		assertEquals( 40, timeArr[second] - timeArr[first], 1e-6 );
		adjust( scrollbarMi1, 150 );
		assertEquals( 1.5, pa.Mi1, 1e-9 );
		adjust( scrollbarN1, 50 );		// N is kept below D
		// Checks that pa, the scrollbar and the label come out as 19.9, 20 and 20.00 after the
		// value is limited.
		assertEquals( 19.9, pa.N1, 1e-9 );
		assertEquals( 20, scrollbarN1.getValue( ) );
		assertEquals( " N1 = 20.00", labelN1.getText( ) );
	}

	@Test
	public void timeScrollbarMovesTheMoment( ) throws Exception {
		adjust( scrollbarTime, 100 );
		// The tolerance absorbs the 0.00022 that the time adapter adds.
		assertEquals( 100, pa.currentTime, 0.001 );
		// 100 - 3 * 60 with Wildtype's TD1 of 60.
		assertEquals( " Time = -80", labelTime.getText( ) );
		assertTrue( numbersArea.getText( ).contains( " Time    = -80.00" ) );
		BufferedImage plot = screen( plotPanel );
		// More than 180 of the 200 pixels in column 100 are black, the time line drawn at that
		// column.
		assertTrue( count( plot.getSubimage( 100, 0, 1, 200 ), 0, Color.black ) > 180 );
	}

	@Test
	public void runAdvancesTimeAndStopHoldsIt( ) throws Exception {
		click( runButton );
		assertEquals( "Stop", runButton.getLabel( ) );
		double t = pa.currentTime;
		Thread.sleep( 300 );
		assertTrue( pa.currentTime > t );
		// Puts the time near the end of the 0..480 range; after 300 ms the run is expected to have
		// passed the end and restarted below 100.
		pa.currentTime = 479.9;
		Thread.sleep( 300 );
		assertTrue( pa.currentTime < 100 );
		click( runButton );
		assertEquals( "Run", runButton.getLabel( ) );
		t = pa.currentTime;
		Thread.sleep( 200 );
		// Once stopped, the time must not change at all.
		assertEquals( t, pa.currentTime, 0 );
	}

	@Test
	public void resetBringsTheLastPresetBack( ) throws Exception {
		select( 2 );
		adjust( scrollbarTD2, 100 );
		assertEquals( 100, pa.TD2, 0 );
		click( findButton( "Reset" ) );
		assertEquals( 25, pa.TD2, 0 );
		assertEquals( 25, scrollbarTD2.getValue( ) );
		assertEquals( " TD2 = 25.00", labelTD2.getText( ) );
	}

	@Test
	public void printButtonPrintsTheEventChain( ) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream( );
		// The printout is captured; the finally block restores System.out and clears testFlag2 so
		// that later tests print nothing.
		System.setOut( new PrintStream( buffer, true ) );
		try {
			click( findButton( "Print event chain" ) );
		}
		finally {
			System.setOut( out );
			testFlag2 = false;
		}
		String printed = buffer.toString( );
		assertTrue( printed.contains( "TD1=    60.00" ) );
		assertTrue( printed.contains( "row    time     ID" ) );
		assertTrue( printed.contains( "  + Init  " ) );
	}

	@Test
	public void checkboxesShowAndHideCurves( ) throws Exception {
		check( checkboxGenome, false );
		assertEquals( 0, count( plotOffscreenImg, 0, MAGENTA ) );
		// Column 515 on is right of the plot, which spans 34..513 in the axes panel.
		assertEquals( 0, count( screen( plotAxesPanel ), 515, MAGENTA ) );
		check( checkboxGenome, true );
		assertTrue( count( plotOffscreenImg, 0, MAGENTA ) > 100 );
		assertTrue( count( screen( plotAxesPanel ), 515, MAGENTA ) > 10 );
		// GperNuc starts unchecked in init, so its colour is absent until it is checked.
		assertEquals( 0, count( plotOffscreenImg, 0, GPERNUC ) );
		check( checkboxGperNuc, true );
		assertTrue( count( plotOffscreenImg, 0, GPERNUC ) > 100 );
		check( checkboxGperNuc, false );
	}

	@Test
	public void animatedPlotShowsOnlyThePast( ) throws Exception {
		adjust( scrollbarTime, 100 );
		check( checkboxAnimatedPlot, true );
		// With the time at column 100, the animated plot shows no magenta from column 110 on, and
		// the full plot does.
		assertEquals( 0, count( screen( plotPanel ), 110, MAGENTA ) );
		check( checkboxAnimatedPlot, false );
		assertTrue( count( screen( plotPanel ), 110, MAGENTA ) > 100 );
	}

	@Test
	public void straightAndViewAngleChangeTheTree( ) throws Exception {
		Color grid = new Color( 210, 210, 210 );
		// Column 15 holds no grid grey in the rounded view; the straight view draws more than 100
		// such pixels there.
		assertEquals( 0, count( treeOffscreenImg.getSubimage( 15, 0, 1, treeImgHeight ), 0, grid ) );
		adjust( scrollbarViewAngle, 0 );
		int [] side = treeOffscreenImg.getRGB( 0, 0, treeImgWidth, treeImgHeight, null, 0, treeImgWidth );
		adjust( scrollbarViewAngle, 100 );
		assertEquals( 1.0, ASPECT, 0 );
		// The tree pixels at angle 0 must differ from those at angle 100.
		assertFalse( java.util.Arrays.equals( side, treeOffscreenImg.getRGB( 0, 0, treeImgWidth, treeImgHeight, null, 0, treeImgWidth ) ) );
		check( checkboxStraight, true );
		assertTrue( count( treeOffscreenImg.getSubimage( 15, 0, 1, treeImgHeight ), 0, grid ) > 100 );
		check( checkboxStraight, false );
	}

	static Button findButton( String label ) {
		// Reset and Print event chain are local variables in init, so they are found by label
		// among the applet's components; a missing one fails with its label.
		for( Component c : applet.getComponents( ) )
			if( c instanceof Button && ((Button) c).getLabel( ).equals( label ) ) return (Button) c;
		throw new AssertionError( label );
	}
}
