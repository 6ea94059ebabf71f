package app.collection;

/**
 * Owned and total counts of the collection, per kind (cards, ratings, card types, leagues,
 * nations, positions, club badges).
 */
public class CollectionStats {
    public int cardsOwned;
    public int cardsTotal;
    public int overallsOwned;
    public int overallsTotal;
    public int cardTypesOwned;
    public int cardTypesTotal;
    public int leaguesOwned;
    public int leaguesTotal;
    public int nationsOwned;
    public int nationsTotal;
    public int positionsOwned;
    public int positionsTotal;
    public int badgesOwned;
    public int badgesTotal;

    /**
     * Completion of cards and badges together, in tenths of a percent (0 to 1000).
     */
    public int getTotal() {
        int total = cardsTotal + badgesTotal;
        if (total == 0) {
            return 0;
        }
        return (int) ((cardsOwned + badgesOwned) * 1000L / total);
    }
}
