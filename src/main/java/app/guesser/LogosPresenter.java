package app.guesser;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.veltetor.Milestone;

import app.game.MainActivity;
import app.ui.Screen;

/**
 * The teams of one Which-Team level. Picking a team opens its guess page. The grid's scroll state
 * is kept here, since getFragment makes a new fragment each time.
 */
public class LogosPresenter implements Screen, LogosFragment.LogosCallbacks {
    private final MainActivity host;
    private final int levelIndex;
    private final Milestone level;
    private Parcelable savedState;

    /**
     * levelIndex indexes the list LevelProgress.loadLevels returns; the level is read once here.
     */
    public LogosPresenter(MainActivity host, int levelIndex) {
        this.host = host;
        this.levelIndex = levelIndex;
        this.level = (Milestone) LevelProgress.loadLevels(host).get(levelIndex);
    }

    @Override
    public Fragment getFragment() {
        return LogosFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable state) {
        this.savedState = state;
    }

    @Override
    public Milestone getCurrentLevel() {
        return level;
    }

    @Override
    public int getLevelIndex() {
        return levelIndex;
    }

    @Override
    public void onLogoSelected(int position) {
        host.showScreen(new GuesserHostImpl(host, levelIndex, position));
    }

    @Override
    public Parcelable getRestoredState() {
        return savedState;
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }
}
