package velverel;

import static velverel.Applet4.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;

/**
* a panel displaying the diagram axes
*/
@SuppressWarnings("serial")
public class plotAxesPanel extends Panel {

	/*
	* set the axes dirty flag
	*/
	public void setDirty( ) {
		numDirty = true;
		}

	/**
	* invalidate the panel
	*/
	@Override
	public void invalidate( ) {
		super.invalidate( );
		}

	/**
	* Overridden update method to remove clearing the screen
	*/
	@Override
    public void update( Graphics g ) {
		// Skipping the usual clear avoids flicker; paint only sets the flag.
		paint( g );
		}

	/**
	* paint method for the numPanel
	*/
	@Override
    public void paint( Graphics g ) {
		setDirty( );
		}

	/**
	* numeric dirty flag: needs repainting of the axes (plot pictures)
	*/
	boolean numDirty = true;

	/**
	* paint method for the plot axes
	*/
	public void numPaint( Graphics g ) {

		g.setFont( courier9 );
		// A fixed 1000 by 1000 area is cleared regardless of panel size.
		g.clearRect( 0, 0, 1000, 1000 );

		// axis numbers, left and right
		for( int expo = 0; expo <= 6; expo++ ) {
			// Labels are powers of 2, from 1 to 64, placed one octHeight per octave above baseline
			// 164. Mass labels stop at 32.
			int nn = (int) Math.pow( 2, expo );
			String ss = "" + nn;
			// One-digit numbers get a leading space so the labels line up with two-digit ones.
			if( nn < 10 ) ss = " " + ss;

			if( expo <= 5 ) {

				// mass
				g.setColor( Color.black );
				if( checkboxMass.getState( ) )
					g.drawString( ss, 16, 164 - expo * octHeight );

				// genome
				g.setColor( Color.magenta );
				ss = "" + (expo + 1);
				if( checkboxGenome.getState( ) )
					g.drawString( ss, 516, 164 - expo * octHeight );
				}

			// cDNA, even exponents only
			if( checkboxcDNA.getState( ) && expo % 2 == 0 ) {
				g.setColor( new Color( 0, 128, 0 ) ); //green
				// Even exponents give 0.0, 0.5, 1.0 and 1.5.
				ss = "" + (expo / 4D);
				g.drawString( ss, 556, 164 - expo * octHeight );
				}
			} // for array number

		// TIME
		g.setColor( Color.black );
		for( int minutes = -180; minutes < xStop; minutes += 60 ) {
			String ss = "" + minutes;
			// Each character shifts the label 3 px left to centre it. For example, "-180" gets
			// offset 22.
			int offset = 34 - ss.length( ) * 3;
			int xx = minutes - xStart + offset;
			// center on tick
			if( xx > 10 ) // no long tail
				if( xx < xStop - xStart - 20 ) // no spilling over edge
					g.drawString( ss, xx, 222 );
			} // time

		// axis labels
		g.drawString( "time[min]", 490, 222 );
		if( checkboxMass.getState( ) ) g.drawImage( imMassLabel, 2, 40, Color.white, this );
		if( checkboxGenome.getState( ) ) g.drawImage( imGenomeLabel, 524, 49, Color.white, this );
		if( checkboxcDNA.getState( ) ) g.drawImage( imcDNALabel, 578, 99, Color.white, this );

		numDirty = false;
		}
	} // plotAxesPanel
