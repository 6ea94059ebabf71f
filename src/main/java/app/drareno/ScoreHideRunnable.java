/*
 * Runs when the score screen's wait times out. It swaps the waiting text for the no-squad message
 * and shows a menu button that calls the host's onMenuButtonClicked.
 */
package app.drareno;

import android.view.View;

import com.smoqgames.smoq27.R;

class ScoreHideRunnable implements Runnable {

    final DraftScoreFragment fragment;

    ScoreHideRunnable(DraftScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.waitingText.setText(R.string.drareno_havent_squad);
        fragment.menuButton.setVisibility(View.VISIBLE);
        fragment.menuButton.setOnClickListener(view -> fragment.host.onMenuButtonClicked());
    }
}
