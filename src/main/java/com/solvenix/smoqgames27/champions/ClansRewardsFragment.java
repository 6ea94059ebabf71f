/*
 * Shows the clan rewards list and keeps its scroll position through a provider. newInstance stores
 * the provider. setUpContent builds a vertical list with a ClanRewardAdapter and a padding
 * decoration, then applies any scroll state the provider saved. onStop saves the layout manager's
 * state back to the provider.
 */
package com.solvenix.smoqgames27.champions;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.packs.FormationPickerFragment;
import app.packs.PaddingDecoration;

public class ClansRewardsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Set only by newInstance; every lifecycle method below uses it.
     */
    protected ClansRewardsProvider provider;

    public static ClansRewardsFragment newInstance(ClansRewardsProvider provider) {
        ClansRewardsFragment fragment = new ClansRewardsFragment();
        fragment.provider = provider;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_reward_list,
                container, false);
        return v;
    }

    // Hands the list's scroll state to the provider so it can be restored later
    @Override
    public void onStop() {
        // recyclerView is null until setUpContent runs, and layoutManager is created in the same
        // method, so this check covers both.
        if (recyclerView != null) {
            Parcelable state = layoutManager.onSaveInstanceState();
            provider.saveState(state);
        }
        super.onStop();
    }

    @Override
    public void setUpContent() {
        recyclerView = rootView.findViewById(R.id.list);

        TextView upperName = rootView.findViewById(R.id.upper_name);
        upperName.setText(R.string.top100_clans_rewards);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The provider's list is used untyped; ClanRewardAdapter expects its elements to be
        // RewardItem.
        List rewards = provider.getRewards();

        // The host activity must be a MainActivity for this cast.
        adapter = new ClanRewardAdapter(rewards, (MainActivity) activity);
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecoration =
                new PaddingDecoration(FormationPickerFragment.computeCellWidth(activity));
        recyclerView.addItemDecoration(itemDecoration);

        Parcelable savedState = provider.getSavedState();
        // State is applied only after the adapter is attached, so the saved position takes effect
        // on the next layout of the filled list.
        if (savedState != null) {
            layoutManager.onRestoreInstanceState(savedState);
        }
    }

    /**
     * Provides the items and stores the scroll state between stops; getSavedState may return null
     * when nothing was saved.
     */
    public interface ClansRewardsProvider {
        List getRewards();

        void saveState(Parcelable state);
        Parcelable getSavedState();
    }

}
