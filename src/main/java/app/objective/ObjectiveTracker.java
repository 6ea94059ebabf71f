/*
 * Pairs the enter_draft label with a screen factory, where each createScreen call returns a new
 * DraftMenuPresenter for the passed activity.
 */
package app.objective;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.ui.Screen;
import app.squad.DraftMenuPresenter;

/**
 * Draft objectives: the draft menu.
 */
public class ObjectiveTracker implements ObjectiveRelocator {
    @Override
    public int getLabelResId() {
        return R.string.enter_draft;
    }

    @Override
    public Screen createScreen(MainActivity activity) {
        return new DraftMenuPresenter(activity);
    }
}
