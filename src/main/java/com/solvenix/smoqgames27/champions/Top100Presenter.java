/*
 * Backs Top100Fragment: it loads the ranking from the cloud, caches the first successful response,
 * and grants and records the top-100 reward. The unranked flag selects which board getTop100
 * fetches. It also makes isRanked false, which keeps the fragment from offering a reward.
 */
package com.solvenix.smoqgames27.champions;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import rewards.Reward;
import app.signin.FirebasePlayer;
import app.signin.GamesBaseActivity;
import app.ui.Screen;

import com.solvenix.smoqgames27.match.ChampionData;

import java.util.ArrayList;
import java.util.List;

public class Top100Presenter implements Screen, Top100Fragment.Top100Actions {

    private MainActivity activity;
    private boolean unranked;

    public Top100Presenter(MainActivity activity, boolean unranked) {
        this.activity = activity;
        this.unranked = unranked;
    }

    @Override
    public Fragment getFragment() {
        return Top100Fragment.newInstance(this);
    }

    public interface Top100Callback {
        void onLoaded(Top100Response top100Response);
    }

    @Override
    public void openRewards() {
        activity.showScreen(new ChampionsPresenter2(activity));
    }

    /**
     * Grants the three rewards for the rank, then stores the day as the round stat read by
     * getSavedDay, so the fragment does not offer that day's reward again. The rewards screen then
     * lists what was granted.
     */
    @Override
    public void claimReward(int day, int rank) {
        List<Reward> rewards = new ArrayList<>();
        RewardInfo rewardInfo = ChampionData.getTopRankInfo(activity, rank);
        rewards.add(rewardInfo.reward1);
        rewards.add(rewardInfo.reward2);
        rewards.add(rewardInfo.reward3);
        for (Reward reward : rewards) {
            reward.grant(activity);
        }
        activity.getOpenPackComponent().getSeasonTickets().getFcManager().setRoundStat2(day);
        activity.showScreen(new ChampionsRewardTab(activity, rewards));
    }

    @Override
    public int getSavedDay() {
        return activity.getOpenPackComponent().getSeasonTickets().getFcManager().getRoundStat2();
    }

    @Override
    public boolean isRanked() {
        return !unranked;
    }

    /**
     * Set only to a non-null response, so a failed load is retried on the next call; it lasts as
     * long as this presenter.
     */
    private Top100Response cachedResponse;

    @Override
    public void loadTop100(Top100Callback callback) {
        if (cachedResponse != null) {
            callback.onLoaded(cachedResponse);
        } else if (activity.isSignedIn() || unranked) {
            activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
                @Override
                public void onResult(FirebasePlayer player) {
                    if (player == null) {
                        callback.onLoaded(null);
                    } else {
                        ChampionsCloudClient championsCloudClient = new ChampionsCloudClient(activity);
                        championsCloudClient.getTop100(unranked, new ChampionsCloudClient.Top100Callback() {
                            @Override
                            public void onResult(Top100Response response) {
                                if (response == null) {
                                    callback.onLoaded(null);
                                } else {
                                    cachedResponse = response;
                                    callback.onLoaded(response);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            activity.showSignInPrompt();
        }
    }
}
