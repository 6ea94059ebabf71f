/*
 * Backs the draft mode's main screen: the division table, rating, tickets and rewards, plus the
 * entry points to play or restart. Its values come from the shared DraftMatchController and from
 * ChampionData's divisions. loadState checks sign-in and then loads the player's form into the
 * controller. Play opens DraftSearchPresenter, and a claimed reward opens RewardPageData. Restart
 * resets two TacticsPrefs values and replaces this screen with a new instance.
 */
package app.drareno;

import android.content.DialogInterface;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.match.ChampionData;
import com.smoqgames.smoq27.R;

import app.sbc.RewardPageData;

import app.ui.Screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.signin.FirebasePlayer;
import app.signin.GamesBaseActivity;

import rewards.CardItem;
import rewards.CoinReward;
import rewards.Reward;

import app.game.CoinSource;
import app.game.MainActivity;
import app.game.TacticsPrefs;

public class DrareNoPresenter2 implements Screen, DrareNoFragment.DrareNoCallbacks {

    private MainActivity activity;
    private DraftMatchController model;
    /**
     * Static, so the saved state is shared across instances, including the one that restartDraft
     * creates.
     */
    private static Parcelable savedState;

    public DrareNoPresenter2(MainActivity activity) {
        this.activity = activity;
        this.model = activity.draftMatchController;
    }

    @Override
    public Fragment getFragment() {
        return DrareNoFragment.newInstance(this);
    }

    @Override
    public void restoreState(Parcelable parcelable) {
        savedState = parcelable;
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public int getPoints() {
        // The point cap is the point limit of division 1.
        return ChampionData.getDivision(1).getPointLimit();
    }

    @Override
    public void retryLogin() {
        activity.navigateBack();
    }

    @Override
    public int getMaxPoints() {
        // Coins are capped at that limit: with a limit of 100 and 140 coins, this returns 100.
        return Math.min(model.getCoins(), getPoints());
    }

    @Override
    public int getFormRecord() {
        return model.getForm();
    }

    @Override
    public List getRows() {
        int currentPoints = getMaxPoints();
        List rows = new ArrayList<>();
        // Copied before reversing so the list returned by buildDivisions is left untouched.
        List<ChampionData.Division> divisions = new ArrayList<>(ChampionData.buildDivisions());
        Collections.reverse(divisions);

        for (ChampionData.Division division : divisions) {
            // Each row stores the points still missing, never below zero, and is selected once the
            // current points reach its limit. With 40 points, a limit of 30 gives 0 and is
            // selected, while a limit of 60 gives 20.
            DraftSlot slot = new DraftSlot(Math.max(0, division.getPointLimit() - currentPoints), division);

            if (slot.match.getPointLimit() <= currentPoints) {
                slot.selected = true;
            }
            rows.add(slot);
        }
        return rows;
    }

    @Override
    public ChampionData.Division getNextMilestone() {
        // The ticket count doubles as the division index for the next milestone.
        int tries = getRemainingTries();
        return ChampionData.getDivision(tries);
    }

    @Override
    public void onPlayMatch() {
        activity.showScreen(new DraftSearchPresenter(activity));
    }

    @Override
    public void onLeaderboardClicked() {
        activity.showLeaderboard(R.string.leaderboard_best_elo_rating);
    }

    @Override
    public int getBonus() {
        return model.getEloDelta();
    }

    @Override
    public int getRating() {
        return model.getElo();
    }

    @Override
    public int getRemainingTries() {
        return model.getTickets();
    }

    @Override
    public void restartDraft() {
        TacticsPrefs tacticsPrefs = activity.getOpenPackComponent().getSeasonTickets().getDmManager();
        tacticsPrefs.setPass(0);
        tacticsPrefs.setDefense(10);
        activity.replaceScreen(new DrareNoPresenter2(activity));
    }

    @Override
    public void claimReward(int pos) {
        // Rewards come from the division that matches the ticket count before a ticket is
        // consumed.
        ChampionData.Division division = getNextMilestone();
        List<Reward> rewardList = Arrays.asList(new CoinReward(division.getCoinReward(), CoinSource.DRAFT_MASTER),
                new CardItem(division.getPrimaryCard()),
                new CardItem(division.getSecondaryCard())
        );
        for (Reward reward : rewardList) {
            reward.grant(activity);
        }

        // Read before consuming, so with 3 tickets the page title uses 3 even though a ticket is
        // taken right after.
        int number = getRemainingTries();
        if (number > 0) {
            model.consumeTicket();
        }
        activity.showScreen(new RewardPageData(activity, pos,
                activity.getString(R.string.drareno_division_num, number), rewardList, activity.getString(R.string.drareno_congratulations),
                activity.getString(R.string.drareno_division_completed), activity.getString(R.string.reward_bottom_text)));
    }

    @Override
    public void loadState(final DraftMatchController.ResultCallback callback) {
        // Without sign-in, the prompt is shown and closing it leaves the screen; the callback is
        // not called on this path.
        if (!activity.isSignedIn()) {
            activity.showSignInPrompt().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    activity.navigateBack();
                }
            });
        } else {
            activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
                @Override
                public void onResult(FirebasePlayer player) {
                    // A missing player reports failure; otherwise the result of loading the form
                    // is passed through unchanged.
                    if (player == null) {
                        callback.onResult(false);
                    } else {
                        model.loadPlayerForm(player,
                                new DraftMatchController.ResultCallback() {
                                    @Override
                                    public void onResult(boolean isSuccess) {
                                        callback.onResult(isSuccess);
                                    }
                                });
                    }
                }
            });
        }
    }
}
