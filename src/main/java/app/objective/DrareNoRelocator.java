/*
 * Supplies the drareno_menu label for the go-to button and, on each call, a new DrareNoPresenter2
 * bound to the activity passed in.
 */
package app.objective;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.ui.Screen;
import app.drareno.DrareNoPresenter2;

/**
 * Draft-master objectives: the draft-master screen.
 */
public class DrareNoRelocator implements ObjectiveRelocator {
    @Override
    public int getLabelResId() {
        return R.string.drareno_menu;
    }

    @Override
    public Screen createScreen(MainActivity activity) {
        return new DrareNoPresenter2(activity);
    }
}
