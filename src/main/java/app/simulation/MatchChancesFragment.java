/*
 * Plays the post-match summary as two panels, one per team, each counting up rating stars,
 * chemistry, score and a timed counter. Data comes from the ChancesListener's MatchResult. Once
 * the root layout is reached, both panels start animating at the same time. Only the first panel
 * carries an EndAnimationListener, so the result message and the listener's follow-up run once,
 * when side A's sequence finishes.
 */
package app.simulation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.util.AnimationHelper;
import app.util.UiHelper;

import rewards.Reward;

import app.game.BaseFragment;

public class MatchChancesFragment extends BaseFragment {

    public interface ChancesListener {
        MatchSimulation.MatchResult getResult();
        void onCardPicked(Reward card);
        void onContinue();
    }

    /**
     * Set only through newInstance; EndAnimationListener reads it to continue after the result
     * message.
     */
    ChancesListener listener;

    public static MatchChancesFragment newInstance(ChancesListener listener) {
        MatchChancesFragment fragment = new MatchChancesFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.match_simulation_chances_layout, parent, false);
    }

    @Override
    protected void setUpContent() {
        // The summary starts only after the root layout pass, once the panel views are in place.
        runOnRootLayout(() -> {
            showSummary();
        });

        ImageView background = rootView.findViewById(R.id.background);
        background.setBackgroundResource(R.drawable.background_minigames);
    }

    /**
     * Resets one panel to zeroed, transparent values and then plays its counters in a fixed order.
     * fadeOut decides whether the result listener is attached, and outcome is used only in that
     * case. drawableId selects the avatar image and team2 drives the time counter.
     */
    private void animateSummary(boolean fadeOut, ViewGroup summaryPart, String name, int drawableId, int average, int chemistry, int team2, int outcome) {
        final int duration = 2000;
        ImageView rating1 = summaryPart.findViewById(R.id.ratingStars1);
        ImageView rating2 = summaryPart.findViewById(R.id.ratingStars2);
        ImageView rating3 = summaryPart.findViewById(R.id.ratingStars3);
        ImageView rating4 = summaryPart.findViewById(R.id.ratingStars4);
        ImageView rating5 = summaryPart.findViewById(R.id.ratingStars5);

        TextView nameTv = summaryPart.findViewById(R.id.name);
        nameTv.setText(name);

        ImageView herb = summaryPart.findViewById(R.id.avatar);
        Drawable drawable = new UiHelper(activity).getHerbDrawable(drawableId);
        herb.setImageDrawable(drawable);

        ProgressBar chemistryProgressBar = summaryPart.findViewById(R.id.chemistryProgressBar);
        ProgressBar circle = summaryPart.findViewById(R.id.scoreCircle);

        TextView chemistryTv = summaryPart.findViewById(R.id.chemistry);
        TextView ratingTv = summaryPart.findViewById(R.id.rating);
        TextView scoreTv = summaryPart.findViewById(R.id.score);
        TextView timeTv = summaryPart.findViewById(R.id.time);

        View chemistryContainer = summaryPart.findViewById(R.id.chemistry_container);
        View ratingContainer = summaryPart.findViewById(R.id.rating_container);
        View scoreContainer = summaryPart.findViewById(R.id.total_container);
        View timeContainer = summaryPart.findViewById(R.id.time_container);

        // All four containers start invisible and at zero, so each one appears only when its fade
        // in the sequence begins.
        timeContainer.setVisibility(View.VISIBLE);
        timeTv.setText("0:00");

        chemistryTv.setText("0");
        ratingTv.setText("0");
        scoreTv.setText("0");

        chemistryProgressBar.setProgress(0);
        circle.setProgress(0);

        chemistryContainer.setAlpha(0f);
        ratingContainer.setAlpha(0f);
        scoreContainer.setAlpha(0f);
        timeContainer.setAlpha(0f);

        // Each step gets the same 2000 ms duration.
        AnimatorSet chemistryAnimation = AnimationHelper.fadeInAll(duration, chemistryContainer);
        AnimatorSet ratingFadeIn = AnimationHelper.fadeInAll(duration, ratingContainer);
        AnimatorSet scoreFadeIn = AnimationHelper.fadeInAll(duration, scoreContainer);
        AnimatorSet timeFadeIn = AnimationHelper.fadeInAll(duration, timeContainer);
        Animator avatarAnimation = AnimationHelper.animateProgressWithText(chemistryProgressBar, chemistry, chemistryTv, duration);

        AnimatorSet animatorSet = new AnimatorSet();

        Animator ratingAnimation = AnimationHelper.animateCounterWithFinalText(average, ratingTv, duration);
        ratingAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        Animator stars = AnimationHelper.animateDigitImages(average, duration, rating1, rating2, rating3, rating4, rating5);
        // The rating counter and the star images run together as one step.
        animatorSet.playTogether(ratingAnimation, stars);

        Animator circleAnimation = AnimationHelper.animateProgressWithLabel(circle, chemistry, average, scoreTv, duration);
        Animator teamA = AnimationHelper.createFormattedCounter(team2, timeTv, duration);

        AnimatorSet mainAnimator = new AnimatorSet();
        // Steps run one after another: rating fades in, rating and stars count, chemistry fades in
        // and fills, score fades in and its circle fills, then time fades in and counts.
        mainAnimator.playSequentially(ratingFadeIn, animatorSet, chemistryAnimation, avatarAnimation, scoreFadeIn, circleAnimation, timeFadeIn, teamA);

        // Only the panel with fadeOut set gets the end listener, so the result message is not
        // shown twice.
        if (fadeOut) {
            mainAnimator.addListener(new EndAnimationListener(this, outcome));
        }
        mainAnimator.start();
    }

    private void showSummary() {
        MatchSimulation.MatchResult result = listener.getResult();
        ViewGroup part1 = rootView.findViewById(R.id.summary_part_1);
        // Side A's panel uses the player's name, uses the rewards value as the avatar drawable and
        // uses teamAStrength for the timer; it is the panel that starts the result flow.
        animateSummary(true, part1, result.teamAName, result.rewards, result.teamA.getAverageRating(), result.teamA.getChemistrySum(), result.teamAStrength, result.outcome);

        ViewGroup part2 = rootView.findViewById(R.id.summary_part_2);
        // Side B may be null; its average rating and chemistry then fall back to 0, and the panel
        // still animates from zero to zero.
        animateSummary(false, part2, result.teamBName, result.teamBRewards, result.teamB == null ? 0 : result.teamB.getAverageRating(), result.teamB == null ? 0 : result.teamB.getChemistrySum(), result.teamBStrength, 0);
    }

    /**
     * Removes every queued callback and message from the handler when one exists; passing null
     * matches all tokens.
     */
    private void cancelPendingCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs after super.onStop so that no queued work runs once the fragment has stopped.
        cancelPendingCallbacks();
    }

    private Handler handler;
}
