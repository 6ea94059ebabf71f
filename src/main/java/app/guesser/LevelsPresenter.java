/*
 * Backs the level list screen. It builds the fragment, keeps the list's scroll state between
 * fragment instances, and reloads levels with current progress on every request. It then opens
 * either the chosen level's logo screen or the rewards screen.
 */
package app.guesser;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.veltetor.LogoRewardsLevel;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.ui.Screen;

public class LevelsPresenter implements Screen, LevelsFragment.LevelsCallbacks
{
	private MainActivity host;

	private Parcelable savedState;

	public LevelsPresenter(MainActivity host)
	{
		this.host = host;
	}

	@Override
	public Fragment getFragment()
	{
		return LevelsFragment.newInstance(this);
	}

	@Override
	public void saveState(Parcelable state)
	{
		savedState = state;
	}

	@Override
	public Parcelable getSavedState()
	{
		return savedState;
	}

	@Override
	public List getLevels()
	{
		return LevelProgress.loadLevels(host);
	}

	@Override
	public void onLevelSelected(int level)
	{
		host.showScreen(new LogosPresenter(host, level));
	}

	@Override
	public void onRewardsClicked()
	{
		// The rewards screen gets a fresh factory list, so it sees thresholds and rewards without
		// saved progress applied.
		host.showScreen(new LogoRewardsLevel(LevelFactory.createLevels(), R.drawable.background_minigames));
	}
}
