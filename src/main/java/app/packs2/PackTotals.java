/*
 * Holds rare, total and owned counts, all starting at zero.
 */
package app.packs2;

public class PackTotals {
  public int rare;
  public int total;
  public int owned;
}
