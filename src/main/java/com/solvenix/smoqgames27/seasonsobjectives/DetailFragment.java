/*
 * Fragment for the detail page of one objective group. The header, description, optional XP value
 * and group reward come from a DetailPresenter, and DetailAdapter lists the objectives.
 * bindObjectiveRow puts each row into one of three states, and tapping a row opens a
 * RewardDialogFactory overlay. The scroll position goes to the presenter in onStop and is read
 * back in populateList after the adapter is attached.
 */
package com.solvenix.smoqgames27.seasonsobjectives;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.game.BaseGridFragment;
import app.packs.PaddingDecoration;
import app.season.SeasonObjectiveItem;
import app.util.UiHelper;

import java.util.List;

public class DetailFragment extends BaseGridFragment {
    /**
     * Package-visible so that RewardDialogFactory and ClaimClickListener can reach the presenter
     * through the fragment. Only newInstance sets it.
     */
    DetailPresenter presenter;

    /**
     * Supplies the group's data, keeps the list's scroll state, and performs the claim and
     * activation actions that the dialog triggers.
     */
    public interface DetailPresenter {
        boolean isSeasonActive();

        String getDescription();

        List getObjectives();

        Parcelable getSavedState();

        int getPoints();

        String getTitle();

        void bindReward(ViewGroup viewGroup);

        void saveState(Parcelable parcelable);

        void claimReward(SeasonObjectiveItem seasonObjectiveItem);

        void activateSeason();
    }

    /**
     * Chooses one of three states. If progress differs from the target, the row shows in progress:
     * 3/5 shows the in-progress icon. If they are equal and the item is completed, it shows
     * finished. If they are equal but not completed, it shows the claim icon. A progress above the
     * target also takes the first branch here.
     */
    private void bindObjectiveRow(DetailAdapter.DetailViewHolder holder, SeasonObjectiveItem item) {
        holder.name.setText(item.getTitle());

        if (item.getProgress() != item.getTarget()) {
            holder.finishedIcon.setVisibility(View.GONE);
            holder.claimIcon.setVisibility(View.GONE);
            holder.inProgressIcon.setVisibility(View.VISIBLE);
        } else if (item.isCompleted()) {
            holder.finishedIcon.setVisibility(View.VISIBLE);
            holder.claimIcon.setVisibility(View.GONE);
            holder.inProgressIcon.setVisibility(View.GONE);
        } else {
            holder.finishedIcon.setVisibility(View.GONE);
            holder.claimIcon.setVisibility(View.VISIBLE);
            holder.inProgressIcon.setVisibility(View.GONE);
        }


    }

    public static DetailFragment newInstance(DetailPresenter presenter) {
        DetailFragment fragment = new DetailFragment();
        fragment.presenter = presenter;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_season_objectives_details, container, false);
    }

    /**
     * Hands the layout manager's scroll state to the presenter before the fragment stops. This is
     * skipped if the list view was never created.
     */
    @Override
    public void onStop() {
        if (recyclerView != null) {
            presenter.saveState(layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }

    @Override
    public void setUpContent() {
        super.setUpContent();
        ((TextView) rootView.findViewById(R.id.upper_name)).setText(presenter.getTitle());
        ((TextView) rootView.findViewById(R.id.description_season_detail)).setText(presenter.getDescription());

        ViewGroup rewardSeason = (ViewGroup) rootView.findViewById(R.id.rewardSeason);
        ViewGroup xpReward = (ViewGroup) rootView.findViewById(R.id.reward_xp);

        int seasonPoints = presenter.getPoints();
        // Zero points hides the XP block. Any other value is shown as a number, for example "40".
        if (seasonPoints == 0) {
            xpReward.setVisibility(View.GONE);
        } else {
            xpReward.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.xp_value)).setText(String.valueOf(seasonPoints));
        }

        presenter.bindReward(rewardSeason);
    }

    @Override
    protected void addItemDecoration() {
        UiHelper uiHelper = new UiHelper(activity);
        PaddingDecoration spacing = new PaddingDecoration(uiHelper.dpToPx(5), 0);
        recyclerView.addItemDecoration(spacing);
    }

    @Override
    public void populateList() {
        // The adapter and the click callback share this one list, so a clicked position always
        // maps to the item that was bound there.
        final List items = presenter.getObjectives();
        adapter = new DetailAdapter(items, activity, new DetailAdapter.DetailItemActions() {
            @Override
            public void onItemClick(View v, int position) {
                SeasonObjectiveItem item = (SeasonObjectiveItem) items.get(position);
                onObjectiveClicked(item);
            }

            @Override
            public void bindItem(DetailAdapter.DetailViewHolder viewHolder, SeasonObjectiveItem item) {
                bindObjectiveRow(viewHolder, item);
            }
        });
        recyclerView.setAdapter(adapter);

        // A state exists only after an earlier onStop stored one. Otherwise the list opens at its
        // top.
        Parcelable state = presenter.getSavedState();
        if (state != null) {
            layoutManager.onRestoreInstanceState(state);
        }
    }

    /**
     * Each tap builds a new dialog content factory for the tapped objective.
     */
    public void onObjectiveClicked(SeasonObjectiveItem item) {
        showOverlay(new RewardDialogFactory(this, item));
    }
}
