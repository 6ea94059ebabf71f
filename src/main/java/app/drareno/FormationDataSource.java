/*
 * Serves draft candidates from a DraftData lineup, resolving card ids through a CardRepository.
 * Candidates and selected cards are five per call, and each manager comes from lineup.seeds
 * through ManagerCatalog.
 */
package app.drareno;

import java.util.ArrayList;
import java.util.List;

import app.model.CardRepository;
import app.squad.ManagerCatalog;
import app.squad.SquadSource;

public class FormationDataSource implements SquadSource {
    private CardRepository cardsForRow;
    private DraftData lineup;

    @Override
    public void regenerate() {
    }

    @Override
    public int getSquadIndex(int position) {
        return 0;
    }

    @Override
    public List getPositionCandidates(int selectedSquadPosition) {
        List candidates = new ArrayList();
        for (int i = 0; i < 5; i++) {
            // selectedSquadPosition indexes the first dimension of lineup.cards, and that row must
            // hold at least five ids.
            candidates.add(cardsForRow.getCard(lineup.cards[selectedSquadPosition][i]));
        }
        return candidates;
    }

    @Override
    public List getSelectedCards() {
        List cards = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            cards.add(cardsForRow.getCard(lineup.ratings[i]));
        }
        return cards;
    }

    public FormationDataSource(DraftData lineup,
                               CardRepository cardsForRow) {
        this.lineup = lineup;
        this.cardsForRow = cardsForRow;
    }

    @Override
    public ManagerCatalog.ManagerCard getManager(int squadPosition) {
        return ManagerCatalog.getManagerById(lineup.seeds[squadPosition]);
    }
}
