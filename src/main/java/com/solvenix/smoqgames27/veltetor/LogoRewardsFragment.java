/*
 * Shows the reward list for a RewardsSource: newInstance stores the source, createContentView
 * inflates the layout, and setUpContent fills the background, info text and list from that source.
 * RewardsSource is the contract LogoRewardsLevel implements to supply the background drawable and
 * the milestone items.
 */
package com.solvenix.smoqgames27.veltetor;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.BaseFragment;
import app.game.MainActivity;

public class LogoRewardsFragment extends BaseFragment {

    ListView strikerList;
    private RewardsSource source;

    /**
     * The source is kept only in a field rather than in fragment arguments, so setUpContent needs
     * an instance made through this method.
     */
    public static Fragment newInstance(RewardsSource source) {
        LogoRewardsFragment fragment = new LogoRewardsFragment();
        fragment.source = source;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_2048_rewards, container, false);
    }

    @Override
    protected void setUpContent() {
        strikerList = (ListView) rootView.findViewById(R.id.striker_list);

        ImageView backgroundImageView = (ImageView) rootView.findViewById(R.id.background);
        backgroundImageView.setImageResource(source.getBackgroundRes());
        TextView infoText = (TextView) rootView.findViewById(R.id.info);
        infoText.setText(R.string.level_unlock_rewards);

        // The adapter receives the list returned by source.getItems, which for LogoRewardsLevel is
        // a view without the first item.
        LogoRewardsAdapter adapter = new LogoRewardsAdapter(source.getItems(), (MainActivity) activity, layoutInflater);
        strikerList.setAdapter(adapter);
        source.getItems();
    }

    public interface RewardsSource {
        int getBackgroundRes();
        List getItems();
    }
}
