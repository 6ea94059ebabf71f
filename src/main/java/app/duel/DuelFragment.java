/*
 * Runs the duel quiz screen. Each round shows a question about one of four cards, a ten-second
 * countdown bar and three ball markers, and hands every answer to a DuelHost that keeps the score
 * and question state. startRound binds the cards and starts the timer. A tap goes through
 * onCardSelected, flips the cards and schedules either slideGameOut, which starts the next round
 * off-screen, or showResult. A timeout instead advances the question and shatters the cards, while
 * the answering flag and the captured round id keep a tap and a timeout from both acting on the
 * same round.
 */
package app.duel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.achievements.AchievementType;
import com.solvenix.smoqgames27.duel.DuelQuestionType;
import com.smoqgames.smoq27.R;

import effects.ShatterView;
import app.events.ObjectiveEvents;
import app.game.AchievementChecker;
import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.game.OneShotClickListener;
import app.model.PlayerCard;
import app.ui.AnimatorEndListener;
import app.util.AnimationHelper;

import nl.dionsegijn.konfetti.KonfettiView;

public class DuelFragment extends BaseFragment {

    /**
     * The four card slots in display order; a card's position in this array is the answer index
     * passed to DuelHost.answer.
     */
    private static final int[] CARD_IDS = new int[]{R.id.card1, R.id.card2, R.id.card3, R.id.card4};
    public static final int CARD_COUNT = CARD_IDS.length;
    /**
     * Set when a card is tapped or the timer runs out, and cleared in startRound, so only the
     * first of those events handles a round.
     */
    private boolean answering = false;
    private ShatterView cardAnimator;
    private final CardView[] cards = new CardView[CARD_COUNT];
    private TextView questionText;
    private KonfettiView konfettiView;
    /**
     * Three marker views; hideBall picks the entry by the host's questions-left count, so that
     * count must be 0 to 2 whenever a ball is hidden.
     */
    private View[] ballViews = new View[3];
    private TextView scoreText;
    private TextView highScoreText;
    private View gameView;
    private TextView finishText;
    private ViewGroup finishGameView;
    private Handler handler;
    /**
     * Replaced in startRound without cancelling the previous one; the round-id check in its
     * callbacks makes an older timer do nothing.
     */
    private CountDownTimer timer;
    private ProgressBar progressBarTime;
    private View bottomTextContainer;
    private ImageView packImage;
    /**
     * Set only through newInstance, not from fragment arguments.
     */
    private DuelHost game;

    /**
     * Wires the host directly into the new instance; every callback below reads game, so it must
     * be set before setUpContent runs.
     */
    public static Fragment newInstance(DuelHost game) {
        DuelFragment meetFragment = new DuelFragment();
        meetFragment.game = game;
        return meetFragment;
    }

    /**
     * attachToRoot is false, so the returned view is not yet added to viewGroup.
     */
    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_duel, viewGroup, false);
    }

    /**
     * Looks up every view before startRound, which immediately uses the progress bar, question
     * text and cards.
     */
    @Override
    public void setUpContent() {
        konfettiView = rootView.findViewById(R.id.viewKonfetti);
        // The returned ShatterView is later used to break up the card containers when a question
        // times out.
        cardAnimator = ShatterView.attachTo(activity, rootView);
        questionText = rootView.findViewById(R.id.question_text);
        ballViews[0] = rootView.findViewById(R.id.ball1);
        ballViews[1] = rootView.findViewById(R.id.ball2);
        ballViews[2] = rootView.findViewById(R.id.ball3);

        scoreText = rootView.findViewById(R.id.score);
        highScoreText = rootView.findViewById(R.id.high_score);
        gameView = rootView.findViewById(R.id.game_view);
        finishGameView = rootView.findViewById(R.id.finish_game);
        finishText = rootView.findViewById(R.id.hen_finish_text);
        progressBarTime = rootView.findViewById(R.id.progressBarTime);
        bottomTextContainer = rootView.findViewById(R.id.bottom_text_container);
        packImage = rootView.findViewById(R.id.pack);


        for (int i = 0; i < CARD_IDS.length; i++) {
            cards[i] = new CardView(rootView, CARD_IDS[i]);
        }

        // Draws both counters from the host before the first round is shown.
        updateScores();
        startRound();
    }

    /**
     * Drops the pending next-round post and calls the timer's finish callback directly; that
     * callback only times out the question if the round id still matches, time is not up and
     * questions remain.
     */
    @Override
    public void onStop() {
        Handler animHandler = this.handler;
        if (animHandler != null) {
            animHandler.removeCallbacksAndMessages(null);
        }
        CountDownTimer timer = this.timer;
        if (timer != null) {
            timer.onFinish();
        }
        super.onStop();
    }

    /**
     * Called right after answer or nextQuestion, so the index is the count those calls leave
     * behind.
     */
    private void hideCurrentBall() {
        int questionsLeft = game.getQuestionsLeft();
        hideBall(questionsLeft);
    }

    /**
     * Builds the end screen: reports the score, submits the high score, asks the host for a pack
     * reward, picks the message, wires the buttons, then slides the game view out to the right and
     * the finish view in after it.
     */
    private void showResult() {
        progressBarTime.setVisibility(View.INVISIBLE);
        bottomTextContainer.setVisibility(View.INVISIBLE);

        // highScore already includes this game's score, because answer raises the stored best as
        // soon as the score passes it.
        boolean isNewRecord = game.isNewRecord();
        int score = game.getScore();
        int highScore = game.getHighScore();
        ObjectiveEvents.reportCount(activity, score);

        this.game.saveHighScore(highScore);
        // Nonzero means a pack was granted; the host returns 0 when the score is below 5.
        int packId = game.setupRound(score);

        boolean winPack = packId != 0;
        new AchievementChecker((MainActivity) activity).checkAchievement(AchievementType.FUT_QUIZ);

        if (winPack) {

            if (isNewRecord) {
                finishText.setText(R.string.duel_great_score);
            } else if (highScore - score < 3) {
                finishText.setText(R.string.memory_close);
            } else {
                finishText.setText(R.string.memory_weak);
            }
        } else {
            // Below the pack threshold the same message is shown whether or not a record was set.
            finishText.setText(R.string.duel_get_five);
        }

        if (winPack) {
            this.packImage.setVisibility(View.VISIBLE);
            this.packImage.setImageResource(packId);
        } else {
            this.packImage.setVisibility(View.INVISIBLE);
        }

        rootView.findViewById(R.id.play_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                game.playAgain();
            }
        });

        Button openPackBtn = rootView.findViewById(R.id.open_pack);

        if (winPack) {
            openPackBtn.setVisibility(View.VISIBLE);
            openPackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    game.openPack();
                }
            });
        } else {
            openPackBtn.setVisibility(View.GONE);
            openPackBtn.setOnClickListener(null);
        }

        rootView.findViewById(R.id.leaderboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                game.showLeaderboard();
            }
        });

        // Moves the game view one screen width to the right; only after it ends does the finish
        // view enter from that same side.
        ObjectAnimator gameAnimator = ObjectAnimator.ofFloat(
                gameView, "translationX", rootView.getWidth()
        );

        gameAnimator.setDuration(500);
        gameAnimator.start();
        gameAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The offset is set before the view is made visible so it does not show at its
                // resting position before the animation starts.
                finishGameView.setTranslationX(rootView.getWidth());
                finishGameView.setVisibility(View.VISIBLE);

                ObjectAnimator finishAnimator = ObjectAnimator.ofFloat(
                        finishGameView, "translationX", rootView.getWidth(), 0
                );
                finishAnimator.setDuration(500);
                finishAnimator.start();
            }
        });

        // Celebrates only new records of at least 5, the same bar setupRound uses to grant a pack.
        if (isNewRecord && score > 4) {
            playSound(R.raw.applause_small);
            showConfetti();
        }
    }

    private void hideBall(int questionsLeft) {
        ballViews[questionsLeft].setVisibility(View.INVISIBLE);
    }

    /**
     * Stops the countdown first so its finish callback cannot also time out this question, then
     * refills the bar and scores the tapped index.
     */
    private void onCardSelected(QuestionSet questionSet, PlayerCard cardClicked, ViewGroup container, int index) {
        timer.cancel();
        progressBarTime.setProgress(1000);
        boolean correct = game.answer(index);

        // A correct answer refreshes the counters and a miss hides a ball; both paths flip the
        // cards once their animation ends.
        if (correct) {
            updateScores();

            Animator a = AnimationHelper.wobbleScaleRotate(container);
            a.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    flipCards(questionSet, index);
                }
            });
        } else {
            hideCurrentBall();

            Animator a = AnimationHelper.shakeHorizontal(container);
            a.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    flipCards(questionSet, index);
                }
            });
        }
    }

    private void updateScores() {
        scoreText.setText(String.valueOf(game.getScore()));
        highScoreText.setText(String.valueOf(game.getHighScore()));
    }

    /**
     * CardView.flip receives scheduleNextRound as its completion callback, which takes an animator
     * and the wrong-answer flag.
     */
    private void flipCards(QuestionSet questionSet, int index) {
        CardView.flip(activity, questionSet, index, cards, this::scheduleNextRound);
    }

    /**
     * Streams single-colour squares for 2.5 s from a line just above the view that extends 50
     * units past each side, each square living 2 s and fading out.
     */
    private void showConfetti() {
        KonfettiView k = rootView.findViewById(R.id.viewKonfetti);
        k.build().addColors(Color.parseColor("#eede88")).setDirection(0, 359).setSpeed(1f, 5f).setFadeOutEnabled(true).setTimeToLive(2000).addShapes(nl.dionsegijn.konfetti.models.Shape.Square.INSTANCE).addSizes(new nl.dionsegijn.konfetti.models.Size(8, 5f)).setPosition(-50f, k.getWidth() + 50f, -50f, -50f).streamFor(100, 2500);
    }

    /**
     * Slides the game out to the left, calls startRound while it is hidden so the new cards are
     * bound off-screen, then slides it back in from the right.
     */
    private void slideGameOut() {
        ObjectAnimator gameAnimator = ObjectAnimator.ofFloat(
                gameView, "translationX", -rootView.getWidth()
        );

        gameAnimator.setDuration(500);
        gameAnimator.start();
        gameAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startRound();

                ObjectAnimator finishAnimator = ObjectAnimator.ofFloat(
                        gameView, "translationX", rootView.getWidth(), 0
                );
                finishAnimator.setDuration(500);
                finishAnimator.start();
            }
        });
    }

    /**
     * Moves on after 1 s following a wrong answer or 3 s following a right one. Any running
     * card-swap animation is cancelled first. Each call replaces the handler field, so onStop clears
     * only the newest one.
     */
    private void scheduleNextRound(Animator cardSwapAnimator, boolean wasIncorrect) {

        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (cardSwapAnimator != null) {
                cardSwapAnimator.cancel();
            }

            // Same branch as the timeout path: with questions left a new round starts, otherwise
            // the result screen is shown.
            if (game.hasQuestionsLeft()) {
                slideGameOut();
            } else {
                showResult();
            }
        }, wasIncorrect ? 1000 : 3000);
    }

    /**
     * Starts a 10 s countdown with 10 ms ticks, then binds the current question; roundId is
     * captured so callbacks from an older round's timer do nothing.
     */
    private void startRound() {
        progressBarTime.setProgress(1000);
        int roundId = game.getRoundId();

        timer = new CountDownTimer(10000, 10) {
            @Override
            public void onTick(long time) {
                if (roundId == game.getRoundId() && !game.isTimeUp() && game.hasQuestionsLeft()) {
                    // Maps the remaining milliseconds onto 0 to 1000, e.g. 6500 ms left gives
                    // 6500*1000/10000 = 650; the cast applies to time, and at most 10,000,000 fits
                    // in an int.
                    progressBarTime.setProgress((int) time * 1000 / 10000);
                }
            }

            @Override
            public void onFinish() {
                // Timeout path: blocks taps, moves the host past this question without an answer,
                // hides a ball and shatters all four cards.
                if (roundId == game.getRoundId() && !game.isTimeUp() && game.hasQuestionsLeft()) {
                    answering = true;
                    progressBarTime.setProgress(1000);
                    game.nextQuestion();
                    hideCurrentBall();

                    for (int i = 0; i < CARD_COUNT; i++) {
                        CardView card = cards[i];
                        final int cardIndex = i;

                        cardAnimator.shatterAndFade(card.container, new AnimatorEndListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {

                                // only the first card's animation moves the game on
                                if (isActive() && cardIndex == 0) {
                                    if (game.hasQuestionsLeft()) {
                                        slideGameOut();
                                    } else {
                                        showResult();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        };
        timer.start();

        // Cleared after the timer starts so taps work again for the new round.
        answering = false;
        QuestionSet oneSet = game.getCurrentQuestion();
        DuelQuestionType questionType = oneSet.questionType;

        // The question text is built from the card at oneSet.index, which is one of the four cards
        // shown.
        String question = questionType.getQuestion(activity, (PlayerCard) oneSet.questions.get(oneSet.index));
        questionText.setText(question);

        for (int i = 0; i < CARD_COUNT; i++) {
            final CardView card = cards[i];
            final ViewGroup container = card.container;
            final int e = i;
            final PlayerCard c = (PlayerCard) oneSet.questions.get(i);
            // The same four views are reused every round, so each is rebound to this round's card.
            CardViewBinder.bindCard(activity, container, c, true, false);

            card.setQuestion(activity, oneSet.questionType, CardViewBinder
                    .getPropertiesColor(c.cardType));
            card.setQuestionType(oneSet.questionType);

            // Resets scale and alpha that earlier wobble, shake or shatter animations may have
            // left on the reused container.
            container.setScaleX(1);
            container.setScaleY(1);
            container.setAlpha(1);

            // The answering flag blocks this tap once another card was chosen or the timer ran out
            // in this round.
            container.setOnClickListener(new OneShotClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (!answering) {
                        answering = true;
                        onCardSelected(oneSet, c, container, e);
                    }
                }
            });
        }
    }

    /**
     * Game state and navigation the fragment relies on, implemented by DuelGame; the timer guard
     * in startRound relies on getRoundId differing between rounds.
     */
    public interface DuelHost {
        void saveHighScore(int score);

        int getScore();

        int setupRound(int score);

        void showLeaderboard();

        void openPack();

        void playAgain();

        int getQuestionsLeft();

        boolean answer(int index);

        boolean hasQuestionsLeft();

        void nextQuestion();

        int getHighScore();

        QuestionSet getCurrentQuestion();

        boolean isTimeUp();

        int getRoundId();

        boolean isNewRecord();
    }
}
