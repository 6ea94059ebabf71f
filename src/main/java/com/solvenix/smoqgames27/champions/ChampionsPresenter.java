/*
 * Drives the champions hub screen. On the first loadSquad it copies the cloud champion stats into
 * the shared SavedStats record, and the getters then expose those counters to the fragment.
 * postMatchResult sends the finished run to the cloud client and stores the returned index.
 * handleResponse then shows card rewards when at least five matches were played, and resets the
 * run in both cases. The reset wipes local season data, zeroes the counters and replaces this
 * screen with a fresh presenter, so the new instance starts with statsLoaded false and refetches
 * on its next loadSquad.
 */
package com.solvenix.smoqgames27.champions;

import android.content.DialogInterface;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.career.EntryRepository;
import app.career.SeasonRepository;
import app.game.AppManager;
import app.game.MainActivity;
import app.game.SavedStats;
import app.signin.FirebasePlayer;
import app.signin.GamesBaseActivity;
import app.ui.Screen;
import app.ui2.FullScreenDialogFragment;
import app.ui2.ToastMessage;
import app.util.TimeUtils;
import rewards.CardItem;
import rewards.Reward;
import com.solvenix.smoqgames27.match.ChampionData;
import com.solvenix.smoqgames27.match.ChampionData.RankInfo;
import com.solvenix.smoqgames27.seasonsobjectives.ShowRewardPresenter;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChampionsPresenter implements Screen,
        ChampionsFragment.ChampionsPresenter {
    private MainActivity activity;
    private ChampMatchmaker championsView;
    /**
     * SavedStats reached through getSeasonTickets().getFcManager(); ChampionsRanksFragment and
     * ChampionsSearchPresenter read and write their counters through the same accessor chain.
     */
    private SavedStats seasonStats;
    /**
     * Set per instance, so it is lost whenever resetChampionship swaps in a new presenter.
     */
    private boolean statsLoaded = false;

    public ChampionsPresenter(MainActivity activity) {
        this.activity = activity;
        AppManager appManager = activity.getOpenPackComponent();
        seasonStats = appManager.getSeasonTickets().getFcManager();
        championsView = activity.championsController;
    }

    private void showChampionRewards(int wins, int loses) {
        Log.i("smok", "addFutChampionRewardsAndShow");


        // The rank is derived from the final win/loss record, and its three card names feed both
        // addCase and the reward items below.
        RankInfo rank = ChampionData.getRankInfo(activity, wins, loses);

        AppManager appManager = activity.getOpenPackComponent();


        // Each of the three card names is passed to addCase before the reward screen shows them.
        appManager.getAds().addCase(rank.cardName1);
        appManager.getAds().addCase(rank.cardName2);
        appManager.getAds().addCase(rank.cardName3);

        List<Reward> cardItemList = Arrays.asList(new Reward[]{
                new CardItem(rank.cardName1),
                new CardItem(rank.cardName2),
                new CardItem(rank.cardName3)
        });

        activity.showScreen(new ShowRewardPresenter(activity, cardItemList, ShowRewardPresenter.RewardSource.FUT_CHAMPIONS));
    }

    private void dismissDialog(FullScreenDialogFragment dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void loadSquad(ChampMatchmaker.ResultCallback callback) {
        // After one successful fetch, later calls answer true at once without a network call.
        if (statsLoaded) {
            callback.onResult(true);
            return;
        }
        // When the user is not signed in, only the prompt is shown and the callback is never
        // invoked.
        if (!activity.isSignedIn()) {
            activity.showSignInPrompt();
            return;
        }
        ChampionsCloudClient client = new ChampionsCloudClient(activity);
        client.getStats(new ChampionsCloudClient.StatsCallback() {
            @Override
            public void onResult(ChampStatsResponse stats) {
                // A null result leaves the stored stats untouched and statsLoaded false, so a
                // later call fetches again.
                if (stats != null) {
                    seasonStats.setDifficulty(stats.diff);
                    seasonStats.setScore(stats.scored);
                    seasonStats.setLosses(stats.loses);
                    seasonStats.setWins(stats.wins);
                    seasonStats.setIndex(stats.champDay);
                    statsLoaded = true;
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }
        });
    }

    @Override
    public void postMatchResult(String matchId, FullScreenDialogFragment dialog) {
        // The dialog is still dismissed when the user is not signed in, so it does not stay open
        // behind the prompt.
        if (!activity.isSignedIn()) {
            activity.showSignInPrompt();
            dismissDialog(dialog);
            return;
        }
        ChampionsCloudClient client = new ChampionsCloudClient(activity);
        client.finish(new ChampionsCloudClient.FinishCallback() {
            @Override
            public void onResult(ChampResponse response) {
                // The index is stored before handleResponse because resetChampionship zeroes wins,
                // losses, difficulty, score and form but not the index.
                if (response != null) {
                    activity.getOpenPackComponent().getSeasonTickets().getFcManager().setIndex(response.champDay);
                }
                handleResponse(response, matchId, dialog);
            }
        });
    }

    @Override
    public int getHoursLeft() {
        // Returns the stored score value unchanged.
        return seasonStats.getScore();
    }

    @Override
    public void showLeaderboards() {
        activity.showScreen(new ChampionsMenuPresenter(activity));
    }

    @Override
    public Fragment getFragment() {
        return ChampionsFragment.newInstance(this);
    }

    @Override
    public void login(ChampMatchmaker.ResultCallback callback) {
        if (!activity.isSignedIn()) {
            activity.showSignInPrompt().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            return;
        }
        activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onResult(FirebasePlayer player) {
                if (player == null) {
                    callback.onResult(false);
                    return;
                }
                callback.onResult(true);
            }
        });
    }

    @Override
    public void retryConnect() {
        activity.navigateBack();
    }

    @Override
    public int getPosition() {
        // Returns the stored form value.
        return seasonStats.getForm();
    }

    public void handleResponse(
            ChampResponse response, String matchId, FullScreenDialogFragment dialog) {
        // On a failed finish the user gets a toast, the dialog closes and no reset happens, so the
        // local counters are kept.
        if (response == null) {
            ToastMessage.fromResource(activity, R.string.network_error, 0).show();
            dismissDialog(dialog);
            return;
        }
        int wins = response.wins;
        int loses = response.loses;
        // Rewards are granted only once at least five matches were played
        if (wins + loses >= 5) {
            // For example 4 wins and 1 loss sum to 5 and earn rewards, while 3 and 1 sum to 4 and
            // only reset.
            showChampionRewards(wins, loses);
            resetChampionship(dialog);
        } else {
            resetChampionship(dialog);
        }
    }

    /**
     * Dismisses the dialog first, then sets the clean sheet flag to true, which isChampionsLocked
     * reports, before clearing the season and entry data.
     */
    public void resetChampionship(FullScreenDialogFragment dialog) {
        dismissDialog(dialog);
        activity.getOpenPackComponent().getSeasonTickets().getFcManager().setCleanSheet(true);
        new SeasonRepository(activity).deleteCurrentSeason();
        new EntryRepository(activity).resetStats(0);
        seasonStats.setWins(0);
        seasonStats.setLosses(0);
        seasonStats.setDifficulty(0);
        seasonStats.setScore(0);
        seasonStats.setForm(0);
        // The replacement presenter starts with statsLoaded false, so the next loadSquad refetches
        // from the cloud.
        activity.replaceScreen(new ChampionsPresenter(activity));
    }

    @Override
    public boolean isChampionsLocked() {
        // The locked state is the clean sheet flag that resetChampionship sets.
        return seasonStats.isCleanSheet();
    }

    @Override
    public int getLosses() {
        return seasonStats.getLosses();
    }

    @Override
    public int getWins() {
        return seasonStats.getWins();
    }

    @Override
    public List getOpponents() {
        // pickFirst turns the record into points that are compared against each row's minPoints
        // below.
        int pos = ChampionData.pickFirst(getWins(), getLosses());

        // One entry per distinct rank reachable with up to 15 wins
        List<ChampionsRankItem> tables = new ArrayList<>();
        // The 0–0 rank always becomes the first row. The loop then walks 0 to 15 wins with no
        // losses and adds a row only when the name differs from the last added one, so runs of
        // equal names collapse into a single row.
        RankInfo prev = ChampionData.getRankInfo(activity, 0, 0);
        tables.add(new ChampionsRankItem(prev));
        for (int i = 0; i <= 15; i++) {
            RankInfo table = ChampionData.getRankInfo(activity, i, 0);
            if (!table.name.equals(prev.name)) {
                tables.add(new ChampionsRankItem(table));
                prev = table;
            }
        }
        // Mark the highest rank whose threshold the current points reach
        int index = 0;
        // The scan keeps the last row whose minPoints is at most pos; if no row qualifies, the
        // first row stays marked.
        for (int i = 0; i < tables.size(); i++) {
            if (tables.get(i).rank.minPoints <= pos) {
                index = i;
            }
        }
        tables.get(index).selected = true;
        return tables;
    }

    @Override
    public String getTimeLeft() {
        // The argument is a constant, so this text does not depend on the stored stats.
        return TimeUtils.formatElapsed(17);
    }

    @Override
    public void playMatch() {
        // Opens the lineup screen from which a match search is started.
        activity.showScreen(new ChampionsRanksFragment(activity));
    }

    @Override
    public int getMinutesLeft() {
        // Score minus difficulty; for example a score of 12 and a difficulty of 5 give 7.
        return seasonStats.getScore() - seasonStats.getDifficulty();
    }
}
