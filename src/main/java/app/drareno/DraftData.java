/*
 * Holds one parsed drafts.csv line: five seeds, five ratings and 23 rows of cards.
 */
package app.drareno;

public class DraftData {
    public int[] ratings;
    public int[][] cards;
    public int[] seeds;
}
