/*
 * Returns the tournaments label for the go-to button and creates a fresh TournamentPage for the
 * given activity every time createScreen is called.
 */
package app.objective;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.ui.Screen;
import app.tournament.TournamentPage;

/**
 * Tournament objectives: the tournaments screen.
 */
public class ObjectiveHandler implements ObjectiveRelocator {
    @Override
    public int getLabelResId() {
        return R.string.tournaments;
    }

    @Override
    public Screen createScreen(MainActivity activity) {
        return new TournamentPage(activity);
    }
}
