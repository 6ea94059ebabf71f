/*
 * Shows the logos screen for one level. The Milestone is looked up once, by index, from the stages
 * that StageBuilder builds. Picking a logo opens a LogoTabsController for this level, starting at
 * the picked tab. The controller also keeps the fragment's saved view state between visits.
 */
package app.veltetor.ui;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.veltetor.Milestone;

import app.game.MainActivity;
import app.ui.Screen;

public class LogosController implements Screen, LogosFragment.LogosHost {
    private MainActivity navigator;
    private Milestone level;
    private int levelIndex;
    private Parcelable savedState;

    public LogosController(MainActivity navigator, int levelIndex) {
        this.navigator = navigator;
        // levelIndex must be a valid index into the built stage list.
        level = (Milestone) StageBuilder.buildStages(navigator).get(levelIndex);
        this.levelIndex = levelIndex;
    }

    @Override
    public Fragment getFragment() {
        return LogosFragment.newInstance(this);
    }

    @Override
    public Milestone getProgress() {
        return level;
    }

    @Override
    public void onLogoPicked(int progress) {
        navigator.showScreen(new LogoTabsController(navigator, levelIndex, progress));
    }

    @Override
    public void saveState(Parcelable parcelable) {
        this.savedState = parcelable;
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public int getLevelIndex() {
        return levelIndex;
    }

}
