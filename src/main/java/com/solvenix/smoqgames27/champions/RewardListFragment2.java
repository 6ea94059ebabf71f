/*
 * Shows a host-supplied reward list in a RecyclerView and keeps its scroll position in the host
 * rather than in the fragment. setUpContent builds the list from host.getRewards and restores any
 * state the host holds. onStop writes the layout manager's state back, so a new instance for the
 * same host reopens at the same position.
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

public class RewardListFragment2 extends BaseFragment {

    protected RewardListHost host;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    public interface RewardListHost {

        void saveState(Parcelable state);

        Parcelable getSavedState();

        List getRewards();
    }

    /**
     * The host is set only here, so the fragment must be created through this method for
     * setUpContent and onStop to work.
     */
    public static RewardListFragment2 newInstance(RewardListHost host) {
        RewardListFragment2 fragment = new RewardListFragment2();
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_reward_list, viewGroup, false);
    }

    @Override
    public void onStop() {
        // recyclerView and layoutManager are both set in setUpContent, so this check skips the
        // save when content was never set up.
        if (recyclerView != null) {
            host.saveState(layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }

    @Override
    public void setUpContent() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        TextView upper_name = rootView.findViewById(R.id.upper_name);
        upper_name.setText(R.string.fc_top100_rewards);

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        List rewards = host.getRewards();
        adapter = new RewardCellAdapter(rewards, (MainActivity) activity);
        recyclerView.setAdapter(adapter);

        // Cell padding comes from the formation picker's cell width.
        int minWidth = FormationPickerFragment.computeCellWidth(activity);
        PaddingDecoration decoration = new PaddingDecoration(minWidth);
        recyclerView.addItemDecoration(decoration);

        Parcelable savedState = host.getSavedState();
        if (savedState != null) {
            layoutManager.onRestoreInstanceState(savedState);
        }
    }
}
