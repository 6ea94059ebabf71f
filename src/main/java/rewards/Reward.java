package rewards;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import android.view.ViewGroup;

import app.game.MainActivity;

/**
 * Something the player is given: a pack (CardItem), a card (CardReward), coins (CoinReward) or
 * season XP (ExperienceReward). Screens show it with bindView and hand it over with grant.
 */
public abstract class Reward {

    /**
     * Credits the reward to the player's stores.
     */
    public abstract void grant(MainActivity activity);

    /**
     * Adds the reward's view to container. showValue false hides the amount or the pack name.
     */
    public abstract void bindView(MainActivity activity, ViewGroup container, boolean showValue);

    public abstract String getDescription(MainActivity activity);

    /**
     * The reward's plain value: the pack key, the card id, the coin amount or the XP points.
     */
    public abstract Object getValue(MainActivity activity);

    /**
     * Draws the reward's view, as bindView builds it, into a bitmap of its measured size.
     */
    public Bitmap getBitmap(MainActivity activity) {
        FrameLayout holder = new FrameLayout(activity);
        bindView(activity, holder, false);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.measure(unspecified, unspecified);
        int width = Math.max(1, holder.getMeasuredWidth());
        int height = Math.max(1, holder.getMeasuredHeight());
        holder.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        holder.draw(new Canvas(bitmap));
        return bitmap;
    }
}
