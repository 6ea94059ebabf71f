/*
 * Shows an animated drop sequence over a blurred backdrop for a set of cards supplied by a
 * DropHost. Once the root view is laid out, setUpContent runs startDrop. That method reads the
 * cards and a drop table from the host, prebuilds card-over-gradient bitmaps only for the
 * legendary indexes, and hands them, with the first drop order and the host's Random, to the
 * DropView. The ready flag is false while the drop plays and returns to true after the view's
 * finish callback has called the host's onDropFinished. The host field must be set before the
 * fragment is laid out.
 */
package app.simulation;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.solvenix.smoqgames27.drop.DropView;
import com.solvenix.smoqgames27.drop.Rarity;
import com.smoqgames.smoq27.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import app.drop.DropTable;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.packs2.PackPresenter;
import jp.wasabeef.blurry.Blurry;
import rewards.Reward;

public class DropFragment extends BaseFragment implements PackPresenter.Dismissable {

    private boolean ready = true;
    DropHost host;
    private DropView dropView;
    private ViewGroup container;

    private View glass;

    // Draws the scaled card centered over the rarity gradient on a translucent 4:3 canvas.
    public static Bitmap combineBitmaps(int height, Bitmap bitmap1, Bitmap bitmap2) {
        // Keeps the card's aspect ratio at the target height; e.g. a 300x400 card at height 512
        // becomes 384 wide, with integer division truncating.
        int w = bitmap1.getWidth() * height / bitmap1.getHeight();
        Bitmap b1 = Bitmap.createScaledBitmap(bitmap1, w, height, false);

        // The canvas is 4:3 of the height, e.g. 512 tall gives 682 wide; a card wider than this
        // gets a negative left offset below and is clipped.
        int width = 4 * height / 3;
        Bitmap b3 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b3);

        c.drawColor(Color.parseColor("#33000000"));
        // The gradient strip starts at 362/512 of the height (y=362 at 512), and startDrop scales
        // it 150/512 tall, so it ends at the bottom edge; it is drawn before the card so the card
        // covers it.
        c.drawBitmap(bitmap2, 0, height * 362 / 512, null);

        c.drawBitmap(b1, (width - w) / 2, 0, null);


        return b3;
    }

    private void startDrop() {
        // size below comes from dropView.getHeight(), which is only meaningful after layout;
        // setUpContent defers this call through runOnRootLayout for that reason.
        List<Reward> list = host.getCards();
        // DropPresenter's getDropTable also records the chosen index used later by onDropFinished,
        // so this call must come before the drop ends.
        DropTable dropTable = host.getDropTable();
        Set<Integer> legardySet = dropTable.getLegendaryIndexes();
        int[][] dropOrderList = dropTable.getDropOrders();
        // Only the first drop order is played.
        int[] drop1 = dropOrderList[0];


        int size = dropView.getHeight();

        Map<Rarity, Bitmap> map = new HashMap<>();
        Rarity[] values = Rarity.values();
        // One gradient per Rarity, scaled to the canvas width 4*size/3 and a strip 150*size/512
        // tall, matching the offset combineBitmaps uses.
        for (Rarity rarity : values) {
            map.put(rarity, Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(activity.getResources(), rarity.getGradientResIdForDraw()), 4 * size / 3,
                    150 * size / 512, false));
        }

        // Entries at non-legendary indexes stay null; the view receives only imapApp, keyed by
        // card index.
        Bitmap[] bitmaps = new Bitmap[list.size()];

        Map<Integer, Bitmap> imapApp = new HashMap<>();

        for (int i = 0; i < list.size(); i++)
            if (legardySet.contains(i)) {
                Reward reward = list.get(i);
                // The activity must be a MainActivity, or this cast throws.
                Bitmap bmp = reward.getBitmap((MainActivity) activity);
                bitmaps[i] = combineBitmaps(size, bmp, map.get(host.rarityOf(reward)));
                imapApp.put(i, bitmaps[i]);
            }

        Blurry.with(activity)
                .radius(25)
                .sampling(2)
                .onto(container);

        // The drop view and the glass overlay both grow vertically from 0 to full height over 400
        // ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(dropView, "scaleY", 0f, 1f);
        animator.setDuration(400);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(glass, "scaleY", 0f, 1f);
        animator1.setDuration(400);
        animator1.setInterpolator(new AccelerateInterpolator());
        animator1.start();
        glass.setVisibility(View.VISIBLE);

        DropFragment self = this;
        // ready is reset only after the host callback returns.
        dropView.setOnFinishDrawListener(() -> {
            self.host.onDropFinished(self);
            self.ready = true;
        });

        // Cleared before the drop starts, so isDismissable refuses a back action for the whole
        // drop.
        ready = false;
        dropView.startDropRandom(imapApp, drop1, host.getRandom());
    }

    public interface DropHost {
        DropTable getDropTable();

        Rarity rarityOf(Reward reward);

        Random getRandom();

        void onDropFinished(DropFragment dropFragment);

        List<Reward> getCards();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {

        return (ViewGroup) inflater.inflate(R.layout.fragment_pack_and_play_drop, parent, false);
    }

    @Override
    protected void setUpContent() {

        container = rootView.findViewById(R.id.main_containter);
        glass = rootView.findViewById(R.id.glass);

        dropView = container.findViewById(R.id.gameView);

        // Putting the surface on top with a transparent pixel format lets undrawn areas show the
        // blurred container behind it.
        dropView.setZOrderOnTop(true);
        dropView.getHolder().setFormat(PixelFormat.TRANSPARENT);

        DropFragment self = this;
        runOnRootLayout(() -> {
            self.startDrop();
        });
    }

    @Override
    public boolean isDismissable() {
        return ready;
    }
}
