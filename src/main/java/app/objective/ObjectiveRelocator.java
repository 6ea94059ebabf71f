package app.objective;

import app.game.MainActivity;
import app.ui.Screen;

/**
 * Where an objective's "go to" button leads: the button label and the screen it opens.
 */
public interface ObjectiveRelocator {
    int getLabelResId();

    Screen createScreen(MainActivity activity);
}
