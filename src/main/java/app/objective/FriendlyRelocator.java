package app.objective;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.ui.Screen;
import app.squad.PlayLineupFlow;

/**
 * Friendly match objectives: the lineup screen whose play button opens the friendly match options.
 */
public class FriendlyRelocator implements ObjectiveRelocator {
    @Override
    public int getLabelResId() {
        return R.string.friendly_match;
    }

    @Override
    public Screen createScreen(MainActivity activity) {
        return new PlayLineupFlow(activity);
    }
}
