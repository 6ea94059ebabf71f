/*
 * Holds one entry row's item id, card counts and injury value.
 */
package app.career;

public class EntryRecord {
    public int inventoryId;
    public int yellowCards;
    public int redCards;
    public int injuryCount;
}
