/*
 * Runs once a second while a level counts down. It measures the seconds since fragment.startTime
 * on the timer thread. On the UI thread it adds the host's elapsed seconds and any speed-up bonus,
 * then updates the bar and the remaining-time text. Once the level's time is reached it swaps the
 * countdown for the upgrade button. It does not cancel itself; only the fragment's stopTimer ends
 * it.
 */
package app.welmerio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.packs2.CardValues;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final EvolutionLevelsFragment fragment;

    ProgressTimerTask(EvolutionLevelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Computed before posting to the UI thread; integer division drops partial seconds, so
        // 2999 ms counts as 2.
        final long elapsedSeconds = (System.currentTimeMillis() - this.fragment.startTime) / 1000;
        this.fragment.getGameActivity().runOnUiThread(() -> {


                CardValues values = this.fragment.callbacks.getCard();
                // A tick posted just before the screen closed finds no view.
                if (values != null && this.fragment.getView() != null) {
                    int secs = (int) (this.fragment.callbacks.getElapsedSeconds() + elapsedSeconds);
                    int currentLevel = this.fragment.callbacks.getCurrentLevel();

                    // Skips the update when the current level index is past the last level, for
                    // example index 4 in a group of 4 levels.
                    if (currentLevel < this.fragment.callbacks.getGroup().evolutionLevels.size()) {
                        int currentLevelMinutes = this.fragment.callbacks.getGroup().evolutionLevels.get(currentLevel).minutes;

                        // Adds the same half-level bonus as renderEvolution, so the bar does not
                        // jump back after the first tick.
                        if (EvoSpeedDao.isEntryPresent(this.fragment.getGameActivity(), this.fragment.callbacks.getGroup().id)) {
                            secs += (currentLevelMinutes * 60) / 2;
                        }

                        EvolutionLevelsFragment evolutionLevelsFragment = this.fragment;
                        ProgressBar progressBar = (ProgressBar) this.fragment.getView().findViewById(R.id.progress_bar);
                        TextView completedTextSbc = (TextView) this.fragment.getView().findViewById(R.id.completedTextSbc);
                        evolutionLevelsFragment.updateProgress(progressBar, secs, currentLevelMinutes, completedTextSbc);

                        // Uses >= where renderEvolution uses >, so a level at exactly its full
                        // time switches here. This block runs again on every later tick and sets a
                        // new listener each second.
                        if (secs >= currentLevelMinutes * 60) {
                            // Here the click listener is set on the whole button container.
                            ViewGroup bindUpgradeButton = (ViewGroup) this.fragment.getView().findViewById(R.id.button_container);
                            bindUpgradeButton.setVisibility(View.VISIBLE);
                            this.fragment.speedUpButton.setVisibility(View.GONE);
                            this.fragment.alreadySpedUpContainer.setVisibility(View.GONE);
                            this.fragment.getView().findViewById(R.id.time_container).setVisibility(View.GONE);
                            this.fragment.bindUpgradeButton(bindUpgradeButton);
                        }
                    }
                }
        });
    }
}
