/*
 * Runs onSingleClick for the first click only; later clicks are ignored until reset makes the
 * listener live again.
 */
package app.game;

import android.view.View;

public abstract class OneShotClickListener implements View.OnClickListener {
    private boolean enabled = true;

    public abstract void onSingleClick(View view);

    public void reset() {
        enabled = true;
    }

    @Override
    public void onClick(View v) {
        if (enabled) {
            enabled = false;
            onSingleClick(v);
        }
    }
}
