/*
 * Shows the level grid in two columns and decides, per cell, whether a level is locked, finished
 * or in progress. Levels are fetched from the callbacks on each populateList call. A tap on a
 * locked level only shakes the cell, while a tap on an unlocked one is passed back by index. The
 * list's layout state is handed to the callbacks on resume and pause and restored after the
 * adapter is set, so the scroll position outlives the fragment.
 */
package app.guesser;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.game.BaseGridFragment;

import com.solvenix.smoqgames27.veltetor.Milestone;
import com.smoqgames.smoq27.R;

public class LevelsFragment extends BaseGridFragment
{
	private LevelsCallbacks callbacks;

	/**
	 * position here is the one-based number shown to the player, not the list index, and
	 * levels.position holds the solves still needed to unlock.
	 */
	private void bindLevelCell(final LevelsAdapter.LevelViewHolder viewHolder, final Milestone levels, int position)
	{
		if (levels.position == 0)
		{
			// Unlocked levels show progress out of ten: a count of 7 gives the text 7/10 and a bar
			// at 70.
			viewHolder.progressText.setText(levels.count + "/" + 10);
			viewHolder.progressBar.setProgress(levels.count * 100 / 10);
		}
		else
		{
			viewHolder.progressText.setText("");
			viewHolder.progressBar.setProgress(0);
		}
		viewHolder.levelText.setText(activity.getString(R.string.season_level, position));

		// Each branch sets all three views, because recycled cells keep the visibility left over
		// from the level they showed before.
		if (levels.position > 0)
		{
			viewHolder.statusImage.setVisibility(View.VISIBLE);
			viewHolder.statusImage.setImageResource(R.drawable.lock);
			viewHolder.progressText.setVisibility(View.GONE);
			viewHolder.descriptionText.setVisibility(View.VISIBLE);
			viewHolder.descriptionText.setText(
					activity.getResources().getQuantityString(R.plurals.challenges_to_unlock, levels.position, levels.position));
		}
		else if (levels.count == 30)
		{
			// Both 30 and 10 solves show the tick; any other count of an unlocked level falls
			// through to the progress text.
			viewHolder.statusImage.setVisibility(View.VISIBLE);
			viewHolder.statusImage.setImageResource(R.drawable.tick);
			viewHolder.progressText.setVisibility(View.GONE);
			viewHolder.descriptionText.setVisibility(View.GONE);
		}
		else if (levels.count == 10)
		{
			viewHolder.statusImage.setVisibility(View.VISIBLE);
			viewHolder.statusImage.setImageResource(R.drawable.tick);
			viewHolder.progressText.setVisibility(View.GONE);
			viewHolder.descriptionText.setVisibility(View.GONE);
		}
		else
		{
			viewHolder.statusImage.setVisibility(View.GONE);
			viewHolder.progressText.setVisibility(View.VISIBLE);
			viewHolder.descriptionText.setVisibility(View.GONE);
		}
	}

	public static LevelsFragment newInstance(LevelsCallbacks callbacks)
	{
		LevelsFragment screen = new LevelsFragment();
		screen.callbacks = callbacks;

		return screen;
	}

	@Override
	public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent)
	{
		return (ViewGroup) inflater.inflate(R.layout.fragment_logo_levels, parent, false);
	}

	@Override
	public void onResume()
	{
		if (recyclerView != null)
		{
			callbacks.saveState(layoutManager.onSaveInstanceState());
		}

		super.onResume();
	}

	@Override
	public void onPause()
	{
		if (recyclerView != null)
		{
			callbacks.saveState(layoutManager.onSaveInstanceState());
		}

		super.onPause();
	}

	@Override
	public void setUpContent()
	{
		super.setUpContent();

		((ImageView) rootView.findViewById(R.id.background))
				.setImageResource(R.drawable.background_minigames);
		((TextView) rootView.findViewById(R.id.upper_name)).setText(String.valueOf(activity.getString(R.string.which_team_is_it)));
		rootView.findViewById(R.id.rewards_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				callbacks.onRewardsClicked();
			}
		});
	}

	@Override
	public int columnCount()
	{
		return 2;
	}

	@Override
	public void populateList()
	{
		final List levels = callbacks.getLevels();
		adapter = new LevelsAdapter(levels, activity, new LevelsAdapter.LevelClickListener() {
			@Override
			public void onLevelClick(View view, int position)
			{
				// position is the zero-based adapter index, so the level passed on is an index
				// into the level list.
				if (((Milestone) levels.get(position)).position > 0)
				{
					view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
				}
				else
				{
					callbacks.onLevelSelected(position);
				}

			}

			@Override
			public void onBindLevel(LevelsAdapter.LevelViewHolder viewHolder, Milestone item, int position)
			{
				// Adds one so the label counts levels from 1.
				bindLevelCell(viewHolder, item, position + 1);
			}
		});
		recyclerView.setAdapter((LevelsAdapter) adapter);

		Parcelable listState = callbacks.getSavedState();
		// Restoring after the adapter is set lets the saved scroll position apply to the new
		// items.
		if (listState != null)
		{
			layoutManager.onRestoreInstanceState(listState);
		}
	}

	public interface LevelsCallbacks
	{
		void saveState(Parcelable state);

		Parcelable getSavedState();

		List getLevels();

		void onLevelSelected(int x);

		void onRewardsClicked();
	}

}
