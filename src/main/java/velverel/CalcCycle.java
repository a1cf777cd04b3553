package velverel;

import static velverel.Applet4.*;

import static java.lang.Math.exp;
import static java.lang.Math.log;
import static java.lang.Math.pow;

import java.awt.Color;

/**
 * Builds a time-ordered chain of initiations, C and D ends, nucleoid separations and divisions,
 * with settings switching at 3*TD1. Mass, DNA and drawing data are derived from that chain.
 */
public class CalcCycle {

/**
 * Settings for the phase that applies at the time last passed to switchSettings.
 */
double thisTd, thisC, thisD, thisN;


void switchSettings(double time) {
	double transition = 3 * pa.TD1;
	if (time < transition || time == 0 || time > 240) {		// before transition or outside the time range
		thisTd = pa.TD1; 
		thisC = pa.C1; 
		thisD = pa.D1; 
		thisN = pa.N1;
	}
	else if (time >= transition) {
		thisTd = pa.TD2; 
		thisC = pa.C2; 
		thisD = pa.D2; 
		thisN = pa.N2;
	}
}

public void add_Event(double time, int type) {
// equal times are ordered by type: a small offset proportional to the type is added when comparing
	int i;
	// Row 1 is never moved: the scan stops at row 2, so an event earlier than every row but the
	// first still lands at row 2. The new event goes after every stored row whose time is at most
	// time + 0.0001*type; e.g. a type 5 at t=10 lands after a stored row at 10.0004.
	for (i = maxRow; i > 1;i--) {
		if(!(timeArr[i] > time + 0.0001*type)) {break;}
	}
	int step = (maxRow - i);
	i++;
	// Shifts rows i..maxRow up by one, so the arrays need room for row maxRow+1.
	for(int j = maxRow+1; j > maxRow-step+1; j--) {	timeArr[j] = timeArr[j-1]; typeArr[j] = typeArr[j-1]; }
	timeArr[i] = time; typeArr[i] = type; maxRow++;
} 


/**
 * Splits a duration across the transition: the part before it takes length before, the rest length
 * after. E.g. tim 50, transition 60, before 40, after 20: leftFraction 0.25, finish 50 + 10 +
 * 0.75*20 = 75.
 */
public double calcFinishTime(double tim, double transition, double before, double after ) {
	double leftFraction = ((transition - tim)/before);
	if (leftFraction < 0) leftFraction = 0;
	if (leftFraction > 1) leftFraction = 1;
	double rightFraction = 1.0 - leftFraction ;
	double finishTime = tim + (leftFraction)*before;
	finishTime = finishTime + (rightFraction)*after;
	return finishTime;
}

public double calcMass(double time) {
	double transition = 3 * pa.TD1;
	double slope = 1.0/pa.TD1;
	double Mi1Log = (1.0 + log(pa.Mi1)/log(2));
	double startmass = 4 + Mi1Log + slope*(pa.C1 + pa.D1 - pa.TD1);
	if (time < transition) {
		return startmass + (time/pa.TD1);
	}
	else {
		startmass = startmass + transition/pa.TD1;
		return startmass + (time- transition)/pa.TD2;
	}
}

// from massCellArr[] and timeArr[] find the cell mass at a given time
public double calcCellMass(double time) {
	if(time <= 0) {return massCellArr[1];}
	// Interpolates log2 mass linearly between neighbouring rows; row 0 is the left point when time
	// is at or before timeArr[1]. time must not exceed the last row's time, as the scan has no
	// upper bound.
	int j=1;
	while (true) {
		if(time <=  timeArr[j])	{
			double m1 = massCellArr[j-1];
			double stepM = massCellArr[j] - m1;
			double t1 = timeArr[j-1];
			double stepT = timeArr[j] - t1;
			double dt = time - t1;
			return m1 + (dt/stepT)*(stepM); 
		}
		j++;
	}
}

public void checkNbelowD() {
// keep N below D
	if (pa.N1 > (pa.D1 - 0.1)) 	{ 
		pa.N1 = pa.D1-0.1; scrollbarN1.setValue((int)pa.D1); 
		labelN1.setText(" N1 = "+str(pa.D1));
	}
	if (pa.N2 > (pa.D2 - 0.1)) 	{ 
		pa.N2 = pa.D2-0.1; 
		scrollbarN2.setValue((int)pa.D2); 
		labelN2.setText(" N2 = "+str(pa.D2));
	}
}

/**
 * LL1 and LL2 count C periods. E.g. initTime 40, transition 60, C1=40 gives beforeFraction 0.5.
 * With LL1=1 and LL2=1, the other 0.5 runs at C2, giving 60 + 0.5*C2.
 */
public double blockedUntil(double initTime, double transition, double LL1, double LL2 ) {
	// first, calc how many of the LL1 or LL2 divisions are before bacterial transition time 
	double beforeFraction = 0;
	double afterFraction = 0;
	double deltaT = 0;
	beforeFraction = ((transition - initTime)/pa.C1);
	if (beforeFraction < 0) beforeFraction = 0;
	// first, check whether the 1st condition covers the entire distance LL1
	if (beforeFraction > LL1) {
		// calc distance time for LL1 divisions
		beforeFraction = LL1;
		afterFraction = 0;
		deltaT = beforeFraction * pa.C1; 
	}
	else {	// second, now check 2nd condition, LL2
		afterFraction = LL2 - beforeFraction;
		if (afterFraction < 0) afterFraction = 0;
		deltaT = beforeFraction * pa.C1 + afterFraction*pa.C2; 
	}
	return initTime + deltaT;
}

public void buildEventChain() {
/* event types:
	type = 5 + init one DNA Locus (Left and Right ends)
	type = 4  "C"
	type = -2  "N" = nucleoid separate to the poles
	type = -1  Ns2 = masA, masF etc
	type = 2  "D" - fork division, two daughter cells
	type = 3  second division
	transitions: type=0 Start of DNA rep in mother cell. 
			type=6 Doubling A switch to B. 
*/  
	double time = -4*pa.TD1;
	double transition = 3 * pa.TD1;

	// initiation masses on a log2 scale
	double Mi1Log = (1.0 + log(pa.Mi1)/log(2));
	double Mi2Log = (1.0 + log(pa.Mi2)/log(2));
	double deltaMi = Mi2Log - Mi1Log;
	double mass = Mi1Log;
	double Mi = Mi1Log;
	double blocked = -999.9;
	checkNbelowD();

	// first round: initiations before transition
	maxRow = 0;
	time = time - (pa.C1 + pa.D1);
	double initTime;
	while(true) {
		// An initiation may not start before the time blocked by the previous one.
		initTime = time; if (initTime < blocked) initTime = blocked;
		add_Event(initTime, 5);
		blocked = blockedUntil(initTime, transition, pa.L1, pa.L2);
		// calc time of next events
		time = time + pa.TD1;
		Mi = Mi + 1;
		mass = mass + 1;
		// On passing the transition, mass is pulled back by the overshoot at the old rate and time
		// is clamped to the transition. E.g. with TD1=30 the transition is 90; an initiation due
		// at 110 leaves mass = Mi - 20/30.
		if (time > transition) 	{ 
			mass = mass - (time - transition)/pa.TD1;
			time = transition; 
			Mi = Mi + deltaMi;

			// timing before transition is set by pa.TD1, later by pa.TD2
			add_Event(time, 6); 
			break;
		}
	}
	// This holds only when deltaMi is low enough that the mass already exceeds the new initiation
	// mass. Each pass adds one more initiation at the transition.
	while (mass >= Mi) {
		initTime = time; if (initTime < blocked) initTime = blocked;
		add_Event(initTime, 5);
		blocked = blockedUntil(initTime, transition, pa.L1, pa.L2);
		Mi = Mi + 1;
	}
	// After the transition, mass grows one log2 unit per TD2. In the example above with deltaMi=0,
	// the next initiation is at 90 + (2/3)*TD2.
	time = time + (Mi - mass)*pa.TD2;		// time when the mass reaches the next initiation mass

	// second round: 
	while (true) {
		initTime = time; if (initTime < blocked) initTime = blocked;
		add_Event(initTime, 5);
		blocked = blockedUntil(initTime, transition, pa.L1, pa.L2);
		time = time + pa.TD2; Mi = Mi + 1;
		if (time > 999) break;
	}
}


public void enterDivisions() {
	int i=0;
	// Da runs from C done to nucleoid separation and Db is the rest of D, so N must stay below D,
	// as checkNbelowD keeps it.
	double Da1 = pa.N1; double Db1 = (pa.D1 - pa.N1);
	double Da2 = pa.N2; double Db2 = (pa.D2 - pa.N2);			
	double time = -999;
	double transition = 3 * pa.TD1;
	// maxRow grows inside this loop. The added events are later than their initiation, so they
	// land after row i and are passed over.
	while (i < maxRow-2) {
		i++;
		time = timeArr[i];
		int typ = typeArr[i];
		if (typ == 5) {
			time = calcFinishTime(time, transition, pa.C1, pa.C2);
			add_Event(time, 4);	
			time = calcFinishTime(time, transition, Da1, Da2);
			add_Event(time, -2);
			add_Event(time, -1);
			time = calcFinishTime(time, transition, Db1, Db2);
			add_Event(time-0.0006, 2);	
			add_Event(time-0.0003, 3);	// small offsets order the two division events
		}
	}
}

public void enterMass() {
	double factor=0;
	for(int i=1; i<maxRow; i++) {
		double time = timeArr[i];
		int type = typeArr[i];
		// factor counts second divisions so far, each halving cell mass (one log2 unit). A type 3
		// row already holds the halved value; e.g. calcMass 7.5 after two type 3 rows gives 5.5.
		if (type==3) factor = factor + 1;
		double mm = calcMass(time);
		massAllArr[i] = mm;
		massCellArr[i] = mm - factor;
	}
}

public void logEvents() {
	if(!testFlag2) return;
	System.out.println("TD1= " + str82(pa.TD1) + "\t TD2= " + str82(pa.TD2));
	System.out.println("pa.D1 = "+str82(pa.D1)+ "\tpa.D2 = " + str82(pa.D2));
	System.out.println("pa.C1 = "+str82(pa.C1)+ "\tpa.C2 = " + str82(pa.C2));
	System.out.println("pa.D1 = "+str82(pa.D1)+ "\tpa.D2 = " + str82(pa.D2));
	System.out.println("pa.N1 = "+str82(pa.N1)+ "\tpa.N2 = " + str82(pa.N2));
	System.out.println("M1 = "+str82(pa.Mi1)+ "\t M2 = " + str82(pa.Mi2));
	System.out.println("time\t   = "+str82(pa.currentTime));
	System.out.println("transition = "+str82(3*pa.TD1));
	System.out.println("");
	System.out.println("row     forktime   seg");
	for(int i=forks; i>=0; i--) {
		System.out.println(str80(i)	+str82(forkInitArr[i]) + str82(forkSegArr[i]));
	}
	System.out.println(" ");
	System.out.println("");

	System.out.println("row     path   seg");
	for(int i=1; i<=tu.n_vPtr; i++) {
		System.out.println(str80(i)	+str82(tu.n_Path[i]) + str82(tu.n_Pen[i]));
	}

	System.out.println("chromRad= "+str82(chromRad)+ "   chromRad*2= " + str82(chromRad*2));
	System.out.println("     row    time     ID    massAll mssCell     Genome"); 
	for(int i=1; i<=80; i++)	{
		String id = "\t\t\t";
		if (typeArr[i] == 5)	{ id = "  + Init  "; }
		if (typeArr[i] == 2)	{ id = "  - Div   "; }
		if (typeArr[i] == 0)	{ id = "  Start   "; }
		if (typeArr[i] == 6)	{ id = "--- Trans "; }
		if (typeArr[i] == 4)	{ id = "   CDone  "; }
		if (typeArr[i] == -2)	{ id = "   NucSep "; }
		if (typeArr[i] == -1)	{ id = "   Ns2    "; }
		if (typeArr[i] == 3)	{ id = "   div2   "; }
		System.out.println(str80(i) + str82(timeArr[i]) + id +
			str82(massAllArr[i]) + str82(massCellArr[i]) 
			+str82(genomeArr[i])
			+newline);
	}
}

// calculate levels of initiation
public void calcLevels() {
	int i, typ, lev;
	lev = 1;
	for(i=1; i < maxRow-1; i++) {
		typ = typeArr[i];
		// Level is 1 plus initiations minus first divisions so far.
		if (typ == 5)		{lev = lev+1;}
		if (typ == 2)		{lev = lev-1;}
		levelArr[i] = lev;
	}
}

public void sortEventChain() {
	double tim;
	int i,j;
	int typ;
	double mass;
	for(i=1; i < maxRow-1; i++) {
		for(j=i+1; j <=maxRow; j++) {
			// Ties on time are broken by 0.00001*type, a smaller offset than add_Event uses.
			// levelArr, genomeArr and the other per-row arrays are not swapped, so they stay
			// aligned only if filled after this sort.
			if(timeArr[i]+0.00001*typeArr[i] > timeArr[j]+0.00001*typeArr[j]) {
				tim = timeArr[i]; timeArr[i] = timeArr[j]; timeArr[j] = tim;
				typ = typeArr[i]; typeArr[i] = typeArr[j]; typeArr[j] = typ;
				mass = massAllArr[i]; massAllArr[i] = massAllArr[j]; massAllArr[j] = mass;
				mass = massCellArr[i]; massCellArr[i] = massCellArr[j]; massCellArr[j] = mass;
			}
		}
	}
}

public void genomeFromChain() {
// scan events 1 by 1 and use forks & segments to determine amount of DNA per time
	double Dgenome=0;	

	double lastTim=-99, thisT=0, genome=0, genomeAll=0, slope=0;
	int typ =0, i; 
	int leftEnds=1, rightEnds=1, leftEndsAll=1, rightEndsAll=1, nNucs=1;
	genome = 1; genomeAll = 1;	// start with 1 chromosome of DNA
	thisC = pa.C1;
	for(i=1; i < maxRow; i++)	{
		// -99 marks a count this row does not change; calcCurrentMass skips such rows.
		genomeArr[i] = -99;
		genPerNucArr[i] = -99;
		leftEndsArr[i] = -99;
		rightEndsArr[i] = -99;
		leftEndsAllArr[i] = -99;
		rightEndsAllArr[i] = -99;
		nNucsArr[i] = -99;

		typ = typeArr[i];
		thisT = timeArr[i];
		if(lastTim == -99) lastTim = thisT;
		if(typ == 6) { thisC = pa.C2;	}	// after transition
		// leftEnds counts origins and rightEnds termini (shown as oriCs and terCs). Their
		// difference is the number of running rounds, each adding one genome per C. The counts
		// before this row's event apply, since the interval ends at this row.
		slope = leftEnds - rightEnds;
		Dgenome = (slope) * (thisT - lastTim) / thisC;
		genome = genome + Dgenome;
		genomeAll = genomeAll + Dgenome;
		genomeArr[i] = genome;
		genPerNucArr[i] = genome/nNucs;
		lastTim = thisT;

		if(typ == 2) 	{ // division - all counts are halved
			leftEnds = (leftEnds)/2; rightEnds = (rightEnds)/2;
			leftEndsArr[i] = leftEnds; rightEndsArr[i] = rightEnds; nNucsArr[i] = nNucs;
			genome = genome/2; nNucs = nNucs/2;		
		}
		if(typ == 4) 	{ // C period done
			rightEnds = rightEnds*2; rightEndsAll = rightEndsAll*2;
			rightEndsArr[i] = rightEnds; rightEndsAllArr[i] = rightEndsAll;
		}
		if(typ == 5) 	{ // initiation
			leftEnds = leftEnds*2;	leftEndsAll = leftEndsAll*2;
			leftEndsArr[i] = leftEnds; leftEndsAllArr[i] = leftEndsAll;
		}
		if(typ == -2) { // nucleoid separate to the poles
			nNucsArr[i] = nNucs;
			nNucs = nNucs*2;
		}
		if(typ == -1) 	{ // Ns2 = masA, masF etc
			nNucsArr[i] = nNucs;
		}
		if(typ == 3) 	{ // second division
			nNucsArr[i] = nNucs;
		}
	}
}

public void lineFromChain() {

// build the mass, DNA and DNA/mass poly lines from the event chain
	double genome=0;
	int typ =0, i; 
	double tim=0., mass=0., massLog=0.;

	massPolyLineX[0] = 0; massPolyLineY[0] = 120;
	int j=0;
	for(i=1; i < maxRow; i++)	{
		typ = typeArr[i]; tim = timeArr[i];
		if (tim > -1) {
			mass = massCellArr[i];
			if(typ == 2 || typ == 0 || typ == 3 || typ == 6) 	{
				j++; massPolyLineX[j] = (int)tim; 
				// Log2 mass at one octHeight per doubling. Only division, start and transition
				// rows become vertices, since log mass is linear between them.
				massPolyLineY[j] = (int)(200 - octHeight*2 - (octHeight)*mass);
			}
		}
	}
	lastPoint1=j;

	j=-1;
	int j3 = 0;
	for(i=1; i < maxRow; i++)	{
		typ = typeArr[i]; tim = timeArr[i];
		if (tim >= -100) {
			genome = genomeArr[i];

			if(typ == 5 || typ == 2 || typ==3 || typ==4) 	{
				j++; dnaPolyLineX[j] = (int)Math.round(tim); 
				dnaPolyLineY[j] = (int)(200 - octHeight*2 + octHeight - (octHeight)*genome);

				massLog = massCellArr[i];
				j3++; auxMass[j3] = massLog;auxGenom[j3] = genome;auxTime[j3] = tim;
			}
		}
	}
	lastPoint2=j;
	lastPoint3=j3;
	interpolatecDNA();
	
	if (dnaPolyLineX[1] == 0) dnaPolyLineY[0] = dnaPolyLineY[1]; 			// chromosome "beyond" time = 0
}

// interpolate DNA per mass between the aux points in steps of one time unit
void interpolatecDNA() {
	double thisTime, nextTime, timePoint, thisMass, nextMass, theMass, thisGenome, nextGenome, genomePoint,
		massPoint, cDNAPoint, genPerNucPoint;
	int j=0, row=1;
	timePoint = auxTime[0];

	for (int cc = 0; cc <= lastPoint3; cc++) {
		thisTime=auxTime[cc];
		thisMass=auxMass[cc];
		thisGenome=auxGenom[cc];
		nextTime = auxTime[cc+1];
		nextMass=auxMass[cc+1];
		nextGenome=auxGenom[cc+1];
		// timePoint only rises, so row only moves forward. Sampling stops at 480.
		while (timePoint < nextTime && timePoint <= 480) {
			genomePoint = thisGenome + (nextGenome - thisGenome)*(timePoint - thisTime)/(nextTime - thisTime);
			theMass = thisMass + (nextMass - thisMass)*(timePoint - thisTime)/(nextTime - thisTime);
			massPoint = pow(2,theMass);
			cDNAPoint = genomePoint/massPoint; // DNA per mass
			cDNAPolyLineX[j] = (int)(timePoint); 
			cDNAPolyLineY[j] = (int)(200 - (octHeight*2) - (octHeight*cDNAPoint*4));
			// DNA per nucleus, between the events around this time, on the scale of the DNA curve
			while (row < maxRow-2 && timeArr[row+1] <= timePoint) row++;
			genPerNucPoint = genPerNucArr[row] + (genPerNucArr[row+1] - genPerNucArr[row])*(timePoint - timeArr[row])/(timeArr[row+1] - timeArr[row]);
			genPerNucPolyLineX[j] = cDNAPolyLineX[j];
			genPerNucPolyLineY[j] = (int)(200 - octHeight*2 + octHeight - (octHeight)*genPerNucPoint);
			timePoint = timePoint + 1.0; j++;
		}
	}
	// lastPoint3 now holds the number of interpolated points, not the last aux index.
	lastPoint3 = j;
}

public void calcCurrentMass(){
	double tt=0;
	currentLeftEnds = 1;currentRightEnds = 1;currentnNucs = 1;
	int i, tmp;
	i = 1;
	// Keeps the latest counts up to the current time. A row later than the current time must
	// exist, or the scan runs past the filled rows.
	while(tt <= pa.currentTime) {
		tt = timeArr[i];
		if(tt <= pa.currentTime) {
			currentLevel = levelArr[i];
			tmp = leftEndsArr[i];		if(tmp != -99) currentLeftEnds = tmp;
			tmp = rightEndsArr[i];	if(tmp != -99) currentRightEnds = tmp;
			tmp = nNucsArr[i];		if(tmp != -99) currentnNucs = tmp;
		}
		i++;
	}
	
	currentMass = -99; 
	i=1;
	double mm;
	while(currentMass == -99) {
		mm = massCellArr[i];
        tt = timeArr[i];
        switchSettings(pa.currentTime);
		if (mm != -99 && tt >= pa.currentTime  && currentMass == -99) {
			// Steps back from the first later row with a mass, at one log2 unit per thisTd, so
			// factor is zero or negative.
			double factor = (pa.currentTime - tt) / thisTd;
			currentMass  = mm + factor;
			currentMass2 = exp(log(2) * currentMass);
		}
		i++;
	}
}

public void CandD() {
	int i, typ=0;
	double futur=0, x0=0, y1=214;
	double cycleStop=0.0;

	switchSettings(0.0);
	CDlines=0;
	double transition = 3 * pa.TD1;
	for(i=1; i < maxRow; i++) {
		typ = typeArr[i];
		futur = timeArr[i];

		if(typ == 5) {
			x0 = futur;
			// Green fills any gap between the previous round's D end and this initiation; C is
			// red, D blue. A white point marks nucleoid separation, N after C ends.
			if (x0 > cycleStop) {			// line from cycle stop to current init
				CDlines++; 
				CDx1[CDlines] = (int)cycleStop;  CDx2[CDlines] = (int)x0; 
				CDy1[CDlines] = (int)y1; CDy2[CDlines] = (int)y1; 
				CDcolor[CDlines] = Color.green;
			}

			CDlines++; CDx1[CDlines] = (int)x0;
			futur = calcFinishTime(futur, transition, pa.C1, pa.C2);

			x0 = (int)futur;																	// x0 = time when C stops
			CDx2[CDlines] = (int)x0; 
			CDy1[CDlines] = (int)y1; CDy2[CDlines] = (int)y1; CDcolor[CDlines] = Color.red;

			CDlines++; CDx1[CDlines] = (int)x0;													// D start
			double cIsDone = futur;
			futur = calcFinishTime(futur, transition, pa.D1, pa.D2);

			x0 = (int)futur; 																		// x0 = time when D stops
			CDx2[CDlines] = (int)x0; 
			CDy1[CDlines] = (int)y1; CDy2[CDlines] = (int)y1; CDcolor[CDlines] = Color.blue;
			futur = calcFinishTime(cIsDone, transition, pa.N1, pa.N2);

			CDlines++; 
			CDx1[CDlines] = (int)(futur); 
			CDx2[CDlines] = CDx1[CDlines];
			CDy1[CDlines] = (int)y1; CDy2[CDlines] = (int)y1; CDcolor[CDlines] = Color.white;

			y1 = y1 - 4;
			cycleStop = x0;
		}
	}
}

public void push(double x1, double y1, double x2, double y2, int col) {
	nlines++;
	xx1[nlines] = (int)x1; yy1[nlines] = (int)y1; xx2[nlines] = (int)x2; yy2[nlines] = (int)y2;

	// Any other col code leaves the earlier colour in that slot.
	if (col == 1) ccc[nlines] = Color.red;	//	red
	if (col == 2) ccc[nlines] = Color.green;	//	green
	if (col == 3) ccc[nlines] = Color.blue;	//	blue
	if (col == 4) ccc[nlines] = Color.yellow;	//	yellow
	if (col == 5) ccc[nlines] = Color.cyan;	//	cyan
	if (col == 6) ccc[nlines] = Color.magenta;	//	magenta
	if (col == 64) ccc[nlines] = Color.lightGray;	//	lightgray
	if (col == 128) ccc[nlines] = Color.gray;	//	gray
}

public void drawSubTree(double x, double y, double tux, double tuy, double angle, double path, int level, int dir) {
	double y1, x0, x1, dx, dy=0;
	double chromSeg;
	double start	= forkSegArr[level];
	double stop	= forkSegArr[level-1];
	dx = -stop + start;
	x0 = x;
	x1 = x0+dx;
	double scaleDown = 1;

	chromSeg = forkSegArr[forks];
	double expectHeight = pow(2,chromSeg*0.04);
	if(expectHeight > treeImgHeight*0.9) scaleDown = treePanelHeight*0.4/expectHeight;

	if (level != forks) dy = ((int)scaleDown*pow(2,start*.04));
	if(dy < 1) dy = 1;
	dy = (dy*dir);
	y = (int)y;
	y1 = y+dy;
	if(yBottom < y1)		yBottom = (int)y1;
	if(yTop > y1)			yTop = (int)y1;
	if (level == forks)		treeYCenter = (int)y1;
	if (start > 100) start = 100;
	if (stop > 100) stop = 100;
	currentGenome = currentGenome + ((start - stop)/100)*copies;

// draw vertical
	tu.turtlePen = 0; tu.turtlePath = path; tu.turtleSet(tux, tuy, angle);
	tu.turtlePen = 1; 
	double factor = 0.93*treeImgHeight/100;
	if(forkSegArr[level] < 100) {
		tu.turtleArc(dir*dx/2*factor, 100, 0);
	}
	else { for(int mm=0;mm<33;mm++) {tu.turtleLine(0, dx/33*factor);	} }

	path = tu.turtlePath;
	double newtux = tu.turtleX; double newtuy = tu.turtleY; double newAngle = tu.turtleAngle; 
// push line data to arrays to be displayed
	push(x0, y, x0, y1, 6);
	push(x0, y1, x1, y1, 3);
	level = level-1;
// enter loops for fork events
	if(level > 0) { 
		drawSubTree(x1, y1, newtux, newtuy, newAngle, path, level, 1);
		drawSubTree(x1, y1, newtux, newtuy, newAngle, path, level, -1);
	}
// here the sub tree may bifurcate again
}

public void wholeTree() {
	copies = 1;
	// Fully replicated levels collapse into one, doubling copies each time.
	while(forkSegArr[forks-1] >= 100) 	{
		forks = forks-1;
		forkSegArr[forks] = 100;
		copies = copies*2;
	}
	
	double x0 = 0;
	double y0 = 0;
	double chromSeg;
	double tux=0, tuy=0, angle=90, path;

	tux = treeImgWidth/2; tuy = treeImgHeight - 7; angle = 90; path=0;
	nlines = 0;  yBottom = 0; yTop=999;
	y0 = treeImgHeight/2;
	currentGenome = 0;
// set turtle start position
	tu.turtleReset(tux, tuy, angle);

	// drawSubTree calls itself twice per level, so the work grows as 2^forks.
	if(forks <= 6)	{
		drawSubTree(x0, y0, tux, tuy, angle, path, forks, 1);
	}
// data for further fork events are collected in arrays xx1[], yy1[], xx2[], yy2[]

	chromSeg = forkSegArr[forks];
	double factorX = (treeImgWidth/chromSeg);
	double rr, ll;
	for (int row=1; row <= nlines; row++) {
		rr = xx1[row]; ll = xx2[row];
		// Mirrors x so chromSeg maps to 0 and 0 to treeImgWidth; e.g. width 400, chromSeg 100:
		// x=25 becomes 300.
		xx1[row] = -(int)(factorX*(rr-chromSeg));
		xx2[row] = -(int)(factorX*(ll-chromSeg));
	}	
}

/**
 * Fraction of C elapsed, with C1 before the transition and C2 after. E.g. C1=40, C2=60, t1=50,
 * t2=70, transition 60: 0.25 + 0.1667 = 0.4167.
 */
public double calcDnaSegment(double t1, double t2, double transition) {
	if(t2 < transition) return (t2 - t1) / pa.C1;
	if(t1 > transition) return (t2 - t1) / pa.C2;
	return ((transition - t1) / pa.C1) + ((t2 - transition) / pa.C2);
}

// collect the active forks (init time and replicated segment) at the current time
public void prepareTree() {
	int i; double seg=0; 
	double thisCDone, thisDDone, timeAtInit;
	double transition = 3 * pa.TD1;

	forks = 0;
	i = maxRow;
	// Scans from the newest row back, so forkSegArr[1] is the latest initiation with the smallest
	// segment. Forks count until D is done, so seg may exceed 100.
	while(true) {		// for all levels
		if (i<=1)	break;
		if (typeArr[i] == 5 && timeArr[i] <= pa.currentTime) {
			timeAtInit = timeArr[i];
			thisCDone = calcFinishTime(timeAtInit, transition, pa.C1, pa.C2);
			thisDDone = calcFinishTime(thisCDone, transition, pa.D1, pa.D2);
			if (pa.currentTime <= thisDDone) { 
				seg = 100*calcDnaSegment(timeAtInit, pa.currentTime, transition);
				forks = forks+1; forkInitArr[forks] = timeAtInit; forkSegArr[forks] = seg;
			}
		}
		i = i-1;
	}
	// The chromosome takes the seg of the oldest active fork, raised to at least 100.
	forks = forks+1; forkInitArr[forks] = -999;			// chromosome
	if (seg < 100) seg = 100;
	forkSegArr[forks] = seg; 					// chromosome
}

public void calcTransitions() {	//scan the rows for fork division, get the new mass AND the old mass

	double TT=0, previousTT=-99.0, transition = pa.TD1 * 3.0, MM=-99, previousMM=-99, lm, rm;
	boolean equalMass, equalTd;

	stopTrans = -99;
	startTrans = transition;
	lm=-99;
	rm=-99;
	for(int row=1; row < maxRow; row++) {
		// lm is the cell mass at the last division before the transition row. It stays -99 if no
		// division came first, making leftAvgMass nearly zero.
		if(typeArr[row] == 6) { 
			lm = MM; 
		}
		if(typeArr[row] != 2) continue;
		MM = massCellArr[row];
		TT = timeArr[row];
		// Steady state is the first pair of consecutive divisions after the transition with equal
		// cell mass and exactly TD2 apart. stopTrans is the earlier of the two.
		equalMass = Math.abs(MM - previousMM) < 0.001;
        equalTd = Math.abs(TT - previousTT - pa.TD2 ) < 0.001;

    	if(previousTT > transition && equalMass && equalTd && stopTrans == -99) { 
			stopTrans = previousTT; 
			rm=MM;
		}
		previousTT = TT; previousMM = MM;
	}
// condition above does not work when both phases of doubling are the same

	if(pa.TD1 == pa.TD2 && pa.C1 == pa.C2 && pa.D1 == pa.D2 && pa.Mi1 == pa.Mi2 )  {
    	stopTrans = startTrans = 0;
	}
	else {
		if(stopTrans == -99) {
			stopTrans = xStop - xStart;			// cannot find two consecutive fork divisions
		}
	}

	leftAvgMass = Math.log(2) * pow(2,lm);
	rightAvgMass = Math.log(2) * pow(2,rm);
}

//		showNumbers
public void showNumbers1() {		// shows the average mass before and after transition
	String ss = "Average mass\nbefore and after \ntransition:";
	ss = ss + newline + "Before = "+ str(leftAvgMass) + "";
	ss = ss + newline + "After  = "+ str(rightAvgMass) + "";
	textArea1.setText(ss);
}

public void showNumbers2() {		// shows current values
	numbersArea.setForeground(new Color(0,0,0));
	numbersArea.setBackground(new Color(200,222,233));
	String ss=  pa.name ;
	ss = ss + newline + newline +" Time    = "+	 str(pa.currentTime + xStart); 
	double mm = calcCellMass(pa.currentTime); mm = pow(2, mm);
	ss = ss + newline + " Mass    = " + str(mm);
	ss = ss + newline + " DNA     = " + str(currentGenome);
	ss = ss + newline + " DNA/Nuc = " + str(currentGenome/currentnNucs);
	ss = ss + newline + " DNA/Mass= " + str(currentGenome/mm);
	ss = ss + newline + " oriCs   = " + str(currentLeftEnds);
	ss = ss + newline + " terCs   = " + str(currentRightEnds);
	ss = ss + newline + " nNucs   = " + str(currentnNucs);
	if(testFlag1)	{ss = ss + newline + " AbsTime = " + str(pa.currentTime); }

	numbersArea.setText(ss);
}

}
