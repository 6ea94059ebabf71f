/*
 * Handles the restart control. With at least one selected card it asks for confirmation and calls
 * restartSquad only on the confirming choice; with none it shows a short no-cards toast and opens
 * no dialog.
 */
package app.sbc2;

import android.view.View;
import android.widget.Toast;

import com.smoqgames.smoq27.R;

import app.ui2.ToastMessage;

class SbcSquadFragment$RestartClickListener implements View.OnClickListener {
    final SbcSquadFragment fragment;

    SbcSquadFragment$RestartClickListener(SbcSquadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // getSelectedCards resolves the stored selection against the inventory, so cards no longer
        // owned do not count toward this check.
        if (!this.fragment.source.getSelectedCards().isEmpty()) {
            this.fragment.showDecisionThen(
                    this.fragment.getString(R.string.would_you_like_to_restart_squad),
                    this.fragment.getGameActivity().getString(R.string.yes),
                    this.fragment.getGameActivity().getString(R.string.cancel),
                    () -> fragment.restartSquad(),
                    () -> {
                    },
                    null);
        } else {
            ToastMessage.fromText(this.fragment.getGameActivity(), this.fragment.getGameActivity().getString(R.string.no_cards), Toast.LENGTH_SHORT).show();
        }
    }
}
