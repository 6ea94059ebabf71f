/*
 * Shows the host's levels in a two-column grid, binds each cell from its Milestone's position and
 * count, and passes taps on unlocked levels and on the rewards button back to the host. The host
 * also keeps the layout manager's scroll state: onStop hands the state over and populateList
 * restores it after setting the adapter. Because host is set only in newInstance, the fragment
 * must be created through it before any lifecycle method runs.
 */
package app.veltetor.ui;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.veltetor.Milestone;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.BaseGridFragment;

public class LogoLevelsFragment extends BaseGridFragment {
    private LogoLevelsHost host;

    /**
     * A position above 0 means the level is locked, with that many challenges left. A position of
     * 0 means unlocked, with count out of 20 done. For a count of 7 the cell reads 7/20 and the
     * bar shows 35, since 700/20 is 35 in integer division.
     */
    private void bindLevelCell(LogoLevelAdapter.LevelViewHolder holder, Milestone level, int stageNumber) {
        if (level.position == 0) {
            holder.progressText.setText(level.count + "/" + 20);
            holder.progressBar.setProgress((level.count * 100) / 20);
        } else {
            holder.progressText.setText("");
            holder.progressBar.setProgress(0);
        }
        holder.levelText.setText(activity.getString(R.string.season_level, stageNumber));
        if (level.position > 0) {
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.lockIcon.setImageResource(R.drawable.lock);
            holder.progressText.setVisibility(View.GONE);
            holder.descriptionText.setVisibility(View.VISIBLE);
            // The quantity picks the plural form and is also filled into the string as the number.
            holder.descriptionText.setText(activity.getResources().getQuantityString(R.plurals.challenges_to_unlock, level.position, level.position));
        } else if (level.count == 20) {
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.lockIcon.setImageResource(R.drawable.tick);
            holder.progressText.setVisibility(View.GONE);
            holder.descriptionText.setVisibility(View.GONE);
        } else {
            // Unlocked and unfinished, so the progress text shows and the icon is hidden.
            holder.lockIcon.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.VISIBLE);
            holder.descriptionText.setVisibility(View.GONE);
        }
    }

    public static LogoLevelsFragment newInstance(LogoLevelsHost host) {
        LogoLevelsFragment fragment = new LogoLevelsFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_logo_levels, container, false);
    }

    @Override
    public void onStop() {
        // Hands the scroll state to the host so that a later instance built by the host can
        // restore it in populateList.
        if (recyclerView != null) {
            host.saveState(layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }

    @Override
    public void setUpContent() {
        super.setUpContent();
        ((ImageView) rootView.findViewById(R.id.background)).setImageResource(R.drawable.background_minigames);
        ((TextView) rootView.findViewById(R.id.upper_name)).setText(String.valueOf(activity.getString(R.string.guess_player)));
        rootView.findViewById(R.id.rewards_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onRewardsClicked();
            }
        });
    }

    @Override
    public int columnCount() {
        return 2;
    }

    @Override
    public void populateList() {
        List levels = host.getLevels();
        adapter = new LogoLevelAdapter(levels, activity, new LogoLevelAdapter.LevelAdapterListener() {
            @Override
            public void bindLevelDetails(LogoLevelAdapter.LevelViewHolder holder, Milestone level, int position) {
                bindLevelCell(holder, level, position + 1);
            }

            @Override
            public void onLevelClick(View v, int position) {
                // Reads from the same list instance the adapter holds, so the positions match.
                Milestone level = (Milestone) levels.get(position);
                if (level.position > 0) {
                    // A locked level shakes instead of navigating.
                    v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
                } else {
                    host.onLevelSelected(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        Parcelable savedState = host.getSavedState();
        if (savedState != null) {
            // Restores the position the host saved in onStop; when nothing was saved, the grid
            // starts at the top.
            layoutManager.onRestoreInstanceState(savedState);
        }
    }

    public interface LogoLevelsHost {
        void saveState(Parcelable state);

        Parcelable getSavedState();

        List getLevels();

        void onLevelSelected(int progress);

        void onRewardsClicked();
    }
}
