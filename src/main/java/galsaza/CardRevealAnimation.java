/*
 * Plays one card's reveal in two phases. First the reveal set shrinks the pick view from 3x to
 * normal size while fading it in. When that set ends, the container becomes visible and, unless
 * cancelled, a flare scales 0 to 1 and back while the pick view's animated fraction counts from
 * 100 to 0. The constructor only builds the reveal set, and the caller starts it through
 * getRevealSet.
 */
package galsaza;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.solvenix.smoqgames27.pick.PickAnimationView;
import com.smoqgames.smoq27.R;

import animation.ease.AnimatorUtils;
import app.game.BaseFragment;
import app.ui.AnimatorEndListener;
import android.animation.AnimatorListenerAdapter;

public class CardRevealAnimation {

	/**
	 * Created inside the reveal set's end listener, so it stays null until the reveal finishes;
	 * fadeAnimator is the same.
	 */
	private AnimatorSet flipSet;
	private ValueAnimator fadeAnimator;
	private boolean cancelled = false;
	private PickAnimationView pickView;
	private AnimatorSet revealSet;

	public CardRevealAnimation(final BaseFragment fragment,
							   final PickAnimationView pickView, final ViewGroup container,
							   final View flareView, int delay, int duration, final int flipDelay) {



		this.pickView = pickView;

        revealSet = createRevealSet(duration, pickView, delay);

        // Runs both when the reveal plays out and when cancel() ends it early; the container is
        // shown in both cases, and only the later steps depend on the flag.
        revealSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {

                container.setVisibility(View.VISIBLE);

                if(cancelled) {
                    return;
                }
				pickView.setStarted(true);

                // Values 0 to 1000 are divided by 1000f for the scale, so a value of 250 gives
                // scale 0.25.
                int startValue = 0;
                int endValue = 1000;
                ValueAnimator animatorA = new ValueAnimator();
                animatorA.setObjectValues(startValue, endValue);
                animatorA.setDuration(300);
                animatorA.addListener(new AnimatorListenerAdapter() {
					 @Override
					 public void onAnimationStart(Animator animation) {
						 fragment.playSound(R.raw.card_pick_turn_and_draft_show);
					 }
				});
                animatorA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
						flareView.setScaleX(value / 1000f);
						flareView.setScaleY(value / 1000f);
						flareView.invalidate();
                    }
                });


                ValueAnimator animatorB = new ValueAnimator();
                animatorB.setObjectValues(endValue, startValue);
                animatorB.setDuration(300);
                animatorB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        flareView.setScaleX(value / 1000f);
						flareView.setScaleY(value / 1000f);
						flareView.invalidate();
                    }
                });

				flipSet = new AnimatorSet();
				flipSet.playSequentially(animatorA, animatorB);
				// The delay comes before animatorA, and animatorB follows it, so the flare spans
				// 600 ms after flipDelay, the same window as the fade below.
				flipSet.setStartDelay(flipDelay);
				flipSet.start();


                fadeAnimator = new ValueAnimator();
                fadeAnimator.setObjectValues(100, 0);
                fadeAnimator.setDuration(600);
                fadeAnimator.setStartDelay(flipDelay);
                fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        pickView.setAnimatedFraction(value);
						pickView.invalidate();
                    }
                });
                fadeAnimator.start();


            }

        });

    }


	private static  AnimatorSet createRevealSet(int duration, View view, int startDelay) {
		AnimatorSet animatorSet = new AnimatorSet();

		float animationDuration = (float) duration;
		ObjectAnimator scaleX = (ObjectAnimator) AnimatorUtils.setEase(animationDuration,
				ObjectAnimator.ofFloat(view, "scaleX", 3f, 1f));
		ObjectAnimator scaleY = (ObjectAnimator) AnimatorUtils.setEase(animationDuration,
				ObjectAnimator.ofFloat(view, "scaleY", 3f, 1f));
		ObjectAnimator alpha = ObjectAnimator
				.ofFloat(view, "alpha", 0.0f, 1f);

		animatorSet.playTogether(scaleX, scaleY, alpha);
		animatorSet.setDuration(duration);
		animatorSet.setStartDelay(startDelay);
		animatorSet.setInterpolator(new AccelerateInterpolator());
		return animatorSet;
	}


	/**
	 * The flag is set first so the end listener fired by revealSet.end() returns before creating
	 * new animators. end() jumps each animator to its final values, which leaves alpha at 1, so
	 * the setAlpha(0) after it is what hides the pick view.
	 */
	public void cancel() {
		cancelled = true;

		if(flipSet != null) {
			flipSet.end();
		}
		if (fadeAnimator != null) {
			fadeAnimator.end();
		}
		if (revealSet != null) {
			revealSet.end();
		}
		pickView.setAlpha(0);
		pickView.setStarted(false);

	}

    public AnimatorSet getRevealSet() {
        return revealSet;
    }
}
