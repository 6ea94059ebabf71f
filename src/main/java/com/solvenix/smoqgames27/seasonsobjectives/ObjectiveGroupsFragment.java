/*
 * Fragment that lists a season's objective groups as cards with a progress count and bar. Groups
 * and actions come from a GroupPresenter. Tapping a finished but unclaimed group claims it, and
 * tapping any other group opens its details. The scroll position is stored through the presenter
 * in onStop and restored in populateList.
 */
package com.solvenix.smoqgames27.seasonsobjectives;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.BaseGridFragment;
import app.packs.FormationPickerFragment;
import app.packs.PaddingDecoration;
import app.season.SeasonModel;
import app.util.UiHelper;

public class ObjectiveGroupsFragment extends BaseGridFragment {
    /**
     * Set only through newInstance. The other fragment methods call it without checking for null.
     */
    private GroupPresenter presenter;

    public interface GroupPresenter {
        void openGroup(SeasonModel model);

        String getTitle();

        Parcelable getSavedState();

        void saveState(Parcelable parcelable);

        List getGroups();

        boolean isGroupClaimed(SeasonModel model);

        void claimGroup(SeasonModel model);
    }

    /**
     * The percentage uses integer math. For example, 3 of 7 completed gives 300 / 7 = 42. A group
     * with no objectives counts as 100 so there is no division by zero. The visible element
     * follows the same three-way split as the click rule: incomplete shows the progress text,
     * complete and claimed shows the finished icon, and complete but unclaimed shows the claim
     * icon.
     */
    private void bindGroupRow(GroupAdapter.GroupViewHolder holder, SeasonModel item) {
        holder.title.setText(item.getTitle());
        holder.progressText.setText(item.countCompleted() + "/" + item.getObjectiveCount());
        int progress = item.getObjectiveCount() != 0 ? ((item.countCompleted() * 100) / item.getObjectiveCount()) : 100;
        holder.progressBar.setProgress(progress);
        if (item.countCompleted() != item.getObjectiveCount()) {
            holder.finishedIcon.setVisibility(View.GONE);
            holder.claimIcon.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.VISIBLE);
        } else if (item.isClaimed()) {
            holder.finishedIcon.setVisibility(View.VISIBLE);
            holder.claimIcon.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
        } else {
            holder.finishedIcon.setVisibility(View.GONE);
            holder.claimIcon.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.GONE);
        }
    }

    public static ObjectiveGroupsFragment newInstance(GroupPresenter presenter) {
        ObjectiveGroupsFragment objectiveGroupsFragment = new ObjectiveGroupsFragment();
        objectiveGroupsFragment.presenter = presenter;
        return objectiveGroupsFragment;
    }


    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_season_objectives, container, false);
    }

    @Override
    public void onStop() {
        if (recyclerView != null) {
            presenter.saveState(layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }

    @Override
    public void setUpContent() {
        ((TextView) rootView.findViewById(R.id.upper_name)).setText(presenter.getTitle().toUpperCase());
        super.setUpContent();
    }

    @Override
    protected void addItemDecoration() {
        UiHelper uiHelper = new UiHelper(activity);
        // Spacing uses the cell width computed by FormationPickerFragment as horizontal padding.
        PaddingDecoration spacing = new PaddingDecoration(FormationPickerFragment.computeCellWidth(activity), 0);
        recyclerView.addItemDecoration(spacing);
    }

    @Override
    public void populateList() {
        final List groups = presenter.getGroups();
        adapter = new GroupAdapter(groups, activity, new GroupAdapter.GroupItemActions() {
            @Override
            public void onItemClick(View v, int position) {
                SeasonModel item = (SeasonModel) groups.get(position);
                // A finished group whose reward is not yet claimed gets claimed; any other group is opened
                if (item.getObjectiveCount() != item.countCompleted() || presenter.isGroupClaimed(item)) {

                    presenter.openGroup(item);
                } else {
                    presenter.claimGroup(item);
                    // Rebinds every card so the claimed group is redrawn from the presenter's
                    // updated state.
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void bindItem(GroupAdapter.GroupViewHolder viewHolder, SeasonModel item) {
                bindGroupRow(viewHolder, item);
            }
        });
        recyclerView.setAdapter(adapter);

        // Restores the scroll position only when an earlier onStop stored one for this season.
        Parcelable state = presenter.getSavedState();
        if (state != null) {
            layoutManager.onRestoreInstanceState(state);
        }
    }

}
