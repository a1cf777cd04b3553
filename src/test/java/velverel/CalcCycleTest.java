package velverel;

import static org.junit.Assert.*;
import static velverel.Applet4.*;

import org.junit.Test;

/** the rules that the jobs rest on: presets read into parameters, the event chain, DNA per nucleus */
public class CalcCycleTest {

	@Test
	public void txtToNumbersReadsTheDefinitionWithinRanges( ) {
		Settings settings = new Settings( );
		MyParams p = new MyParams( );
		// Out-of-range numbers are pulled to their range, and one E/C line sets both L1 and L2.
		p.txt = "** mine **\n TD1 = 5\n TD2 = 30\n C1 = 500\n N1 = abc\n Mi1 = 3\n E/C = 0.5\n Time = 10\n";
		settings.txtToNumbers( p );
		assertEquals( "** mine **", p.name );
		assertEquals( 18, p.TD1, 0 );		// raised to its range
		assertEquals( 30, p.TD2, 0 );
		assertEquals( 120, p.C1, 0 );		// lowered to its range
		assertEquals( 0, p.N1, 0 );			// no number: -99, then its range
		assertEquals( 2, p.Mi1, 0 );
		assertEquals( 0.5, p.L1, 0 );
		assertEquals( 0.5, p.L2, 0 );
		p.txt = definitions[6];
		settings.txtToNumbers( p );
		assertEquals( "** 7. case F **", p.name );
	}

	// the sorted event chain for the same parameters before and after the transition
	static void chain( double td, double c, double d ) {
		// Replaces the shared static pa and myCalc that Applet4 also uses.
		pa = new MyParams( );
		pa.TD1 = pa.TD2 = td; pa.C1 = pa.C2 = c; pa.D1 = pa.D2 = d; pa.N1 = pa.N2 = 5; pa.Mi1 = pa.Mi2 = 1;
		myCalc = new CalcCycle( );
		myCalc.buildEventChain( );
		myCalc.enterDivisions( );
		myCalc.sortEventChain( );
	}

	// the fastest growth that the ranges allow: the chain must fit its arrays and stay in order
	@Test
	public void eventChainIsOrderedWithSixEventsPerInitiation( ) {
		// TD 18 with C 120 and D 70 gives the most events; the chain must still pass time 999
		// within 1000 rows.
		chain( 18, 120, 70 );
		int inits = 0, divisions = 0;
		for( int i = 1; i < maxRow; i++ ) {
			if( typeArr[i] == 5 ) inits++;
			if( typeArr[i] == 3 ) divisions++;
			if( i > 1 ) assertTrue( "row " + i, timeArr[i] >= timeArr[i - 1] );
			if( typeArr[i] == -2 ) assertEquals( -1, typeArr[i + 1] );
			if( typeArr[i] == 2 ) assertEquals( 3, typeArr[i + 1] );
		}
		assertTrue( timeArr[maxRow - 1] > 999 );
		assertTrue( divisions >= inits - 2 );
		assertTrue( maxRow >= 6 * divisions );
	}

	// Wildtype: the DNA per nucleus is the genome, and half of it between nucleoid separation and division
	@Test
	public void genomePerNucleusFollowsTheNuclei( ) {
		chain( 60, 40, 20 );
		myCalc.calcLevels( );
		myCalc.enterMass( );
		myCalc.genomeFromChain( );
		myCalc.lineFromChain( );
		int row = 1;
		while( typeArr[row] != -2 || timeArr[row] < 100 ) row++;
		int separation = (int) timeArr[row];
		// Point i sits at x = i, one per time unit.
		assertEquals( separation - 3, genPerNucPolyLineX[separation - 3] );
		// 2 genomes in 1 nucleus: 200 - 50 - 25 = 125; after separation, 200 - 50 = 150.
		assertEquals( 200 - 2 * octHeight - octHeight, genPerNucPolyLineY[separation - 3] );		// 2 genomes, 1 nucleus
		assertEquals( 200 - 2 * octHeight, genPerNucPolyLineY[separation + 5] );					// 2 genomes, 2 nuclei
	}
}
