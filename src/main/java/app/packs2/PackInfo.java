/*
 * Plain holder for a pack's name, cost and amount, with no behavior.
 */
package app.packs2;

public class PackInfo {
    public int cost;
    public int amount;
    public String name;
}
