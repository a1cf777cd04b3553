package velverel;

import static velverel.Applet4.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;

/**
* a panel displaying the cell cycle tree
*/
@SuppressWarnings("serial")
public class TreePanel extends Panel {

	/**
	* dirty flag: needs repainting of the tree
	*/
	boolean treeDirty = true;

	/**
	* set the cell cycle tree dirty flag
	*/
	public void setDirty( ) {
		treeDirty = true;
		}

	/**
	* paint method for the tree panel
	*/
	@Override
    public void paint( Graphics g ) {
		// Drawing is not done here: a system repaint only marks the tree dirty, and treePaint does
		// the drawing.
		setDirty( );
    	}


	/**
	* paint method for the tree display
	*/
	public void treePaint( Graphics g ) {

		treeBusy = true;

		// calculate tree shape and more
		myCalc.prepareTree( );
		myCalc.wholeTree( );
		myCalc.calcCurrentMass( );

		// background
		treeOffscreenPort.setColor( new Color( 255, 255, 160 ) );
		treeOffscreenPort.fillRoundRect( 0, 0, treeImgWidth, treeImgHeight, 16, 16 );

		if( !checkboxStraight.getState( ) ) { // rounded outlines

		// cell average radius
		chromRad = tu.turtlePath / 2.0;

		// colours of outlines
		Color myGray = new Color( 156, 156, 156 );

		// Center of container
		double tux = treeImgWidth / 2;
		double tuy = treeImgHeight - 7;

		// constant for roundish corners
		double ASPECT2 = Math.sqrt( 1 - ASPECT * ASPECT );

		// Draw the whole tree, starting at 1
		for( int kk = 1; kk < tu.n_vPtr; kk++ ) {

			// Growing chromatid endcaps (part of 1 chromatid)
			double yyy0 = chromRad - tu.n_Path[kk];
			// Index kk + 1 reaches n_vPtr, so these arrays need at least n_vPtr + 1 entries.
			double yyy1 = chromRad - tu.n_Path[kk + 1];

			// This is the half-width of a circle chord at height yyy0, scaled by ASPECT. For
			// example, chromRad 10 and yyy0 6 give sqrt(100 - 36) = 8. If |yyy0| exceeds chromRad,
			// the result is NaN.
			double xxx0 = ASPECT * Math.sqrt( chromRad * chromRad - yyy0 * yyy0 );
			double xxx1 = ASPECT * Math.sqrt( chromRad * chromRad - yyy1 * yyy1 );
			// The unscaled widths are used only for the near-zero tests below.
			double xxx1Full = Math.sqrt( chromRad * chromRad - yyy1 * yyy1 );
			double xxx0Full = Math.sqrt( chromRad * chromRad - yyy0 * yyy0 );
			// Vertex x is pulled toward the centre by ASPECT2. For example, ASPECT 0.6 gives
			// ASPECT2 0.8.
			double px1 = tux + ASPECT2 * (tu.n_VertX[kk] - tux);
			double px2 = tux + ASPECT2 * (tu.n_VertX[kk + 1] - tux);
			double py1 = tu.n_VertY[kk] + yyy0;
			double py2 = tu.n_VertY[kk + 1] + yyy0;

			// draw end dots where the pen is up
			if( tu.n_Pen[kk + 1] == 0 && xxx0Full > .001 ) {
				treeOffscreenPort.setColor( myGray ); // left side
				treeOffscreenPort.fillOval(
					round( px1 - xxx0 - 2.0 ), round( tu.n_VertY[kk] - 2.0 ), 4, 4 );
				treeOffscreenPort.setColor( Color.black );
				treeOffscreenPort.fillOval(
					round( px1 + xxx0 - 2.0 ), round( tu.n_VertY[kk] - 2.0 ), 4, 4 );
				}

			// draw the outline segments where the pen is down
			if( tu.n_Pen[kk + 1] != 0 ) {
				treeOffscreenPort.setColor( myGray ); // left side
				treeOffscreenPort.drawLine( round( px1 - xxx0 ), round( tu.n_VertY[kk] ), round( px2 - xxx1 ), round( tu.n_VertY[kk + 1] ) );
				treeOffscreenPort.setColor( Color.black );
				treeOffscreenPort.drawLine( round( px1 + xxx0 ), round( tu.n_VertY[kk] ), round( px2 + xxx1 ), round( tu.n_VertY[kk + 1] ) );
				}

			// markers for the first segment and for closed ends
			if( kk == 1 ) {
				// The blue start marker is drawn only on the first segment, and only when its path
				// value is below 2.
				if( tu.n_Path[kk] < 2 ) {
					treeOffscreenPort.setColor( Color.blue );
					treeOffscreenPort.fillOval(
						round( tu.n_VertX[kk + 1] - 2.5 ),
						round( tu.n_VertY[kk + 1] - 4 ),
						5, 5 );
					}

				}
			else if( xxx1Full < .0001 ) {
				treeOffscreenPort.setColor( Color.red );
				treeOffscreenPort.fillOval(
					round( px2 - 2.5 ), round( tu.n_VertY[kk + 1] - 1 ), 5, 5 );
				}
			treeOffscreenPort.setColor( Color.black );
			}

		// terminal position marker
		treeOffscreenPort.setColor( Color.blue );
		treeOffscreenPort.fillOval(
			terPosX - 2, terPosY - 4, 5, 5 );
		treeOffscreenPort.setColor( Color.black );
			
		}

	else { // straight lines

		// grid colour
		treeOffscreenPort.setColor( new Color( 210, 210, 210 ) );

		// vertical lines
		int k10 = 10;
		for( int xgrid = 0; xgrid < k10; xgrid++ ) {
			// The spacing is divided first, as an integer. For example, width 205 gives spacing
			// 20, with lines at 0 to 180.
			int thisx = treeImgWidth / k10 * xgrid;
			treeOffscreenPort.drawLine( thisx, 0, thisx, treeImgHeight - 1 );
			// The middle grid line is doubled to mark the centre.
			if( xgrid == k10 / 2 ) treeOffscreenPort.drawLine( thisx + 1, 0, thisx + 1, treeImgHeight - 1 );
			}

		// draw the traces
		for( int row = 1; row <= nlines; row++ ) {
			int x1 = xx1[row];
			int x2 = xx2[row];
			int y1 = yy1[row];
			int y2 = yy2[row];
			treeOffscreenPort.setColor( ccc[row] );
			treeOffscreenPort.drawLine( x1, y1, x2, y2 );
			} // for every trace

		treeOffscreenPort.setColor( Color.black );
		}	// straight lines


		// The border is drawn last so it stays on top of the traces.
		treeOffscreenPort.drawRoundRect( 0, 0, treeImgWidth - 1, treeImgHeight - 1, 16, 16 );

		treePanel.setVisible( true );

		// stack up to four copies of the tree image, based on present copy number
		treePanelOffscreenPort.clearRect( 0, 0, treePanelWidth, treePanelHeight );

		int toDraw = copies;
		if( toDraw > 4 ) toDraw = 4;
		treePanelOffscreenPort.setFont( courier10 );

		// Copies are drawn from the back: copy 1, at offset 0, goes last and lies on top. Copy 4
		// sits at (12, 54).
		for( int qq = toDraw - 1; qq >= 0; qq-- ) {
			int offx = qq * 4;
			int offy = qq * 18;

			treePanelOffscreenPort.drawImage( treeOffscreenImg, offx, offy, null );
			String copyLabel = "" + (qq + 1);
			// Above four copies, the fourth label shows the total, e.g. "...7".
			if( qq == 3 && copies > 4 ) copyLabel = "..." + copies;
			treePanelOffscreenPort.drawString( copyLabel, offx + 10, treeImgHeight - 7 + offy );

			}

		g.drawImage( treePanelOffscreenImg, 0, 0, null );

		treeDirty = false;
		treePanel.setVisible( true );
		treeBusy = false;
		wallPanel.setDirty( ); // the wall panel needs repainting too
		}


	} // TreePanel
