/*
 * Handles the close button, which is shown only before the first level-up. It asks for
 * confirmation; on yes it calls applyPosition on the card collection with the progress store, the
 * card and the group id, clears the host's card and re-renders the fragment. Cancel does nothing.
 */
package evolutions;

import android.view.View;

import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.smoqgames.smoq27.R;

import app.packs2.CardValues;
import app.packs2.SquadManager;

class RemoveEvolutionListener implements View.OnClickListener {
    final SquadManager cardCollection;
    final EvolutionDao progressStore;
    final CardValues ownedCard;
    final EvolutionGroup evolutionGroup;
    final EvolutionLevelsFragment levelsFragment;

    RemoveEvolutionListener(EvolutionLevelsFragment levelsFragment, SquadManager cardCollection, EvolutionDao progressStore, CardValues ownedCard, EvolutionGroup evolutionGroup) {
        this.levelsFragment = levelsFragment;
        this.cardCollection = cardCollection;
        this.progressStore = progressStore;
        this.ownedCard = ownedCard;
        this.evolutionGroup = evolutionGroup;
    }

    @Override
    public void onClick(View v) {
        this.levelsFragment.showDecision(this.levelsFragment.getGameActivity().getString(R.string.are_you_sure_remove_evo), this.levelsFragment.getGameActivity().getString(R.string.yes), this.levelsFragment.getGameActivity().getString(R.string.cancel), ()
                -> {
            // clearInventoryCard must come before renderEvolution, or the re-render would find the
            // card still set and draw the in-progress state again.
            this.cardCollection.applyPosition(this.progressStore, this.ownedCard, this.evolutionGroup.id);
            this.levelsFragment.host.clearInventoryCard();
            this.levelsFragment.renderEvolution();
        }, () -> {
        });
    }
}
