package app.duel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smoqgames.smoq27.R;
import com.solvenix.smoqgames27.duel.DuelQuestionType;

import app.ui.AnimatorEndListener;
import app.util.AnimationHelper;

/**
 * One answer card of the duel. While a question runs, the part of the card that gives the answer
 * away is hidden; the flip shows it again.
 */
public class CardView {
    private static final int[] ATTRIBUTE_IDS = {R.id.att_pac, R.id.att_sho, R.id.att_pas, R.id.att_dri, R.id.att_def, R.id.att_phy};

    public final ViewGroup container;
    private DuelQuestionType questionType;

    public interface FlipCallback {
        void onFlipped(Animator cardSwapAnimator, boolean wasIncorrect);
    }

    public CardView(View rootView, int id) {
        this.container = rootView.findViewById(id);
    }

    public void setQuestionType(DuelQuestionType questionType) {
        this.questionType = questionType;
    }

    /**
     * Hides what the question asks for: the attribute values, the overall, the name, the club or
     * the nation. The attribute values get the card's own colour.
     */
    public void setQuestion(Activity activity, DuelQuestionType type, int color) {
        for (int id : ATTRIBUTE_IDS) {
            TextView value = container.findViewById(id);
            if (value != null) {
                value.setTextColor(color);
            }
        }
        setVisible(R.id.att_container, type.shouldShowAttributes());
        setVisible(R.id.rating, type != DuelQuestionType.OVERALL);
        setVisible(R.id.name, type != DuelQuestionType.NAME);
        setVisible(R.id.club, type != DuelQuestionType.CLUB);
        setVisible(R.id.nation, type != DuelQuestionType.NATION);
    }

    private void reveal() {
        setVisible(R.id.att_container, true);
        setVisible(R.id.rating, true);
        setVisible(R.id.name, true);
        setVisible(R.id.club, true);
        setVisible(R.id.nation, true);
    }

    private void setVisible(int id, boolean visible) {
        View view = container.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Turns every card over to show the hidden part, then pulses the right card until the caller
     * cancels it. clicked is the card the player chose, or the time-out leaves it unused.
     */
    public static void flip(Activity activity, QuestionSet questionSet, int clicked, CardView[] cards, FlipCallback callback) {
        for (int i = 0; i < cards.length; i++) {
            final CardView card = cards[i];
            final boolean last = i == cards.length - 1;
            ObjectAnimator half = ObjectAnimator.ofFloat(card.container, "rotationY", 0f, 90f);
            half.setDuration(150);
            half.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    card.reveal();
                    ObjectAnimator back = ObjectAnimator.ofFloat(card.container, "rotationY", -90f, 0f);
                    back.setDuration(150);
                    if (last) {
                        back.addListener(new AnimatorEndListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ObjectAnimator pulse = AnimationHelper.pulse(cards[questionSet.index].container, 310);
                                pulse.setRepeatCount(ObjectAnimator.INFINITE);
                                pulse.setRepeatMode(ObjectAnimator.REVERSE);
                                pulse.start();
                                callback.onFlipped(pulse, clicked != questionSet.index);
                            }
                        });
                    }
                    back.start();
                }
            });
            half.start();
        }
    }
}
