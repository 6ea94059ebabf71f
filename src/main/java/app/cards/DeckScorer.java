package app.cards;

/**
 * Scoring hook handed to BestDeckFinder. It declares no members: the finder ranks lineups by
 * Squad.getTotalScore().
 */
public interface DeckScorer {
}
