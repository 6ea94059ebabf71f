/*
 * Feeds the milestone list to a RecyclerView, one fixed-height cell per level. The adapter only
 * inflates cells and wires clicks. The LevelClickListener decides what each cell shows, receiving
 * the holder, the milestone and its adapter position, and taps go back to the same listener with
 * that position.
 */
package app.guesser;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.veltetor.Milestone;
import com.smoqgames.smoq27.R;

import java.util.List;

public class LevelsAdapter extends RecyclerView.Adapter
{

	private Activity activity;
	private List levels;

	private LevelClickListener listener;

	public LevelsAdapter(List levels, Activity activity, LevelClickListener listener)
	{
		this.levels = levels;
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * Calls the listener to fill the cell, then installs a click handler that reports the position
	 * captured at bind time.
	 */
	public void bindLevel(final LevelViewHolder viewHolder, final int position)
	{
		final Milestone level = (Milestone) levels.get(position);

		listener.onBindLevel(viewHolder, level, position);

		if (listener != null)
		{
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					listener.onLevelClick(v, position);
				}
			});
		}
	}

	@Override
	public LevelViewHolder onCreateViewHolder(ViewGroup parent, int i)
	{
		ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext()).
				inflate(R.layout.dbc_cell_level, parent, false);

		// cell height is a quarter of the screen width
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		// For a 1080-pixel-wide display the cell is 270 pixels tall; integer division drops any
		// remainder.
		itemView.getLayoutParams().height = width / 4;

		return new LevelViewHolder(itemView);
	}

	@Override
	public int getItemCount()
	{
		return levels.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		LevelViewHolder holder = (LevelViewHolder) viewHolder;
		bindLevel(holder, position);
	}


	public static class LevelViewHolder extends RecyclerView.ViewHolder
	{
		public TextView levelText;
		public TextView progressText;
		public ProgressBar progressBar;
		public ImageView statusImage;
		public TextView descriptionText;

		/**
		 * Looks up the five child views once per inflated cell, so binding does not search the
		 * layout again.
		 */
		public LevelViewHolder(ViewGroup v)
		{
			super(v);

			levelText = (TextView) v.findViewById(R.id.level);
			progressText = (TextView) v.findViewById(R.id.progress_text);
			progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
			statusImage = (ImageView) v.findViewById(R.id.image);
			descriptionText = (TextView) v.findViewById(R.id.description);
		}
	}

	/**
	 * Implemented by the screen that owns the list: onBindLevel decides the cell's text, images
	 * and visibility, and onLevelClick decides what a tap does.
	 */
	public interface LevelClickListener
	{
		void onLevelClick(View v, int position);

		void onBindLevel(LevelViewHolder viewHolder, Milestone item, int position);
	}

}
