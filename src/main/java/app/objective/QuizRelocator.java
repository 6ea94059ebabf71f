/*
 * Gives the season_quiz button label and, for each createScreen call, a new DuelGame screen on the
 * activity passed in.
 */
package app.objective;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.ui.Screen;
import app.duel.DuelGame;

/**
 * Quiz objectives: the quiz game.
 */
public class QuizRelocator implements ObjectiveRelocator {
    @Override
    public int getLabelResId() {
        return R.string.season_quiz;
    }

    @Override
    public Screen createScreen(MainActivity activity) {
        return new DuelGame(activity);
    }
}
