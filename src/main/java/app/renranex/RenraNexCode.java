/*
 * Holds a loadout code as two 64-bit halves, low then high.
 */
package app.renranex;

public class RenraNexCode {

  public long lowBits;
  public long highBits;


  public RenraNexCode(long lowBits, long highBits) {
    this.lowBits = lowBits;
    this.highBits = highBits;
  }
}
