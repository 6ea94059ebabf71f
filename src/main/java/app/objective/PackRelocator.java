/*
 * Supplies the goto_pack_store label and, on each createScreen call, a new PackTabsPresenter built
 * on the activity it is given.
 */
package app.objective;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.ui.Screen;
import app.packs.PackTabsPresenter;

/**
 * Pack objectives: the pack store.
 */
public class PackRelocator implements ObjectiveRelocator {
    @Override
    public int getLabelResId() {
        return R.string.goto_pack_store;
    }

    @Override
    public Screen createScreen(MainActivity activity) {
        return new PackTabsPresenter(activity);
    }
}
