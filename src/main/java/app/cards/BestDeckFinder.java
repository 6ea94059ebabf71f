package app.cards;

import java.util.ArrayList;
import java.util.Collection;

import app.model.CardGroup;
import app.model.GroupIndex;
import app.squad.Squad;

/**
 * Utility that constructs the highest scoring lineup from a player collection.
 * Given a set of candidate players, it attempts to populate each available
 * formation and returns the lineup with the highest total score.
 */
public class BestDeckFinder {

    public GroupIndex source;

    public DeckScorer scorer;

    public BestDeckFinder(GroupIndex source, DeckScorer scorer) {
        this.source = source;
        this.scorer = scorer;
    }

    private Squad buildDeck(DeckBuilder builder) {
        Squad deck = builder.build();
        if (deck != null) {
            for (int i = 0; i < 11; i++) {
                deck.getPlayer(i);
            }
            return deck;
        }
        return null;
    }

    /**
     * Attempt to construct the best lineup across all known formations using the
     * provided list of players.
     *
     * @param cards collection of players eligible for assignment
     * @return the lineup with the highest total score or
     *         {@code null} if none could be built
     */
    public Squad findBest(Collection cards) {
        // One copy is shared by every builder; each builder copies it again into its own candidate
        // pool, so builders do not affect each other.
        ArrayList players = new ArrayList(cards);
        Squad bestDeck = null;
        for (CardGroup card : (Collection<CardGroup>) source.getGroupMap().values()) {
            // For each formation, generate the most suitable deck
            DeckBuilder builder = new DeckBuilder(card, players);
            Squad potential = buildDeck(builder);
            if (potential != null) {
                // Strict comparison means that on a tie the formation met first in map iteration
                // order is kept.
                if (bestDeck == null || bestDeck.getTotalScore() < potential.getTotalScore()) {
                    bestDeck = potential;
                }
                potential.getChemistrySum();
                potential.getAverageRating();
            }
        }
        // build never returns null, so this is null only when source has no formations.
        return bestDeck;
    }
}
