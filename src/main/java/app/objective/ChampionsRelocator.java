/*
 * Gives objectives that lead to champions the fut_champions button label, and builds a new
 * ChampionsPresenter on the given activity each time createScreen is called.
 */
package app.objective;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.ui.Screen;
import com.solvenix.smoqgames27.champions.ChampionsPresenter;

/**
 * Champions objectives: the champions screen.
 */
public class ChampionsRelocator implements ObjectiveRelocator {
    @Override
    public int getLabelResId() {
        return R.string.fut_champions;
    }

    @Override
    public Screen createScreen(MainActivity activity) {
        return new ChampionsPresenter(activity);
    }
}
