/*
 * Full-size overlay that plays pixel-shatter effects over other views. shatterAndFade shakes,
 * shrinks and fades a target view while launchShatter starts a PixelShatterAnimator built from a
 * capture of it. Each running animator stays in animators until it ends, and onDraw has every one
 * of them draw, which invalidates this view again for the next frame.
 */
package effects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import app.ui.AnimatorEndListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ShatterView extends View {

    public ShatterView(Context context) {
        super(context);
        initPadding();
    }

    public static ShatterView attachTo(Activity activity, ViewGroup container) {
        ShatterView shatterView = new ShatterView(activity);
        // -1 for both sizes is MATCH_PARENT, so the overlay covers the whole container.
        container.addView(shatterView, new ViewGroup.LayoutParams(-1, -1));
        return shatterView;
    }

    public void launchShatter(Bitmap bitmap,
                              Rect boundsToAnimate,
                              long startDelay,
                              long duration,
                              AnimatorEndListener endListener) {

        PixelShatterAnimator shatterAnimator = new PixelShatterAnimator(this, bitmap, boundsToAnimate);

        // Added before start so that a finished animator leaves the list that onDraw walks.
        shatterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animators.remove(animation);
            }
        });

        shatterAnimator.setStartDelay(startDelay);
        // Replaces the default duration that the animator's constructor set.
        shatterAnimator.setDuration(duration);

        animators.add(shatterAnimator);

        shatterAnimator.start();

        shatterAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // A null endListener is skipped.
                Animator.AnimatorListener listener = endListener;
                if (listener != null) {
                    listener.onAnimationEnd(animator);
                }
            }
        });
    }

    private List animators = new ArrayList<>();

    public void shatterAndFade(View viewToAnimate, AnimatorEndListener endListener) {
        Rect boundsToAnimate = new Rect();
        viewToAnimate.getGlobalVisibleRect(boundsToAnimate);

        int[] location = new int[2];
        getLocationOnScreen(location);
        // Subtracts this view's screen position from the target's visible rectangle. The negative
        // inset then widens it by padding on every side: a 100-wide rectangle with padding 32
        // becomes 164 wide.
        boundsToAnimate.offset(-location[0], -location[1]);

        boundsToAnimate.inset(-padding[0], -padding[1]);

        ValueAnimator vibe = ValueAnimator.ofFloat(0f, 1f);
        vibe.setDuration(150);

        vibe.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            Random rnd = new Random();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame moves the view by a random offset of up to 2.5% of its size either
                // way.
                viewToAnimate.setTranslationX((rnd.nextFloat() - 0.5f) * viewToAnimate.getWidth() * 0.05f);
                viewToAnimate.setTranslationY((rnd.nextFloat() - 0.5f) * viewToAnimate.getHeight() * 0.05f);
            }
        });

        vibe.start();

        // Shrink and fade wait 100 ms, the same delay given to the shatter, so the particles
        // appear as the view vanishes; the bitmap is captured now, before the view shrinks.
        viewToAnimate.animate().setDuration(150).setStartDelay(100).scaleX(0f)
                .scaleY(0f).alpha(0f).start();

        launchShatter(ViewUtils.captureBitmap(viewToAnimate), boundsToAnimate, 100, PixelShatterAnimator.duration, endListener);
    }

    private int[] padding = new int[2];

    private void initPadding() {
        Arrays.fill(padding, ViewUtils.dp(32));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (Object animator : animators) {

            ((PixelShatterAnimator) animator).drawFrame(canvas);
        }
    }
}
