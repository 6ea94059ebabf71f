package app.cards;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model.CardGroup;
import app.model.CardSlot;
import app.model.CardView;
import app.squad.Squad;

/**
 * Constructs a {@link Squad} for a given formation by greedily selecting
 * candidates that fit each slot and maximizing simple heuristics (e.g. team
 * chemistry and individual rating).
 * <p>
 * This is a light-weight suggestion engine rather than an optimal solver; it
 * may produce partially empty lineups when no suitable candidates are available.
 *
 */
public class DeckBuilder {

    // Formation used to guide slot assignment
    private CardGroup deckSource;
    // Working lineup instance mutated during assignment
    private Squad result;
    // Candidate pool copied from the provided list of players
    private ArrayList candidates;
    // Original list of players to fill the lineup from
    private List cards;

    /**
     * Construct a builder for the given formation using the provided player
     * candidates.
     *
     * @param deckSource formation containing the slot layout to fill
     * @param cards list of players available for automatic selection
     */
    public DeckBuilder(CardGroup deckSource, List cards) {
        // Held by reference and only read; fillSlot iterates this list, so changes to candidates
        // never disturb that loop.
        this.cards = cards;
        this.deckSource = deckSource;
        result = new Squad(deckSource, false);
        Set teams = new HashSet();
        for (CardView card : (List<CardView>) cards) {
            teams.add(card.getCardId());
        }
    }

    /**
     * Attempt to place the best candidate into {@code slotIndex}, if any fits.
     * Falls back to the first valid candidate when no clear winner is found.
     */
    private void fillSlot(int slotIndex) {
        // Starting at 0 means a placement scoring 0 or less never becomes choice; the fallback
        // pass covers that case.
        int bestScore = 0;
        int bestRating = 0;

        CardView choice = null;
        for (CardView card : (List<CardView>) cards) {
            // Skip players whose preferred position does not match the slot
            if (!card.getPosition().equals(((CardSlot) deckSource.cards.get(slotIndex)).slotName)) continue;
            // Skip candidates whose base id matches the lineup's average rating modulo 4
            if (card.getBaseId() % 4 == result.getAverageRating() % 4) continue;
            // Each fitting card is placed on trial, scored, and then cleared from the slot.
            if (result.placePlayer(slotIndex, card)) {
                // Both branches add the card back, so every trial moves it to the end of
                // candidates, which changes the fallback order.
                candidates.remove(card);
                int totalScore = result.getChemistrySum() + result.getAverageRating();
                // Prefer the player that boosts overall chemistry and, secondarily, ratings
                if (bestScore < totalScore ||
                        (bestScore == totalScore && bestRating < card.getRating())) {
                    candidates.add(card);
                    // Clearing lets the next card be tried on an empty slot.
                    result.clearSlot(slotIndex);
                    choice = card;
                    bestScore = totalScore;
                    bestRating = card.getRating();
                } else {
                    candidates.add(card);
                    result.clearSlot(slotIndex);
                }
            }
        }
        // The fallback walks candidates, not cards, and skips the position and modulo tests; only
        // placePlayer decides.
        if (choice == null) {
            // No player satisfied the slot and chemistry preference; take any valid fit
            for (Object obj : candidates) {
                CardView card = (CardView) obj;
                if (result.placePlayer(slotIndex, card)) {
                    choice = card;
                    break;
                }
            }
        } else {
            // Every trial was cleared, so the winner must be placed again.
            result.placePlayer(slotIndex, choice);
        }
        if (choice != null) {
            // Removed so later slots' fallback passes cannot pick it again.
            candidates.remove(choice);
        }
    }

    /**
     * Generate a {@link Squad} for the configured formation by iterating over
     * slots and greedily selecting the best matching player for each one.
     *
     * @return populated lineup (may contain empty slots if no valid player exists)
     */
    public Squad build() {
        // Fixed at eleven; with a non-empty card list, fillSlot reads deckSource.cards at each
        // index, so the formation needs at least eleven entries.
        int slots = 11;
        // A fresh squad per build keeps repeated builds from stacking placements.
        result = new Squad(deckSource, false);
        // Clone the source player list into a mutable candidate pool
        candidates = new ArrayList<>(cards);
        for (int i = 0; i < slots; i++) {
            // Try the best candidate for each slot in order; failures leave the slot empty
            fillSlot(i);
        }
        return result;
    }
}
