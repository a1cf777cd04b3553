/*
 * Plain holder of public parameters and names; N2 starts at 5, currentTime at 0.
 */
package velverel;

public class MyParams {
  public String txt,name;
  public double TD1,C1,D1,N1;
  public double TD2,C2,D2,N2=5;
  public double currentTime=0;
  public double Mi1,Mi2;
  public double L1,L2;
  
  public MyParams(){}

  
}
