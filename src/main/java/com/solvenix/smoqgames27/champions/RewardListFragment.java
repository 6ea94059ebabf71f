/*
 * Shows a styled reward list whose look and data all come from a provider. setUpContent sets the
 * background image, shows or hides the title, builds a vertical list with RewardsAdapter in the
 * provider's style plus a padding decoration, and restores any saved scroll state. onStop hands
 * the current scroll state back to the provider.
 */
package com.solvenix.smoqgames27.champions;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.BaseFragment;
import app.packs.FormationPickerFragment;
import app.packs.PaddingDecoration;
import app.packs2.PackCatalog;

public class RewardListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    protected RewardListProvider provider;

    public static RewardListFragment newInstance(RewardListProvider provider) {
        RewardListFragment fragment = new RewardListFragment();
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
        // Both recyclerView and layoutManager are set in setUpContent, so a stop before setup
        // saves nothing.
        if (recyclerView != null) {
            Parcelable state = layoutManager.onSaveInstanceState();
            provider.saveState(state);
        }
        super.onStop();
    }

    @Override
    public void setUpContent() {
        recyclerView = rootView.findViewById(R.id.list);
        ImageView image = rootView.findViewById(R.id.background);
        image.setImageResource(provider.getBackgroundResource());

        String title = provider.getTitle();
        // A null title hides the whole title container rather than showing empty text.
        if (title == null) {
            rootView.findViewById(R.id.title_container).setVisibility(View.GONE);
        } else {
            TextView upperName = rootView.findViewById(R.id.upper_name);
            upperName.setText(title);
        }

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        List rewards = provider.getRewards();

        // The provider's PackCatalog is passed to RewardsAdapter as the style for its rows.
        adapter = new RewardsAdapter(rewards, activity, provider.getRewardStyle());
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecoration =
                new PaddingDecoration(FormationPickerFragment.computeCellWidth(activity));
        recyclerView.addItemDecoration(itemDecoration);

        Parcelable savedState = provider.getSavedState();
        // Applied after the adapter is attached so the saved position takes effect when the list
        // lays out.
        if (savedState != null) {
            layoutManager.onRestoreInstanceState(savedState);
        }
    }

    /**
     * getTitle may return null to hide the header; saveState and getSavedState keep the scroll
     * position across stops, with null meaning nothing was saved.
     */
    public interface RewardListProvider {
        int getBackgroundResource();
        String getTitle();
        List getRewards();
        PackCatalog getRewardStyle();

        void saveState(Parcelable state);
        Parcelable getSavedState();
    }

}
