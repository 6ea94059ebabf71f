/*
 * Shows the logos of one level in a four-column grid, marking the ones the player has already
 * solved. Setup first checks the level's reached flag. The first time a level is opened, it
 * records the level as reached and grants its reward. Once the layout is measured, it plays
 * confetti, a sound and a reward dialog. The level and its index come from the callbacks, and taps
 * go back to them by grid position. Grid scroll state is saved on pause and restored during setup.
 */
package app.guesser;

import android.graphics.Color;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Set;

import nl.dionsegijn.konfetti.KonfettiView;

import app.game.BaseFragment;
import app.game.MainActivity;

import app.progress.ProgressStore;
import app.progress.SelectionStore;

import com.solvenix.smoqgames27.veltetor.Milestone;
import com.smoqgames.smoq27.R;

public class LogosFragment extends BaseFragment
{
	private GridView logoGrid;
	private LogosCallbacks callbacks;
	private KonfettiView confettiView;

	private Milestone currentLevel()
	{
		return callbacks.getCurrentLevel();
	}

	private int currentLevelNumber()
	{
		return callbacks.getLevelIndex();
	}

	public static Fragment newInstance(LogosPresenter callbacks)
	{
		LogosFragment fragment = new LogosFragment();
		fragment.callbacks = callbacks;

		return fragment;
	}

	private void startConfetti()
	{
		confettiView.build()
				.addColors(Color.parseColor("#eede88"))
				.setDirection(0.0D, 359.0D)
				.setSpeed(1.0F, 5.0F)
				.setFadeOutEnabled(true)
				.setTimeToLive(2000L)
				.addShapes(nl.dionsegijn.konfetti.models.Shape.Square.INSTANCE)
				.addSizes(new nl.dionsegijn.konfetti.models.Size(8, 5.0F))
				.setPosition((float) (-50.0), confettiView.getWidth() + 50.0F, (float) (-50.0), (float) (-50.0))
				.streamFor(100, 2500L);
	}

	@Override
	public void onPause()
	{
		if (logoGrid != null)
		{
			callbacks.saveState(logoGrid.onSaveInstanceState());
		}

		super.onPause();
	}

	@Override
	public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent)
	{
		return (ViewGroup) inflater.inflate(R.layout.fragment_logos, parent, false);
	}

	@Override
	protected void setUpContent()
	{
		// Without callbacks nothing is set up and the grid stays empty.
		if (callbacks != null)
		{
			((ImageView) rootView.findViewById(R.id.background))
					.setImageResource(R.drawable.background_minigames);

			confettiView = (KonfettiView) rootView.findViewById(R.id.viewKonfetti);
			logoGrid = (GridView) rootView.findViewById(R.id.logo_list);

			// first visit of a newly unlocked level grants its reward
			final Milestone currentLevel = currentLevel();
			if (!currentLevel.reached)
			{
				// The flag is stored before the reward is granted and is also set in memory, so
				// reopening the screen or reloading levels does not grant the reward again.
				new ProgressStore(activity).markReached(currentLevelNumber());
				currentLevel.reached = true;
				currentLevel.reward.grant((MainActivity) activity);

				// Deferred until layout so the confetti view has a width to spread across.
				runOnRootLayout(new LayoutListener() {
					@Override
					public void onGlobalLayout()
					{
						startConfetti();
						playSound(R.raw.applause_small);
						((MainActivity) activity).showRewardDialog(currentLevel.reward, null);
					}
				});
			}

			((TextView) rootView.findViewById(R.id.upper_name))
					.setText(activity.getString(R.string.season_level, currentLevelNumber() + 1));


			FragmentActivity activity = this.activity;
			Set selected = new SelectionStore(activity).getSolvedIndices(currentLevelNumber());
			List teams = CounterFormatter.teamsForLevel(currentLevelNumber());

			for (int i = 0; i < teams.size(); i++)
			{
				SelectedTeam selectedTeam = (SelectedTeam) teams.get(i);
				// Team order in this list matches the indices saved for the level, so a team
				// counts as solved when its index is in the stored set.
				selectedTeam.saved = selected.contains(i);
			}

			logoGrid.setAdapter(new ShieldAdapter(teams, (MainActivity) activity, LayoutInflater.from(activity)));
			logoGrid.setNumColumns(4);

			logoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView parent, View view, int position, long id)
				{
					Log.i("smok", "team: " + ((SelectedTeam) teams.get(position)).teamId + "  isCountry=" + ((SelectedTeam) teams.get(position)).national +
							"  level=" + currentLevelNumber());
					// Passes the grid position, which is also the team's index in the level's team
					// list.
					callbacks.onLogoSelected(position);
				}
			});

			if (callbacks.getRestoredState() != null)
			{
				logoGrid.onRestoreInstanceState(callbacks.getRestoredState());
			}
		}
	}

	public interface LogosCallbacks
	{
		void saveState(Parcelable state);

		Milestone getCurrentLevel();

		int getLevelIndex();

		void onLogoSelected(int position);

		Parcelable getRestoredState();

	}
}
