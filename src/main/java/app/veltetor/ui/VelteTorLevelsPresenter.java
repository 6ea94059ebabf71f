/*
 * Backs the level grid screen. It supplies the stages that StageBuilder builds, opens a
 * LogosController for the tapped level, keeps the grid's scroll state, and opens the rewards
 * screen when asked.
 */
package app.veltetor.ui;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.veltetor.LogoRewardsLevel;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.ui.Screen;

public class VelteTorLevelsPresenter implements Screen, LogoLevelsFragment.LogoLevelsHost {
    private MainActivity navigator;
    private Parcelable savedState;

    public VelteTorLevelsPresenter(MainActivity navigator) {
        this.navigator = navigator;
    }

    @Override
    public Fragment getFragment() {
        return LogoLevelsFragment.newInstance(this);
    }

    @Override
    public List getLevels() {
        // Builds a new list on every call instead of caching one.
        return StageBuilder.buildStages(navigator);
    }

    @Override
    public void onLevelSelected(int progress) {
        // progress is the zero-based adapter position, used here as the level index.
        navigator.showScreen(new LogosController(navigator, progress));
    }

    @Override
    public void saveState(Parcelable savedState) {
        this.savedState = savedState;
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public void onRewardsClicked() {
        navigator.showScreen(new LogoRewardsLevel(StageList.createStages(), R.drawable.background_minigames));
    }
}
