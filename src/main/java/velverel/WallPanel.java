package velverel;

import static velverel.Applet4.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;

/**
* a panel displaying the cell wall picture
*/
@SuppressWarnings("serial")
public class WallPanel extends Panel {

	/**
	* dirty flag: needs repainting of the wall picture
	*/
	public boolean wallDirty = true;

	/**
	* set the wall dirty flag
	*/
	public void setDirty( ) {
		wallDirty = true;
		}

	/**
	* paint method for the wall panel
	*/
	@Override
    public void paint( Graphics wallPort ) {
		// This only flags the panel; wallPaint does the drawing.
		setDirty( );
    	}

	/**
	* paint method for the wall picture
	*/
	public void wallPaint( Graphics wallPort ) {
		wallOffscreenPort.setColor( new Color( 220, 220, 220 ) );
		wallOffscreenPort.clearRect( 0, 0, wallPanelWidth, 50 );
		// The fill stops one pixel short of the cleared 50-pixel band.
		wallOffscreenPort.fillRect( 0, 0, wallPanelWidth - 1, 49 );
		calcWall( wallOffscreenPort );
		wallPort.drawImage( wallOffscreenImg, 0, 0, null );
		wallDirty = false;
		}



	/**
	* calculate the wall picture
	*/
	public void calcWall( Graphics wallPort ) {

		// this panel shows the nucleus position in the cell and its size, based on the
		// time, genome and type tables and the current copy number

		text3 = "";

		// during a transition no steady-state picture is shown
		double thisTime = pa.currentTime;
		// The window is inclusive at both ends, and the method returns before the tables are read.
		if( thisTime <= stopTrans && thisTime >= startTrans ) {
			wallOffscreenPort.setColor( Color.black );
			wallPort.setFont( courier12 );
			wallPort.drawString( "Non - steady state", 60, 30 );
			return;
			}

		// find the wall cycle positions applicable
		double startTime = 0, initTime = 0, cDoneTime = 0, nucSepTime = 0, stopTime = 0;
		double startGenome = 0;

		// find most recent starting point
		int startRow = -1, stopRow = -1;
		// The tables must hold a type 3 row at or before now and a type 2 row after it. Otherwise
		// -1 is used as an index and the array access throws.
		for( int row = 1; row < maxRow; row++ ) {
			if( typeArr[row] == 3 ) if( timeArr[row] <= thisTime ) startRow = row;
			if( typeArr[row] == 2 && timeArr[row] > thisTime && stopRow == -1 ) stopRow = row;
			}
			startTime = timeArr[startRow];
			startGenome = genomeArr[startRow];

		// find the other values as well
		for( int row = startRow; row <= stopRow; row++ ) {
			if( typeArr[row] == 5 ) initTime = timeArr[row];
			if( typeArr[row] == 4 ) cDoneTime = timeArr[row];
			if( typeArr[row] == -2 ) nucSepTime = timeArr[row];
			}
		stopTime = timeArr[stopRow];
		// nucSepTime is held below stopTime so the divisor in constrState is never zero.
		if( nucSepTime >= stopTime ) nucSepTime = stopTime - 0.1;
		if( initTime < startTime ) initTime = startTime;

		// growth/division
		int copiesBefore = copies;
		boolean hasDoubled = thisTime >= cDoneTime;
		// After doubling, each two copies count as one nucleus drawn as two clones. For example, 4
		// copies give 2.
		if( hasDoubled ) copiesBefore /= 2;
		if( copiesBefore <= 0 ) return;

		// L grows from 1 to 2 over the cycle. For example, start 0, stop 100 and time 25 give
		// 1.25.
		double cellGrowth = (thisTime - startTime) / (stopTime - startTime);
		double L = 1 + cellGrowth;
		// constrState is 0 before nuclear separation and reaches 1 at stopTime.
		double constrState = Math.max( 0, (thisTime - nucSepTime) / (stopTime - nucSepTime) );
		double nucGrowth = range( 0, ((thisTime - initTime) / (cDoneTime - initTime)), 1 );

		// genome, actually nucleus size
		double NucSize = 0.4 * currentGenome / startGenome;
		if( hasDoubled ) NucSize *= 0.5;
		double offsetStart = NucSize / 2;
		// This equals 1 / (2 * copiesBefore). For example, 2 nuclei give 0.25.
		double offsetStop = 2D / copiesBefore / 4;
		double offset = offsetStart + (offsetStop - offsetStart) * (thisTime - cDoneTime) / (stopTime - cDoneTime);
		int clones = 2;
		if( !hasDoubled ) {
			clones = 1;
			offset = 0;
		}

		// cell outline: two rounded halves, constricting towards division
		double mag = 100;
		wallPort.setColor( Color.gray );
		int dia = 36;
		int offy = 6;
		double len = mag * L;
		// The ghost copy sits 100 px to the right at L = 1 and 230 px at L = 2.
		int ghostPos = round( mag * (1.3 * L - 0.3) );
		// Each half spans len / 2 plus up to dia / 2, so the halves overlap by dia when
		// constrState is 0 and just meet at 1. For example, len 150 gives 93.
		int partialLen = round( len / 2 + (dia / 2) * (1 - constrState) );

		for( int ghost = 0; ghost < 2; ghost++ ) {
			int ghostOff = ghostPos * ghost;
			wallPort.setColor( new Color( 100, 100, 100 ) );
			if( ghost == 1 ) wallPort.setColor( new Color( 175, 175, 175 ) ); // ghost
			wallPort.fillRoundRect( ghostOff, offy, partialLen, dia, dia, dia );
			wallPort.fillRoundRect( round( ghostOff + len - partialLen ), offy, partialLen, dia, dia, dia );
			}

		if( testFlag2 ) {
			toon( "len", len );
			toon( "partialLen", partialLen );
			toon( "dia", dia );
			}

		// nuclei
		for( int ghost = 0; ghost < 2; ghost++ ) {
			int ghostOff = ghostPos * ghost;

			int cloneNum = 0; // nuclear number
			for( int thisNuc = 1; thisNuc <= copiesBefore; thisNuc++ ) {

				// nucleus centre position
				double midPos = thisNuc * L / copiesBefore - L / copiesBefore / 2;
				for( int thisClone = 1; thisClone <= clones; thisClone++ ) {

					// the two clones alternate sides of the centre
					if( clones == 2 ) offset *= -1;

					int startX = (int) (mag * (midPos + offset - NucSize / 2));
					int stopX = (int) (mag * (midPos + offset + NucSize / 2));

					// chromatin
					wallPort.setColor( new Color( 255, 255, 160 ) );
					if( ghost == 1 ) wallPort.setColor( new Color( 190, 190, 190 ) ); // ghost
					wallPort.fillRoundRect( ghostOff + startX, offy + 5, stopX - startX, 24, 18, 18 );
					wallPort.setColor( Color.black );
					int charPos = (startX + stopX) / 2 - 3;
					wallPort.setFont( courier9 );
					// Only the real cell is labelled, numbering all clones consecutively.
					if( ghost == 0 ) wallPort.drawString( "" + ++cloneNum, charPos, 26 );

					if( testFlag2 ) {
						toon( "constrState", constrState );
						toon( "NucSize", NucSize );
						toon( "nucGrowth", nucGrowth );
						toon( "startX", startX );
						toon( "stopX", stopX );

						toon( "offsetStart", offsetStart );
						toon( "offset", offset );
						toon( "offsetStop", offsetStop );

						toon( "midPos", midPos );
						toon( "--" );
						}
					} // clones

				} // nucleus

			if( testFlag2 ) {
				toon( "thisTime", thisTime );
				toon( "startTime", startTime );
				toon( "initTime", initTime );
				toon( "cDoneTime", cDoneTime );
				toon( "nucSepTime", nucSepTime );
				toon( "stopTime", stopTime );
				toon( );
				}
			} // ghost
		
		}


	} // WallPanel
