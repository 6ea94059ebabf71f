/*
 * Tab-host screen for one season. It sets the season background and turns the top bar's coin
 * display into an XP icon with "points/next threshold" text. The points come from the manager's
 * getSeasonTimestamp. The threshold comes from the season's reward list, whose items
 * loadRewardStates marks as claimed or unlocked from the manager's stored ids.
 */
package com.solvenix.smoqgames27.seasonsobjectives;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import app.packs.BaseTabsFragment;

import java.util.List;
import java.util.Set;

public class SeasonLevelFragment extends BaseTabsFragment {
    /**
     * Stays 1 when the no-argument constructor is used.
     */
    int seasonNumber = 1;

    public SeasonLevelFragment() {
    }

    public static Fragment newInstance(TabProvider provider, int season) {
        SeasonLevelFragment seasonLevelFragment = new SeasonLevelFragment(season);
        seasonLevelFragment.provider = provider;
        return seasonLevelFragment;
    }

    public SeasonLevelFragment(int season) {
        this.seasonNumber = season;
    }

    /**
     * Scans the list in its order and returns the first level above current. With levels 10, 20,
     * 30, a current of 15 gives 20, and a current of 30 or more gives the last level, 30. An empty
     * list throws.
     */
    private int findNextThreshold(int current, List<SeasonRewardItem> rewards) {
        for (SeasonRewardItem r : rewards) {
            if (current < r.level)
                return r.level;
        }
        return rewards.get(rewards.size() - 1).level;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_bottom_tabs_season, container, false);
    }

    @Override
    protected void setUpContent() {
        super.setUpContent();
        ((ImageView) rootView.findViewById(R.id.background)).setImageResource(R.drawable.background_seasons);
        ViewGroup topBarLayout = (ViewGroup) rootView.findViewById(R.id.top_bar);
        ImageView coinsImageView = (ImageView) topBarLayout.findViewById(R.id.suchCoinsIco);
        TextView coinsText = (TextView) topBarLayout.findViewById(R.id.suchCoinsCount);
        coinsImageView.setImageResource(R.drawable.xp_icon);
        // The long value from getSeasonPoints is narrowed to int.
        int seasonPoints = (int) getSeasonPoints(seasonNumber);
        // Only the levels matter for the threshold. The claimed flags that loadRewardStates(false)
        // sets are not read here.
        coinsText.setText(seasonPoints + "/" + findNextThreshold(seasonPoints, loadRewardStates(false)));
    }

    public List getRewardList(int seasonId) {
        return getGameActivity().getOpenPackComponent().getSeasonObjectives().getSeasonRewardList(seasonId);
    }

    /**
     * Stored ids are 1-based, so id i marks list item i - 1. One call sets either the unlocked
     * flag or the claimed flag, chosen by the argument, and changes the items in place.
     */
    public List loadRewardStates(boolean unlocked) {
        Set<Integer> claimedLevels = getGameActivity().getOpenPackComponent().getSeasonObjectives().getClaimedIds(seasonNumber, unlocked);
        List rewards = getRewardList(seasonNumber);
        for (int i = 1; i <= rewards.size(); ++i) {
            if (claimedLevels.contains(Integer.valueOf(i))) {
                if (unlocked) {
                    ((SeasonRewardItem) rewards.get(i - 1)).unlocked = true;
                } else {
                    ((SeasonRewardItem) rewards.get(i - 1)).claimed = true;
                }
            }
        }
        return rewards;
    }

    public long getSeasonPoints(int seasonId) {
        return getGameActivity().getOpenPackComponent().getSeasonObjectives().getSeasonTimestamp(getGameActivity(), seasonId);
    }
}
