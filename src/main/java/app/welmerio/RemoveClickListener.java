/*
 * Handles the remove control offered at level 0: it asks for confirmation, and on yes passes the
 * progress store, card values and group id to squadManager.applyPosition. It then tells the host,
 * stops the countdown and rebuilds the screen; cancel does nothing.
 */
package app.welmerio;

import android.view.View;

import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.smoqgames.smoq27.R;

import app.packs2.CardValues;
import app.packs2.SquadManager;

import evolutions.EvolutionDao;

class RemoveClickListener implements View.OnClickListener {
    final EvolutionLevelsFragment fragment;
    final SquadManager squadManager;
    final EvolutionDao progressStore;
    final CardValues values;
    final EvolutionGroup group;

    RemoveClickListener(EvolutionLevelsFragment fragment, SquadManager squadManager, EvolutionDao progressStore, CardValues values, EvolutionGroup group) {
        this.fragment = fragment;
        this.squadManager = squadManager;
        this.progressStore = progressStore;
        this.values = values;
        this.group = group;
    }

    @Override
    public void onClick(View view) {


        this.fragment.showDecision(this.fragment.getGameActivity().getString(R.string.are_you_sure_remove_evo), this.fragment.getGameActivity().getString(R.string.yes), this.fragment.getGameActivity().getString(R.string.cancel), () -> {

            squadManager.applyPosition(progressStore, values, this.group.id);

            // The host is told before refresh, so that refresh reads whatever the host now
            // returns.
            this.fragment.callbacks.onEvolutionRemoved();
            // Stops the old countdown before refresh, which may start a new one.
            this.fragment.stopTimer();
            this.fragment.refresh();
        }, () -> { });

    }
}
