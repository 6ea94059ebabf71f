/*
 * A Reward for a fixed coin amount tied to a CoinSource. grant passes both to rewardCoins, while
 * the view and the description show the same amount.
 */
package rewards;

import android.view.ViewGroup;

import app.game.CardViewBinder;
import app.game.CoinSource;
import app.game.MainActivity;
import app.util.UiHelper;

/**
 * An amount of coins, credited under its source so the per-source caps apply.
 */
public class CoinReward extends Reward {
    private final int amount;
    /**
     * Passed unchanged to rewardCoins with the amount.
     */
    private final CoinSource source;

    public CoinReward(int amount, CoinSource source) {
        this.amount = amount;
        this.source = source;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public void grant(MainActivity activity) {
        activity.rewardCoins(amount, source);
    }

    @Override
    public void bindView(MainActivity activity, ViewGroup container, boolean showValue) {
        CardViewBinder.addCoinsView(activity, amount, container, showValue);
    }

    @Override
    public String getDescription(MainActivity activity) {
        // The int amount is widened to long for formatLong.
        return UiHelper.formatLong(amount);
    }

    @Override
    public Object getValue(MainActivity activity) {
        return amount;
    }
}
