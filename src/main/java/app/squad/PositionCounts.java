/*
 * Plain holder of five per-position counts, from goalkeeper to bench.
 */
package app.squad;

public class PositionCounts {
    public int goalkeeper;
    public int defense;
    public int midfield;
    public int attack;
    public int bench;
}
