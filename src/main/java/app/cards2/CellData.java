/*
 * One filter grid cell: its value, progress level and owned/total counts.
 */
package app.cards2;

public class CellData {
    public Object value;
    public int progress;
    public int owned;
    public int total;
}
