/*
 * Shows the levels in a two-column grid. Each cell shows either a lock with the challenges still
 * needed, a tick when all 30 logos are done, or a progress count. Levels and coins come from the
 * host. Tapping a locked level shakes it; tapping any other level goes to the host. The layout
 * manager's scroll state is saved to the host on resume and pause, and restored after the adapter
 * is set.
 */
package com.solvenix.smoqgames27.veltetor;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.BaseGridFragment;

public class LogoLevelsFragment extends BaseGridFragment {
    private LogoLevelsHost listener;

    public interface LogoLevelsHost {
        List getLevels();
        void onLevelSelected(int index);
        void saveState(Parcelable state);
        Parcelable getSavedState();
        int getCoins();
        void onRewardsClick();
    }

    public static LogoLevelsFragment newInstance(LogoLevelsHost listener) {
        LogoLevelsFragment fragment = new LogoLevelsFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * levelIndex is the one-based number for display. level.position is 0 for an unlocked level
     * and greater than 0 for a locked one.
     */
    private void updateLevelCell(final LogoLevelAdapter.LevelViewHolder holder, Milestone level, int levelIndex) {
        if (level.position == 0) {
            // Progress is out of 30 logos: a count of 12 shows "12/30" and 12*100/30 = 40 percent.
            holder.progressText.setText(level.count + "/30");
            holder.progressBar.setProgress(level.count * 100 / 30);
        } else {
            holder.progressText.setText("");
            holder.progressBar.setProgress(0);
        }

        holder.levelText.setText(activity.getString(R.string.season_level, levelIndex));

        // A positive position is the number of challenges still needed to unlock the level
        if (level.position > 0) {
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.lockIcon.setImageResource(R.drawable.lock);
            holder.progressText.setVisibility(View.GONE);
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(activity.getResources().getQuantityString(R.plurals.challenges_to_unlock, level.position, level.position));


        } else
        if (level.count == 30) {
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.lockIcon.setImageResource(R.drawable.tick);
            holder.progressText.setVisibility(View.GONE);
            holder.descriptionText.setVisibility(View.GONE);
        } else {
            // Every branch sets all three views, because recycled cells keep the previous level's
            // visibility.
            holder.lockIcon.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.VISIBLE);
            holder.descriptionText.setVisibility(View.GONE);

        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_logo_levels, container, false);
    }

    @Override
    public void onResume() {
        // Both resume and pause save state before calling super, so the host keeps the latest
        // scroll position.
        if(recyclerView != null) {
            listener.saveState(layoutManager.onSaveInstanceState());
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if(recyclerView != null) {
            listener.saveState(layoutManager.onSaveInstanceState());
        }
        super.onPause();
    }

    @Override
    public void setUpContent() {
        super.setUpContent();

        ImageView background = (ImageView) rootView.findViewById(R.id.background);
        background.setImageResource(R.drawable.background_minigames);

        View hintTopBar = rootView.findViewById(R.id.hint_top_bar);
        ImageView coinsIcon = hintTopBar.findViewById(R.id.suchCoinsIco);
        coinsIcon.setImageResource(R.drawable.hint_icon);
        TextView coinsText = hintTopBar.findViewById(R.id.suchCoinsCount);
        coinsText.setText(String.valueOf(listener.getCoins()));

        rootView.findViewById(R.id.rewards_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRewardsClick();
            }
        });
    }

    @Override
    public int columnCount() {
        return 2;
    }

    @Override
    public void populateList() {
        List milestones = listener.getLevels();

        LogoLevelAdapter adapter = new LogoLevelAdapter(milestones, activity, new LogoLevelAdapter.LogoLevelListener() {
            @Override
            public void onLevelClick(View v, int position) {
                Milestone level = (Milestone) milestones.get(position);
                // Locked levels give a shake instead of opening.
                if (level.position > 0) {
                    Animation animShake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                    v.startAnimation(animShake);
                } else {
                    listener.onLevelSelected(position);
                }
            }

            @Override
            public void onLevelBind(LogoLevelAdapter.LevelViewHolder holder, Milestone milestone, int position) {
                // The adapter position is zero-based; the cell label is one-based.
                updateLevelCell(holder, milestone, position + 1);
            }
        });
        this.adapter = adapter;

        recyclerView.setAdapter(adapter);

        Parcelable state = listener.getSavedState();
        if(state != null) {
            // Restored after setAdapter, so the layout manager has items to position.
            layoutManager.onRestoreInstanceState(state);
        }
    }


}
