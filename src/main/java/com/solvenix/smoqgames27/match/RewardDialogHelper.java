/*
 * Tracks a matches bonus counter held by the host's clubs manager and, once it is used up, shows a
 * full-screen dialog that grants 10000 coins. spendCoin lowers the counter by one, hasNoCoins and
 * showDialogIfEmpty test it for zero or below, and either dialog button pays the coins once,
 * refills the counter, then opens the pack menu or runs the caller's action.
 */
package com.solvenix.smoqgames27.match;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.smoqgames.smoq27.R;

import java.util.Random;

import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.game.CoinSource;
import app.game.MainActivity;
import app.game.PlayerState;
import app.packs.PackMenuPresenter;
import app.ui2.FullScreenDialogFragment;

public class RewardDialogHelper {
    private PlayerState counter;
    private BaseFragment dialogHost;
    /**
     * Guards against paying twice when both buttons are tapped; it is reset each time the dialog
     * content is created.
     */
    private boolean rewardGiven;
    private MainActivity host;

    public RewardDialogHelper(BaseFragment dialogHost, MainActivity host) {
        this.host = host;
        this.dialogHost = dialogHost;
        counter = host.getOpenPackComponent().getClubsManager();
    }

    /**
     * Pays coins only on the first call after the flag is reset; the counter is refilled only if
     * it was zero or below when the dialog was built, to a value from 15 to 24 because nextInt(10)
     * yields 0 to 9.
     */
    private void grantBonusCoins(int mc, PlayerState savedCounter, Random random) {
        if (!rewardGiven) {
            rewardGiven = true;
            host.rewardCoins(10000, CoinSource.SOCIAL_REWARD);
            if (mc <= 0) {
                int coins = (random.nextInt(10) + 15);
                savedCounter.setMatchesBonus(coins);
            }
        }
    }

    public void showAdditionalRewardDialog(final Runnable action) {

        dialogHost.showOverlay(new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(ViewGroup parent, final FullScreenDialogFragment dialog) {
                LayoutInflater inflater = LayoutInflater.from(host);

                View v = inflater.inflate(R.layout.dialog_additional_reward_coins, parent, false);

                CardViewBinder.addCoinsView(host, 10000, (ViewGroup) v.findViewById(R.id.coins_view), true);

                dialog.disableCancel();

                final Button ok_button = (Button) v.findViewById(R.id.ok_button);
                final Button cancel_button = (Button) v.findViewById(R.id.cancel_button);

                final Random random = host.random;
                // Captured once when the dialog is built, so grantBonusCoins tests this value
                // rather than the counter at click time.
                final int mc = counter.getMatchesBonus();

                // A random flip decides which of the two buttons leads to the pack menu, so both
                // listeners check the same flag to pick their branch.
                final boolean secondOption = random.nextBoolean();
                if (secondOption) {
                    ok_button.setText(R.string.goto_packs);
                    cancel_button.setText(R.string.ok);
                } else {
                    ok_button.setText(R.string.ok);
                    cancel_button.setText(R.string.goto_packs);
                }

                rewardGiven = false;
                ok_button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        grantBonusCoins(mc, counter, random);
                        if (secondOption) {
                            host.pushScreen(new PackMenuPresenter(host));
                        } else {
                            action.run();
                        }
                        dialog.hideMainSheet();
                    }
                });
                cancel_button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        grantBonusCoins(mc, counter, random);
                        if (!secondOption) {
                            host.pushScreen(new PackMenuPresenter(host));
                        } else {
                            action.run();
                        }
                        dialog.hideMainSheet();
                    }
                });

                return v;
            }
        });
    }

    public boolean hasNoCoins() {
        PlayerState counter = this.counter;
        int mc = counter.getMatchesBonus();
        final boolean needCoins = mc <= 0;
        return needCoins;
    }

    public void showDialogIfEmpty(Runnable action) {
        PlayerState counter = this.counter;

        int mc = counter.getMatchesBonus();
        if (mc <= 0) {
            showAdditionalRewardDialog(action);
        }
    }

    /**
     * No lower bound is applied, so repeated calls can drive the counter below zero; hasNoCoins
     * and showDialogIfEmpty treat any value at or below zero alike. Example: a counter of 1
     * becomes 0, the dialog then shows, and a tap refills it to a value such as 22.
     */
    public void spendCoin() {
        int mc = counter.getMatchesBonus();
        counter.setMatchesBonus(mc -1);
    }
}
