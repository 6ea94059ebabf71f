/*
 * A goal measured against the activity: a target value and the current progress toward it.
 */
package app.achievement;

import app.game.MainActivity;

public interface Requirement {
    long getTarget(MainActivity activity);

    long getProgress(MainActivity activity);

}
