/*
 * Runs a memory game on a board of 16 card slots holding 8 shuffled pairs. setUpContent builds the
 * cards, shuffles them and attaches a MemoryCardClickListener to each slot. The listeners drive
 * the game through the package-visible fields below, calling animateCardFlip, getScore, allMatched
 * and showResult. The host supplies best scores, card face views and button actions through
 * GameCallback, which must be set via newInstance before the content is set up. The score counts
 * turns, so a lower score is better.
 */
package memory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;

import app.audio.VolumePrefs;
import app.events.ObjectiveEvents;
import app.game.BaseFragment;
import app.ui.AnimatorEndListener;

import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class MemoryGameFragment extends BaseFragment {

    private TextView highScoreText;
    private View finishGameView;
    private TextView henFinishText;

    /**
     * Host side of the game: best-score storage and submission, face views for a pair id, the pack
     * image and the button actions.
     */
    interface GameCallback {

        void onPlayAgainClicked();

        void onOpenPackClicked();

        int getBestScore();
        void onHelpClicked();
        void onLeaderboardClicked();

        int getPackImageResId();

        void saveBestScore(int score);

        View createCardView(int pairId, boolean primary, ViewGroup container);
        void submitScore(int score);
    }

    GameCallback listener;
    TextView scoreText;

    View boardView;


    /**
     * Slot views in board order; index i in this array, in cardMatched and in cards all refer to
     * the same slot.
     */
    int[] cardIds = {R.id.hen, R.id.hen2, R.id.hen3, R.id.hen4,
            R.id.hen5, R.id.hen6, R.id.hen7, R.id.hen8,
            R.id.hen9, R.id.hen10, R.id.hen11, R.id.hen12,
            R.id.hen13, R.id.hen14, R.id.hen15, R.id.hen16};

    boolean[] cardMatched = new boolean[cardIds.length];

    /**
     * Holds MemoryCard objects; after shuffling, the card at index i is the one shown in slot i.
     */
    List cards = new ArrayList<>();

    /**
     * Both are -1 when no card of the current turn is face up; otherwise they hold the slot and
     * pair id of that card.
     */
    int firstFlippedIndex = -1;
    int firstFlippedValue = -1;
    /**
     * True while a flip is in progress or a mismatched pair is waiting to turn back; taps are
     * ignored meanwhile.
     */
    boolean busy = false;
    /**
     * Counts every accepted tap, and two taps make one turn.
     */
    int flipCount = 0;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_memory,container, false);
    }

    @Override
    protected void setUpContent() {
        View leaderboardButton = rootView.findViewById(R.id.leaderboardButton);
        ((ImageView)leaderboardButton.findViewById(R.id.filter2_icon)).setImageResource(R.drawable.icon_crown);

        View helpButton = rootView.findViewById(R.id.helpButton);
        ((ImageView) helpButton.findViewById(R.id.filter3_icon)).setImageResource(R.drawable.help_icon);

        leaderboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeaderboardClicked();
            }
        });
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHelpClicked();
            }
        });

        finishGameView = rootView.findViewById(R.id.finish_game);
        boardView = rootView.findViewById(R.id.board);
        scoreText = rootView.findViewById(R.id.score);
        highScoreText = (TextView) rootView.findViewById(R.id.high_score);
        henFinishText = (TextView) rootView.findViewById(R.id.hen_finish_text);
        updateHighScore();

        scoreText.setText(String.valueOf(0));

        // Two cards per pair: one primary, one secondary
        for (int i = 0; i < cardIds.length; i++) {
            // For example, slots 4 and 5 become pair 2, with slot 4 primary; 16 slots give pair
            // ids 0 to 7.
            MemoryCard memoryCard = new MemoryCard(i / 2, i % 2 == 0);
            cards.add(memoryCard);
        }

        // Only the card list is shuffled, which moves pairs across slots while cardIds stays in
        // board order.
        Collections.shuffle(cards);

        for (int i = 0; i < cardIds.length; i++) {
            setupCard(i);
        }
    }

    private void setupCard(final int i) {
        final ViewGroup imageView = (ViewGroup) rootView.findViewById(cardIds[i]);
        highScoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imageView.setOnClickListener(new MemoryCardClickListener(this, i, imageView));
    }

    /**
     * win means the score beats the stored best. Otherwise the message depends on the gap: with a
     * best of 10, a score of 12 gives a gap of 2 and the close message, while 13 or more gives the
     * weak one. The best is read before saveBestScore receives the score, which is passed whether
     * or not it is a new best.
     */
    final void showResult(boolean win) {
        int score = getScore();
        int bestScore = listener.getBestScore();
        ObjectiveEvents.reportRound(activity, score);
        if (win) {
            henFinishText.setText(R.string.memory_great);
        } else {
            int dif = score - bestScore;
            if (dif < 3) {
                henFinishText.setText(R.string.memory_close);
            } else {
                henFinishText.setText(R.string.memory_weak);
            }
        }
        listener.saveBestScore(score);


        ImageView imageView = (ImageView) rootView.findViewById(R.id.pack);
        imageView.setImageResource(listener.getPackImageResId());

        rootView.findViewById(R.id.play_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlayAgainClicked();
            }
        });
        rootView.findViewById(R.id.open_pack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOpenPackClicked();
            }
        });

        // Slide the board out, then slide the result panel in
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(boardView, "translationX", rootView.getWidth());
        objectAnimator.setDuration(1000);
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorEndListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel starts one root width to the right and slides back to its laid-out
                // position.
                finishGameView.setTranslationX(rootView.getWidth());
                finishGameView.setVisibility(View.VISIBLE);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(finishGameView, "translationX", rootView.getWidth(), 0);
                objectAnimator.setDuration(1000);
                objectAnimator.start();
            }
        });

        if (win) {
            KonfettiView konfettiView = rootView.findViewById(R.id.viewKonfetti);
            // Streams square particles in one colour for 2.5 seconds from just above the top edge,
            // spanning 50 pixels beyond each side.
            konfettiView.build().addColors(Color.parseColor("#eede88"))
                    .setDirection(0.0, 359.0).setSpeed(1f, 5f).setFadeOutEnabled(true).setTimeToLive(2000L)
                    .addShapes(Shape.Square.INSTANCE).addSizes(new Size(8, 5f)).setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f).streamFor(100, 2500L);
        }
    }

    /**
     * Returns true only when every slot's flag is set; the click listener always sets the flags of
     * both cards in a pair together.
     */
    final boolean allMatched() {
        for (boolean cardFlag : cardMatched) {
            if (!cardFlag) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns the card edge-on by shrinking scaleX to 0 over 500 ms, swaps the face at that point,
     * then grows it back over another 500 ms. With hide, the card shows the empty back and its
     * face child is hidden; otherwise the back is cleared and the face is shown. The slot must
     * already have its face view as child 0.
     */
    final void animateCardFlip(final ViewGroup v, final boolean hide) {
        if (isActive() && isSoundEnabled()) {
            playSound(R.raw.card_turn);
        }
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(v, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (hide) {
                    v.setBackgroundResource(R.drawable.empty_card);
                    v.getChildAt(0).setVisibility(View.GONE);
                } else {
                    v.setBackgroundResource(0);
                    v.getChildAt(0).setVisibility(View.VISIBLE);
                }

                oa2.start();
            }
        });
        oa1.setDuration(500);
        oa2.setDuration(500);
        oa1.start();
    }

    /**
     * The flip sound is an effect, so it follows the effects volume.
     */
    private boolean isSoundEnabled() {
        return VolumePrefs.getEffectsVolume(activity) > 0;
    }

    /**
     * Two flips make one turn, and integer division drops an unfinished turn, so 17 flips give 8.
     */
    final int getScore() {
        return flipCount / 2;
    }

    public static MemoryGameFragment newInstance(GameCallback listener) {
        MemoryGameFragment memoryGameFragment = new MemoryGameFragment();
        memoryGameFragment.listener = listener;
        return memoryGameFragment;
    }

    /**
     * A best score of 0 is shown as a dash, because no best exists yet.
     */
    final void updateHighScore() {
        int bestScore = listener.getBestScore();
        if (bestScore == 0) {
            highScoreText.setText("-");
        } else {
            highScoreText.setText(String.valueOf(bestScore));
        }
    }
}
