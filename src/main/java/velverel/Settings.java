package velverel;

// ---------------------------------------------------------------- 
// Settings - Other used procedures plus some tables for preset
// parameter values.
// ---------------------------------------------------------------- 

public class Settings {
  //
  // The preset table is a set of arrays with all the parameter values
  // and their translation to text.
  //
  public String [] nameSet = {
    "Preset:",
    "1. Wildtype",
    "2. Shift-up",
    "3. Step-down",
    "4. Eclipse",
    "Swap Parameters Left/Right",
    "7. case F"
  };
  /* The following tables give a set of values and their translations. */
  public double [] TD1Set =  { 60, 60, 60, 40, 40, 40, 60 };    /* Table TD1 gives time1 length */
  public double [] TD2Set =  { 60, 60, 25, 40, 40, 40, 60 };
  public double [] C1Set =   { 40, 40, 40, 40, 40, 40, 40 };    /* Table  : C1, basic cycl.time unit1 */
  public double [] C2Set =   { 40, 40, 40,  90,  90, 90, 40 };
  public double [] D1Set =   { 20, 20, 20, 20, 20, 20, 20 };    /* Table D1 gives D-value 1 */
  public double [] D2Set =   { 20, 20, 20, 20, 20, 20, 20 };
  public double [] N1Set =   {  5,  5,  5,  5,  5,  5,  5 };    /* Table : N1 : % stepback cycl.time unit1 */
  public double [] N2Set =   {  5,  5,  5,  5,  5,  5,  5 };    /* Table : N2 : % stepback cycl.time unit2 */
  public double [] Mi1Set =  {  1,  1,  1,  1,  1,  1,  1 };    /* Table  : Mi1 : relative div.rate unit 1 */
  public double [] Mi2Set =  {  1,  1,  1,  1,  1,  1,  1 };    /* Table  : Mi2 : relative div.rate unit 2 */
  public double [] L2Set =   {  0,  0,  0,  0,0.45,0.45,  0 };  /* E/C value */
  /**
   * txtToNumbers adds three times TD1 to this value. For example, the last preset gives -50 + 3*60
   * = 130.
   */
  public double [] TimeSet = { 30, 30, 84,109,250,250,-50 };
  //
  //  Initializations
  //
  Settings () {
    int caseCount ;
    String ss ;
    // Bound by nameSet.length, so every table below and Applet4.definitions need at least as many
    // entries as nameSet. The "Preset:" and swap rows get a text too.
    for ( caseCount = 0 ; caseCount < nameSet.length ; caseCount++ ) {
      ss = "" ;
      // The "**" prefix marks the name line, because txtToNumbers takes any line starting with "*"
      // as the name.
      ss += "** "+ nameSet [ caseCount  ] + " **" ;     /* put all parameter values in a string  */
      // These labels must match the names txtToNumbers tests, as it reads the first part of a line
      // as the name and the last part as the value.
      ss += "\n Time = "+ TimeSet [ caseCount  ] ;
      ss += "\n TD1 = "+ TD1Set [ caseCount  ] ;
      ss += "\n TD2 = "+ TD2Set [ caseCount  ] ;
      ss += "\n C1 = "+ C1Set [ caseCount  ] ;
      ss += "\n C2 = "+ C2Set [ caseCount  ] ;
      ss += "\n D1 = "+ D1Set [ caseCount  ] ;
      ss += "\n D2 = "+ D2Set [ caseCount  ] ;
      ss += "\n N1 = "+ N1Set [ caseCount  ] ;
      ss += "\n N2 = "+ N2Set [ caseCount  ] ;
      ss += "\n Mi1 = "+ Mi1Set [ caseCount  ] ;
      ss += "\n Mi2 = "+ Mi2Set [ caseCount  ] ;
      ss += "\n E/C = "+ L2Set [ caseCount  ] ;
      ss += "\n" ;
      Applet4.definitions [ caseCount  ] = ss ;        /* put all definitions in a table  */
    } /*caseCount */
  }
  //
  // range sets lower & upper bound for a set of parameter values
  //
  public void forceToRanges(MyParams pa) {
    // Each parameter is passed as (lower, value, upper). Mi1 and Mi2 are held to 1..2 and E/C to
    // 0..1.
    pa.TD1 = Applet4.range(18, pa.TD1, 190);
    pa.TD2 = Applet4.range(18, pa.TD2, 190);
    pa.C1 = Applet4.range(10, pa.C1, 120);
    pa.C2 = Applet4.range(10, pa.C2, 120);
    pa.D1 = Applet4.range(5, pa.D1, 70);
    pa.D2 = Applet4.range(10, pa.D2, 70);
    pa.N1 = Applet4.range(0, pa.N1,100);
    pa.N2 = Applet4.range(0, pa.N2,100);
    pa.Mi1 = Applet4.range(1, pa.Mi1, 2);
    pa.Mi2 = Applet4.range(1, pa.Mi2, 2);
    pa.L2 = Applet4.range(0, pa.L2, 1);
  }
  //
  // Swap values of key parameters.
  //
  public void swapParameters(MyParams pa) {
    double tmp;
    // Only the TD, C, D, N and Mi pairs swap. L1, L2 and currentTime keep their values.
    tmp = pa.TD1; pa.TD1 = pa.TD2; pa.TD2 = tmp;
    tmp = pa.C1; pa.C1 = pa.C2; pa.C2 = tmp;
    tmp = pa.D1; pa.D1 = pa.D2; pa.D2 = tmp;
    tmp = pa.N1; pa.N1 = pa.N2; pa.N2 = tmp;
    tmp = pa.Mi1; pa.Mi1 = pa.Mi2; pa.Mi2 = tmp;
  } // swapParameters	
  //
  // conversion of a string with a set of parameter values into
  // numerical values.
  //
  public void txtToNumbers(MyParams pa) {
    String ss = pa.txt;
    String [] theLines = Tools.splitLines(ss);
    String thisLine, theParts[];
    String parName = "";
    double tim = 0.0;
    int lineNum;
    // Parameters with no matching line keep their earlier values, and Time falls back to 0. If a
    // name is repeated, the last line wins.
    for (lineNum = 0; lineNum < theLines.length; lineNum++) {
      thisLine = theLines[lineNum];
      theParts = Tools.split(thisLine);
      if (thisLine.startsWith("*")) {
        pa.name = thisLine;
      }
      else {
        // Lines with fewer than two parts are skipped.
        if (theParts.length>1)  {
          parName = theParts[0];
          // -99 is passed as the fallback for text that is not a number.
          double val = Tools.parseDouble(theParts[theParts.length - 1], -99);
          // Names must match exactly, case included.
          if (parName.equals("TD1")) pa.TD1 = val;
          if (parName.equals("TD2")) pa.TD2 = val;
          if (parName.equals("D1")) pa.D1 = val;
          if (parName.equals("D2")) pa.D2 = val;
          if (parName.equals("C1")) pa.C1 = val;
          if (parName.equals("C2")) pa.C2 = val;
          if (parName.equals("N1")) pa.N1 = val;
          if (parName.equals("N2")) pa.N2 = val;
          if (parName.equals("Mi1")) pa.Mi1 = val;
          if (parName.equals("Mi2")) pa.Mi2 = val;
          // E/C sets both L1 and L2 to the same value.
          if (parName.equals("E/C")) pa.L1 = pa.L2 = val;
          if (parName.equals("Time")) tim = val;
        }
      }
    }
    // This is computed before forceToRanges, so it uses TD1 as read. For example, Time 30 and TD1
    // 60 give 210.
    pa.currentTime = tim + pa.TD1 * 3.0;  /* +3 times TD1 */
    forceToRanges(pa);
  } // txtToNumbers
} // Settings
