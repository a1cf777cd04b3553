package velverel;

// ----------------------------------------------------------------
// Tools - text helpers for reading the preset definitions.
// ----------------------------------------------------------------

public class Tools {
  //
  // the lines of a text
  //
  public static String [] splitLines(String ss) {
    return ss.split("\r\n|\r|\n");
  }
  //
  // the words of a line; leading blanks give no empty first word
  //
  public static String [] split(String line) {
    return line.trim().split("\\s+");
  }
  //
  // a number, or the fallback where the text is none
  //
  public static double parseDouble(String ss, double fallback) {
    try {
      return Double.parseDouble(ss);
    }
    catch (NumberFormatException e) {
      return fallback;
    }
  }
} // Tools
