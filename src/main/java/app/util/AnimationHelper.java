/*
 * Builds Android animators for views: slides, scales, fades, shakes, zooms, and counters that
 * write animated integers into TextViews or swap star images. Most methods return an unstarted
 * Animator for the caller to combine or start, but resetScale, wobbleScaleRotate, shakeHorizontal
 * and fadeOutLoop start theirs before returning. The counter builders drive a ValueAnimator from 0
 * to a target, and the progress-bar helpers reuse them, playing the counter alongside an
 * ObjectAnimator on the bar's progress property. The rating helpers animate a value divided by 10
 * and then put the full value in the text through Squad.formatRating when the animation ends.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.formation.SquadLineupManager;
import app.squad.Squad;
import app.ui.AnimatorEndListener;
import animation.ease.AnimatorUtils;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

public abstract class AnimationHelper {

	/**
	 * Animates translationX from from to to over slide milliseconds with deceleration; the int
	 * endpoints become float pixel offsets.
	 */
	public static Animator slideX(View view, int slide, int from, int to) {

		Animator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
		animator.setDuration(slide);
		animator.setInterpolator(new DecelerateInterpolator());
		return animator;
	}

	/**
	 * Scales both axes in one animator so X and Y stay in step; size is the duration in
	 * milliseconds.
	 */
	public static ObjectAnimator scaleXY(View view, float from, float to, int size) {

		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
		   PropertyValuesHolder.ofFloat("scaleX", from, to),
		   PropertyValuesHolder.ofFloat("scaleY", from, to));
		animator.setDuration(size);
		return animator;
	}

	/**
	 * Cancels any running scale animator and eases the view back to scale 1, with a duration
	 * proportional to how far the view still is from 1 compared with the full range scale. For
	 * example, with scale 1.5 and animationTime 300, a view at 1.25 gets 300 * min(0.25 / 0.5, 1)
	 * = 150 ms. Returns the new running animator, or null when scale is 1.
	 */
	public static ObjectAnimator resetScale(ObjectAnimator animator, View view, long animationTime, float scale) {

		if (animator != null) {
			animator.cancel();
		}
		float currentScale = view.getScaleX();
		// diff is the full distance of the scale effect; when it is zero there is nothing to
		// divide by, so the view snaps straight back to 1.
		float diff = Math.abs(scale - 1.0f);
		if (diff == 0.0f) {

			view.setScaleX(1.0f);
			view.setScaleY(1.0f);
			return null;
		}

		// Clamped to 1 so a view scaled beyond the expected range still takes at most the full
		// animationTime; the product is truncated to a whole long.
		animationTime *= Math.min(Math.abs(currentScale - 1.0f) / diff, 1.0f);
		// Each axis starts from its own current value, so a view with unequal X and Y scale still
		// ends at 1 on both.
		animator = ObjectAnimator.ofPropertyValuesHolder(view,
                                                         PropertyValuesHolder.ofFloat(View.SCALE_X, currentScale, 1.0f),
                                                         PropertyValuesHolder.ofFloat(View.SCALE_Y, view.getScaleY(), 1.0f));

		animator.setDuration(animationTime);
		animator.setInterpolator(new FastOutSlowInInterpolator());
		animator.start();
		return animator;
	}

	public static void setImage(ImageView imageView, final int idx) {

		imageView.setImageResource(idx);
	}

	/**
	 * Returns a view Animation rather than an Animator, so it runs through the View animation API
	 * and repeats until it is cancelled or cleared.
	 */
	public static Animation createBlinkAnimation() {

		Animation animation = new AlphaAnimation(1.0f, 0.3f); // Change alpha from fully visible to 30% opacity
		animation.setDuration(500); // duration - half a second
		animation.setInterpolator(new LinearInterpolator()); // do not alter
		// animation
		// rate
		animation.setRepeatCount(ValueAnimator.INFINITE); // Repeat animation
		// infinitely
		animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the
		// end so the view
		// will fade back in
		return animation;
	}

	/**
	 * Starts from fully transparent, so a view that is already visible drops to alpha 0 when the
	 * animation starts.
	 */
	public static Animator fadeIn(final View view, int quick) {

		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
		animator.setDuration(quick);
		return animator;
	}

	/**
	 * Starts from fully opaque whatever the view's current alpha is.
	 */
	public static Animator fadeOut(final View view, int quick) {

		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
		animator.setDuration(quick);
		return animator;
	}

	/**
	 * Moves the view by fractions of its own size, read when this method runs; for example,
	 * limitFraction 0.5 on a 200 px wide view targets translationX 100. Only end values are given,
	 * so the motion starts from the current translation, and start is the duration.
	 */
	public static Animator moveByFraction(View view, float limitFraction, float scoreFraction, long start) {

		float x = limitFraction * view.getWidth();
		float y = scoreFraction * view.getHeight();
		Animator a = ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.TRANSLATION_X, x),
				PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, y));
		a.setDuration(start);
		return a;
	}

	/**
	 * Bounces translationY through offsets scaled by height that shrink over time: for height 100
	 * they are 12, -12, 12, -12, 8.8, -8.8, 3.2 and -3.2, then 0, spread evenly over one second.
	 */
	public static ObjectAnimator shake(View view, int height) {

		float h = 0.12f * height;
		float h1 = 0.088f * height;
		float h2 = 0.032f * height;
		ObjectAnimator o = ObjectAnimator.ofFloat(view, "translationY", 0,
				h, -h, h, -h, h1, -h1, h2, -h2, 0);
		return o.setDuration(1000);
	}

	/**
	 * Starts at once: the view shrinks to 0.9, then grows to 1.1 while rotating back and forth by
	 * 3 degrees, and returns to scale 1 and rotation 0. All three animators share the set's 1000
	 * ms duration.
	 */
	public static AnimatorSet wobbleScaleRotate(View s) {

		AnimatorSet q = new AnimatorSet();
		q.playTogether(
				ObjectAnimator.ofFloat(s, "scaleX", 1.0f, .9f, .9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f),
				ObjectAnimator.ofFloat(s, "scaleY", 1.0f, .9f, .9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f),
				ObjectAnimator.ofFloat(s, "rotation", 0.0f, -3, -3f, 3f, -3, 3f, -3, 3f, -3, 0)
				);
		q.setDuration(1000);
		q.start();
		return q;
	}

	/**
	 * Starts the horizontal shake immediately; createShakeHorizontal builds the same keyframes but
	 * leaves starting to the caller.
	 */
	public static AnimatorSet shakeHorizontal(View s) {

		AnimatorSet q = new AnimatorSet();
		q.playTogether(
				ObjectAnimator.ofFloat(s, "translationX", 0,
						25,
						-25,
						25,
						-25,
						15, -15,
						6.0f, -6.0f,
						0)
				);
		q.setDuration(1000);
		q.start();
		return q;
	}

	public static AnimatorSet createShakeHorizontal(View s) {

		AnimatorSet q = new AnimatorSet();
		q.playTogether(
				ObjectAnimator.ofFloat(s, "translationX", 0,
						25,
						-25,
						25,
						-25,
						15, -15,
						6.0f, -6.0f,
						0)
				);
		q.setDuration(1000);
		return q;
	}

	/**
	 * Counts the text up to finalRating / 10 using integer division, then on end replaces it with
	 * Squad.formatRating(finalRating). For example, finalRating 87 counts from 0 to 8 and ends by
	 * showing formatRating(87).
	 */
	public static Animator animateCounterWithFinalText(final int finalRating, final TextView ratingText1, int progressTime) {

		Animator animator = createCountAnimator(finalRating / 10, ratingText1, progressTime);
		animator.addListener(new AnimatorEndListener() {
			@Override
			public void onAnimationEnd(Animator animation) {

				ratingText1.setText(Squad.formatRating(finalRating));
			}
		});
		return animator;
	}

	/**
	 * Starts an endless loop that sets alpha to 1 minus the animated fraction. In REVERSE mode the
	 * fraction runs up and then back down, so the view fades out over one second and back in over
	 * the next. It runs until the returned animator is cancelled.
	 */
	public static Animator fadeOutLoop(final View pitchText) {

		ValueAnimator fade = ValueAnimator.ofFloat(0.0f, 1.0f);
		fade.setDuration(1000);
		fade.setRepeatCount(ValueAnimator.INFINITE);
		fade.setRepeatMode(ValueAnimator.REVERSE);
		fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {

				float progress = animation.getAnimatedFraction();
				pitchText.setAlpha(1.0f - progress);
			}
		});
		fade.start();
		return fade;
	}

	/**
	 * The pivot is set to the top-left corner so that scaling grows right and down from the view's
	 * origin while the translation moves that corner toward relativeTo. The scale factors make
	 * toZoom's size match relativeTo's: a 100x50 view zooming to a 300x150 target scales by 3 on
	 * both axes. A zero width or height keeps that axis at scale 1 to avoid dividing by zero.
	 * Sizes and positions are read once, when the set is built.
	 */
	public static Animator zoomToView(int animTime, View toZoom, int delay, View relativeTo) {

		AnimatorSet set = new AnimatorSet();
		toZoom.setPivotX(0f);
		toZoom.setPivotY(0f);
		set.playTogether(
				ObjectAnimator.ofFloat(toZoom, "scaleX", 1f, toZoom.getWidth() == 0f ? 1f : relativeTo.getWidth() / (float) toZoom.getWidth()),
				ObjectAnimator.ofFloat(toZoom, "scaleY", 1f, toZoom.getHeight() == 0f ? 1f : relativeTo.getHeight() / (float) toZoom.getHeight()),
				ObjectAnimator.ofFloat(toZoom, "translationX", 0f, relativeTo.getX() - toZoom.getX()),
				ObjectAnimator.ofFloat(toZoom, "translationY", 0f, relativeTo.getY() - toZoom.getY()));
		set.setDuration(animTime);
		set.setStartDelay(delay);
		set.setInterpolator(new AccelerateDecelerateInterpolator());
		return set;
	}

	/**
	 * Plays the bar animation and the counter with the same duration so that the number tracks the
	 * bar. With a single value, ofInt animates the bar from its current progress, while the text
	 * counts up from 0.
	 */
	public static Animator animateProgressWithText(ProgressBar progressBar, int progress, TextView ratingText, int progressTime) {

		AnimatorSet set = new AnimatorSet();
		Animator progressAnim = ObjectAnimator.ofInt(progressBar, "progress", progress).setDuration(progressTime);
		Animator ratingAnim = createCountAnimator(progress, ratingText, progressTime);
		set.playTogether(progressAnim, ratingAnim);
		return set;
	}

	/**
	 * Same pairing as animateProgressWithText, but the text is formatted by createPercentAnimator.
	 */
	public static Animator animateProgressWithPercent(ProgressBar progressBar, int progress, TextView ratingText, int progressTime) {

		AnimatorSet set = new AnimatorSet();
		Animator progressAnim = ObjectAnimator.ofInt(progressBar, "progress", progress).setDuration(progressTime);
		Animator ratingAnim = createPercentAnimator(progress, ratingText, progressTime);
		set.playTogether(progressAnim, ratingAnim);
		return set;
	}

	public static Animator fadeInQuick(View view, int quick) {

		return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(quick);
	}

	/**
	 * Fades all given views in together; the set's duration is applied to every child.
	 */
	public static AnimatorSet fadeInAll(int quick, View... views) {

		AnimatorSet set = new AnimatorSet();
		List<Animator> l = new ArrayList<>();
		for (View v : views) {
			l.add(fadeInQuick(v, quick));
		}
		set.playTogether(l);
		set.setDuration(quick);
		return set;
	}

	public static Animator fadeOutQuick(View ratingText, int quick) {

		return ObjectAnimator.ofFloat(ratingText, "alpha", 1f, 0f).setDuration(quick);
	}

	/**
	 * Squeezes the view horizontally to zero width and back, each half lasting quick ms. callback
	 * runs when the first half ends, so changes it makes happen while the view is collapsed; it is
	 * called without a null check.
	 */
	public static Animator scaleOutThenIn(final View ratingText, int quick, final AnimatorEndListener callback) {

		final Animator animator1 = ObjectAnimator.ofFloat(ratingText, "scaleX", 1f, 0f);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(ratingText, "scaleX", 0f, 1f);
		animator1.setInterpolator(new DecelerateInterpolator());
		animator2.setInterpolator(new AccelerateDecelerateInterpolator());

		animator1.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				callback.onAnimationEnd(animation);
			}
		});
		animator1.setDuration(quick);
		animator2.setDuration(quick);
		AnimatorSet h = new AnimatorSet();
		h.playSequentially(animator1, animator2);
		return h;
	}

	/**
	 * Integer endpoints passed to setObjectValues make ValueAnimator interpolate Integers, which
	 * is why getAnimatedValue can be cast to int; each frame writes the current count as plain
	 * text.
	 */
	public static Animator createCountAnimator(int targetValue, final TextView textView, int milis) {

		ValueAnimator animator = new ValueAnimator();
		animator.setObjectValues(0, targetValue);
		animator.setDuration(milis);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int animatedValue = (int) animation.getAnimatedValue();
				textView.setText(String.valueOf(animatedValue));
			}
		});
		return animator;
	}

	/**
	 * Shrinks the view from three times its size to normal while fading it in. The set's duration
	 * and AccelerateInterpolator are then applied to every child animation, after
	 * AnimatorUtils.setEase has run on the two scale animators.
	 */
	public static AnimatorSet popIn(int quick, View ratingText, int delay) {

		ValueAnimator vertical = ObjectAnimator.ofFloat(ratingText, "scaleX", 3f, 1f);
		vertical = AnimatorUtils.setEase(quick, vertical);
		ValueAnimator horizontal = ObjectAnimator.ofFloat(ratingText, "scaleY", 3f, 1f);
		horizontal = AnimatorUtils.setEase(quick, horizontal);

		Animator translation = ObjectAnimator.ofFloat(ratingText, "alpha", 0f, 1f);

		AnimatorSet set = new AnimatorSet();
		set.playTogether(vertical, horizontal, translation);
		set.setDuration(quick);
		set.setStartDelay(delay);
		set.setInterpolator(new AccelerateInterpolator());
		return set;
	}

	/**
	 * The bar and counter run to (finalRating / 10) + currentRating, and at the end the text
	 * becomes Squad.formatRating(finalRating + currentRating * 10). For example, currentRating 5
	 * and finalRating 23 animate to 7 and end by showing formatRating(73).
	 */
	public static Animator animateProgressWithLabel(final ProgressBar progressBar, final int currentRating, final int finalRating, final TextView ratingText1, int progressTime) {

		Animator animator = animateProgressWithText(progressBar, (finalRating / 10) + currentRating, ratingText1, progressTime);
		animator.addListener(new AnimatorEndListener() {
			@Override
			public void onAnimationEnd(Animator animation) {

				ratingText1.setText(Squad.formatRating(finalRating + (currentRating * 10)));
			}
		});
		return animator;
	}

	/**
	 * Reads the animated value as tenths of a percent. A target of 875 shows whole numbers up to
	 * 87% while running and 87.5% on the final frame, using the default locale's decimal
	 * separator. A target of 870 ends as 87% because a zero tenth is not shown.
	 */
	public static Animator createPercentAnimator(int targetValue, final TextView textView, int milis) {

		ValueAnimator animator = new ValueAnimator();
		animator.setObjectValues(0, targetValue);
		animator.setDuration(milis);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int animatedValue = (int) animation.getAnimatedValue();
				int part1 = animatedValue / 10;
				int part2 = animatedValue % 10;
				String text = "";
				text += part1;
				final String separator = String.valueOf(DecimalFormatSymbols.getInstance().getDecimalSeparator());
				// The tenth digit is added only when the fraction is exactly 1, so intermediate
				// frames show whole numbers only.
				if (part2 != 0 && animation.getAnimatedFraction() == 1) {
					text += separator;
					text += part2;
				}
				text += "%";
				textView.setText(text);
			}
		});
		return animator;
	}

	/**
	 * Only end values are given, so the view grows from its current scale to 1.2.
	 */
	public static ObjectAnimator pulse(View view, int size) {

		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
		   PropertyValuesHolder.ofFloat("scaleX", 1.2f),
		   PropertyValuesHolder.ofFloat("scaleY", 1.2f));
		animator.setDuration(size);
		animator.setInterpolator(new FastOutSlowInInterpolator());
		return animator;
	}

	/**
	 * Like pulse, but the target scale is passed in; the animation starts from the view's current
	 * scale.
	 */
	public static ObjectAnimator scaleTo(View view, int size, float to) {

		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
		   PropertyValuesHolder.ofFloat("scaleX", to),
		   PropertyValuesHolder.ofFloat("scaleY", to));
		animator.setDuration(size);
		animator.setInterpolator(new FastOutSlowInInterpolator());
		return animator;
	}

	/**
	 * Counts from 0 to finalRating1 with an ease-in-out curve. On every frame it asks
	 * SquadLineupManager.getStarImage for an image resource id for each star position from 1 to 5,
	 * based on the current value, and sets all five images.
	 */
	public static Animator animateDigitImages(int finalRating1, int quick, final ImageView ratingStar1, final ImageView ratingStar2, final ImageView ratingStar3, final ImageView ratingStar4, final ImageView ratingStar5) {

		ValueAnimator animator = new ValueAnimator();
		animator.setObjectValues(0, finalRating1);
		animator.setDuration(quick);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int animatedValue = (int) animation.getAnimatedValue();
				int i1 = SquadLineupManager.getStarImage(1, animatedValue);
				int i2 = SquadLineupManager.getStarImage(2, animatedValue);
				int i3 = SquadLineupManager.getStarImage(3, animatedValue);
				int i4 = SquadLineupManager.getStarImage(4, animatedValue);
				int i5 = SquadLineupManager.getStarImage(5, animatedValue);
				AnimationHelper.setImage(ratingStar1, i1);
				AnimationHelper.setImage(ratingStar2, i2);
				AnimationHelper.setImage(ratingStar3, i3);
				AnimationHelper.setImage(ratingStar4, i4);
				AnimationHelper.setImage(ratingStar5, i5);
			}
		});
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		return animator;
	}

	/**
	 * Counts like createCountAnimator, but each value is formatted through UiHelper.formatInt.
	 */
	public static Animator createFormattedCounter(int targetValue, final TextView textView, int milis) {

		ValueAnimator animator = new ValueAnimator();
		animator.setObjectValues(0, targetValue);
		animator.setDuration(milis);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int animatedValue = (int) animation.getAnimatedValue();
				textView.setText(UiHelper.formatInt(animatedValue));
			}
		});
		return animator;
	}

}
