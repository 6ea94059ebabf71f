/*
 * Shows the match result screen: first a waiting spinner, then two animated score panels, and
 * finally a result dialog. setUpContent prepares the waiting state and defers loadMatch through
 * runOnRootLayout. loadMatch starts an optional timeout that runs ScoreHideRunnable and asks the
 * host for the summary. When the summary arrives, the timeout is cancelled and, if the fragment is
 * still active, the panels animate. The end of the player's panel animation opens the finish
 * dialog, whose buttons route back to the host, and onStop cancels both the timeout and the host's
 * search.
 */
package app.drareno;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.game.OneShotClickListener;
import app.ui.AnimatorEndListener;
import app.ui2.FullScreenDialogFragment;
import app.util.AnimationHelper;
import app.util.UiHelper;

public class DraftScoreFragment extends BaseFragment {

    /**
     * Package-visible, like menuButton and host, so ScoreHideRunnable can change them when the
     * wait times out.
     */
    TextView waitingText;
    Button menuButton;
    ScoreHost host;
    private ViewGroup connectingLayout;
    private ImageView progressView;
    private ViewGroup contentLayout;
    /**
     * Created only when the host reports a positive timeout, so it can stay null; cancelTimeout
     * checks for that.
     */
    private Handler handler;

    public static DraftScoreFragment newInstance(ScoreHost host) {
        DraftScoreFragment fragment = new DraftScoreFragment();
        fragment.host = host;
        return fragment;
    }

    /**
     * The dialog content is built when showOverlay calls createContent with the parent and the
     * dialog. Each button acts on the host first and then dismisses that dialog.
     */
    private void showFinishDialog(final String winTitle, final String eloText, final String pointsText) {
        showOverlay(new FullScreenDialogFragment.ContentFactory() {

            @Override
            public View createContent(ViewGroup parent, final FullScreenDialogFragment dialog) {
                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_draft_master_finish, parent, false);
                TextView titleText = (TextView) view.findViewById(R.id.title_text);
                titleText.setText(winTitle);

                ((TextView) view.findViewById(R.id.elo_text)).setText(eloText);
                ((TextView) view.findViewById(R.id.points_text)).setText(pointsText);

                Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
                Button menuButton = (Button) view.findViewById(R.id.ok_button);
                // The layout's cancel button becomes the squads button and its ok button the menu
                // button.
                cancelButton.setText(R.string.drareno_squads);
                menuButton.setText(R.string.drareno_menu);

                cancelButton.setOnClickListener(new OneShotClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        host.showSquads();
                        dialog.dismiss();
                    }
                });
                menuButton.setOnClickListener(new OneShotClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        host.onExitToMenu();
                        dialog.dismiss();
                    }
                });

                return view;
            }
        });
    }

    /**
     * The first panel animates the player's side with the real result. The second gets result 0,
     * which is never read, because only the panel started with isLast true attaches the end
     * listener.
     */
    private void showSummary(DraftMatchPresenter.MatchSummary matchSummary) {
        ViewGroup summaryPart1 = (ViewGroup) rootView.findViewById(R.id.summary_part_1);
        String playerName = matchSummary.playerName;
        animateSummaryPart(true, summaryPart1, playerName, matchSummary.avatarId,
                matchSummary.squad.getAverageRating(),
                matchSummary.squad.getChemistrySum(),
                matchSummary.myTime,
                matchSummary.result);
        ViewGroup summaryPart2 = (ViewGroup) rootView.findViewById(R.id.summary_part_2);
        String opponentName = matchSummary.opponentName;
        animateSummaryPart(false, summaryPart2, opponentName, matchSummary.opponentAvatarId,
                matchSummary.opponentSquad == null ? 0 : matchSummary.opponentSquad.getAverageRating(),
                matchSummary.opponentSquad == null ? 0 : matchSummary.opponentSquad.getChemistrySum(),
                matchSummary.opponentTime,
                0);
    }

    /**
     * Resets every value to zero and every container to transparent, then plays the steps in
     * order. Chemistry fades in and counts up, then rating fades in and counts together with the
     * star images. The total then fades in and the score circle fills, and finally time fades in
     * and counts.
     */
    private void animateSummaryPart(final boolean isLast, ViewGroup summaryPart, String name, int avatarId, int rating, int chemistry, final int time, final int result) {
        ImageView starImage1 = (ImageView) summaryPart.findViewById(R.id.ratingStars1);
        ImageView starImage2 = (ImageView) summaryPart.findViewById(R.id.ratingStars2);
        ImageView starImage3 = (ImageView) summaryPart.findViewById(R.id.ratingStars3);
        ImageView starImage4 = (ImageView) summaryPart.findViewById(R.id.ratingStars4);
        ImageView starImage5 = (ImageView) summaryPart.findViewById(R.id.ratingStars5);

        TextView nameText = (TextView) summaryPart.findViewById(R.id.name);
        nameText.setText(name);

        ImageView avatarImage = (ImageView) summaryPart.findViewById(R.id.avatar);
        Drawable avatarDrawable = new UiHelper(activity).getHerbDrawable(avatarId);
        avatarImage.setImageDrawable(avatarDrawable);

        ProgressBar chemistryProgressBar = (ProgressBar) summaryPart.findViewById(R.id.chemistryProgressBar);
        ProgressBar scoreCircleProgressBar = (ProgressBar) summaryPart.findViewById(R.id.scoreCircle);

        TextView chemistryText = (TextView) summaryPart.findViewById(R.id.chemistry);
        TextView ratingText = (TextView) summaryPart.findViewById(R.id.rating);
        TextView totalText = (TextView) summaryPart.findViewById(R.id.score);
        TextView timeText = (TextView) summaryPart.findViewById(R.id.time);

        View chemistryContainer = summaryPart.findViewById(R.id.chemistry_container);
        View ratingContainer = summaryPart.findViewById(R.id.rating_and_chemistry_container);
        View totalContainer = summaryPart.findViewById(R.id.total_container);
        View timeContainer = summaryPart.findViewById(R.id.time_container);


        // Milliseconds given to every fade and counter step alike.
        int duration = 2000;

        timeContainer.setVisibility(View.VISIBLE);
        timeText.setText("0:00");

        chemistryText.setText("0");
        ratingText.setText("0");
        totalText.setText("0");
        chemistryProgressBar.setProgress(0);
        scoreCircleProgressBar.setProgress(0);

        // Zero alpha keeps each block hidden until its own fade-in step, because the set below
        // plays the steps one after another.
        chemistryContainer.setAlpha(0.0f);
        ratingContainer.setAlpha(0.0f);
        totalContainer.setAlpha(0.0f);
        timeContainer.setAlpha(0.0f);

        //animation starts here
        AnimatorSet chemistryFadeInAnimator = AnimationHelper.fadeInAll(duration, chemistryContainer);
        AnimatorSet ratingFadeInAnimator = AnimationHelper.fadeInAll(duration, ratingContainer);
        AnimatorSet totalFadeInAnimator = AnimationHelper.fadeInAll(duration, totalContainer);
        AnimatorSet timeFadeInAnimator = AnimationHelper.fadeInAll(duration, timeContainer);

        Animator chemistryAnimator = AnimationHelper.animateProgressWithText(chemistryProgressBar, chemistry, chemistryText, duration);
        AnimatorSet ratingAnimator = new AnimatorSet();
        Animator ratingTextAnimator = AnimationHelper.animateCounterWithFinalText(rating, ratingText, duration);
        // Only the rating text counter gets this easing; the star animation plays alongside it in
        // the same set.
        ratingTextAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        Animator digitsAnimator = AnimationHelper.animateDigitImages(rating, duration, starImage1, starImage2, starImage3, starImage4, starImage5);
        ratingAnimator.playTogether(ratingTextAnimator, digitsAnimator);

        // The score circle receives both chemistry and rating; AnimationHelper decides how they
        // are combined.
        Animator scoreAnimator = AnimationHelper.animateProgressWithLabel(scoreCircleProgressBar, chemistry, rating, totalText, duration);
        Animator timeAnimator = AnimationHelper.createFormattedCounter(time, timeText, duration);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(chemistryFadeInAnimator, chemistryAnimator, ratingFadeInAnimator,
                ratingAnimator, totalFadeInAnimator, scoreAnimator, timeFadeInAnimator, timeAnimator);
        // Only the panel flagged isLast, which showSummary sets for the player's side, opens the
        // finish dialog, so the dialog appears once.
        if (isLast) {
            animatorSet.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // The animation can outlive the fragment, so nothing touches the activity or
                    // host once it is no longer active.
                    if (!isActive()) {
                        return;
                    }
                    int elo = host.getElo();
                    int eloDelta = host.getEloDelta();
                    // The delta gets an explicit sign: 12 becomes "(+12)", -8 stays "(-8)", and 0
                    // gives an empty label.
                    String eloLabel = eloDelta > 0 ? "(+" + eloDelta + ")" :
                            eloDelta < 0 ? "(" + eloDelta + ")" : "";
                    String title;
                    // result: 1 = lost, 3 = win, anything else = draw
                    if (result == 1) {
                        title = activity.getString(R.string.not_this_time);
                    } else if (result == 3) {
                        title = activity.getString(R.string.you_win);
                    } else {
                        title = activity.getString(R.string.draw);
                    }

                    // With elo 1500 and delta 12, the line is the elo label followed by "1500
                    // (+12)".
                    String eloText = activity.getString(R.string.elo_rating) + ' ' + elo + ' ' + eloLabel;
                    int points = host.getCoins();
                    String pointsText = activity.getString(R.string.drareno_points) + ' ' + points;
                    showFinishDialog(title, eloText, pointsText);
                }
            });
        }
        animatorSet.start();
    }

    /**
     * A timeout of zero or less skips the timer entirely. Otherwise ScoreHideRunnable runs after
     * that many seconds (30 becomes 30000 ms) unless the summary arrives first.
     */
    private void loadMatch() {
        int timeout = host.getTimeoutSeconds();
        if (timeout > 0) {
            handler = new Handler();
            handler.postDelayed(new ScoreHideRunnable(DraftScoreFragment.this), timeout * 1000);
        }
        host.loadSummary(new DraftMatchPresenter.MatchSummaryCallback() {
            @Override
            public void onSummaryReady(DraftMatchPresenter.MatchSummary matchSummary) {
                // Cleared first so the timeout message cannot fire after the summary has come in,
                // even if the fragment is no longer active.
                cancelTimeout();
                if (isActive()) {
                    connectingLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                    showSummary(matchSummary);
                }
            }
        });
    }

    private void cancelTimeout() {
        if (handler != null) {
            // Passing null removes every runnable and message queued on this handler, which here
            // is only the timeout.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_draft_master_score, container, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the screen drops the timer and tells the host to cancel its search.
        cancelTimeout();
        host.cancelSearch();
    }

    @Override
    protected void setUpContent() {
        contentLayout = (ViewGroup) rootView.findViewById(R.id.main);
        connectingLayout = (ViewGroup) rootView.findViewById(R.id.connecting_server_layout);
        progressView = (ImageView) rootView.findViewById(R.id.progress);
        UiHelper.startAnimation(progressView);
        waitingText = (TextView) rootView.findViewById(R.id.waiting_text);
        menuButton = (Button) rootView.findViewById(R.id.button_go_to_menu);
        // The menu button stays hidden until the timeout fires.
        menuButton.setVisibility(View.GONE);
        connectingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        // setUpContent has already assigned every view field that loadMatch and its callback use
        // before this is scheduled.
        runOnRootLayout(this::loadMatch);
    }

    /**
     * Implemented by DraftMatchPresenter. Besides supplying the summary and scores, it handles the
     * three ways out: squads, menu, and the menu shown after a timeout.
     */
    public interface ScoreHost {
        void loadSummary(DraftMatchPresenter.MatchSummaryCallback summaryCallback);

        void onMenuButtonClicked();

        void onExitToMenu();

        int getCoins();

        int getTimeoutSeconds();

        void showSquads();

        void cancelSearch();

        int getEloDelta();

        int getElo();
    }

}
