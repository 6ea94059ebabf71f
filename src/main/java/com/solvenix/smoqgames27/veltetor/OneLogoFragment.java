/*
 * Shows one logo puzzle and lets the player spell its answer by tapping letter buttons into answer
 * slots. The host given to newInstance supplies the LogoData and a LogoAnswerBoard that holds the
 * game logic. This fragment mirrors the board's results in views and calls saveProgress after each
 * change. setUpContent either shows the revealed answer for a solved logo or wires slots, letters
 * and three paid hints and replays the saved board state. When the board is full and correct,
 * onLevelSolved rewards hints and fades out the controls.
 */
package com.solvenix.smoqgames27.veltetor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.util.AnimationHelper;
import android.util.Pair;
import app.util.UiHelper;

public class OneLogoFragment extends BaseFragment {


    /**
     * Game logic and saved state; every tap and hint goes through it, and the indexes it returns
     * decide which views change.
     */
    private LogoAnswerBoard game;
    private LogoData level;
    /**
     * Set only by newInstance; when it is null, setUpContent builds nothing.
     */
    private LogoHost host;
    /**
     * Looked up in the activity, not rootView; applyHint refreshes its hint count text.
     */
    private View hintTopBar;
    /**
     * Number of answer slots in use, equal to the answer length including separator characters.
     */
    private int letterCount;

    /**
     * Eighteen answer slots, nine per row; answers must be at most 18 characters to index into
     * this array.
     */
    private static final int[] starViewIds = {
            R.id.star1,
            R.id.star2,
            R.id.star3,
            R.id.star4,
            R.id.star5,
            R.id.star6,
            R.id.star7,
            R.id.star8,
            R.id.star9,

            R.id.lower_star1,
            R.id.lower_star2,
            R.id.lower_star3,
            R.id.lower_star4,
            R.id.lower_star5,
            R.id.lower_star6,
            R.id.lower_star7,
            R.id.lower_star8,
            R.id.lower_star9,
    };

    /**
     * Fourteen letter buttons, seven per row; setLetterTexts reads letterOptions for every one, so
     * the options list needs at least fourteen entries.
     */
    private static final int[] letterViewIds = {
            R.id.letter1,
            R.id.letter2,
            R.id.letter3,
            R.id.letter4,
            R.id.letter5,
            R.id.letter6,
            R.id.letter7,

            R.id.lower_letter1,
            R.id.lower_letter2,
            R.id.lower_letter3,
            R.id.lower_letter4,
            R.id.lower_letter5,
            R.id.lower_letter6,
            R.id.lower_letter7,
    };

    public static Fragment newInstance(LogoHost host) {
        OneLogoFragment fragment = new OneLogoFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_one_logo, container, false);
    }

    @Override
    protected void setUpContent() {
        if (this.host != null) {
            // The pair holds the puzzle data first and its board second.
            Pair<LogoData, LogoAnswerBoard> levelState = this.host.getLevelState();

            hintTopBar = activity.findViewById(R.id.hint_top_bar);

            level = levelState.first;
            game = levelState.second;
            letterCount = level.answer.length();


            View levelAnswer = rootView.findViewById(R.id.logo_image);
            View bg = rootView.findViewById(R.id.logo_image2);
            Drawable bgDrawable = new UiHelper(activity).getHerbDrawable(level.backgroundId);
            bg.setBackgroundDrawable(bgDrawable);


            // Setting a listener marks the image clickable, so it takes taps without reacting to
            // them.
            levelAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });


            LogoImageBinder.bind(activity, levelAnswer, level.backgroundId, level.solved, level.cornerIcon);

            setupBoard();

            // A solved logo shows the full answer and hides every letter button with its listener
            // removed; no hints or slot taps are wired.
            if (level.solved) {
                revealAnswer();
                for (int id : letterViewIds) {
                    View letter = rootView.findViewById(id);
                    letter.setOnClickListener(null);
                    letter.setVisibility(View.INVISIBLE);
                }
            } else {
                setupHints();
                setupStars();
                setLetterTexts();

                // Replays the saved board after the views are wired: used letter buttons are
                // hidden, and -1 marks an unused entry, which is skipped.
                for (int index : game.getUsedIndexes()) {
                    if (index != -1) {
                        hideLetter(index);
                    }
                }
                int i = 0;
                // Answer letters are listed by slot, and an empty string means the slot is still
                // open.
                for (String answerLetter : game.getAnswerLetters()) {
                    if (!"".equals(answerLetter)) {
                        setStarText(i, answerLetter);
                    }
                    i++;
                }

                // Blocked slots get the circle image, the same marker a one-letter hint leaves.
                for (int index : game.getBlockedIndexes()) {
                    showCircleImage(index);
                }

                for (int index : game.getHiddenIndexes()) {
                    hideLetter(index);
                }
            }
        }
    }

    /**
     * Only slots within the answer length get click handlers; setupBoard hides the extra slots.
     */
    private void setupStars() {
        for (int i = 0; i < letterCount; i++) {
            setupStarClick(i);
        }
    }


    /**
     * Labels every letter button by position from letterOptions and wires its click.
     */
    private void setLetterTexts() {
        for (int i = 0; i < letterViewIds.length; i++) {

            View letterView = getLetterView(i);
            setCircleText(letterViewIds[i], level.letterOptions.get(i));

            setupLetterClick(i);
        }
    }

    private void saveGame() {
        host.saveProgress(game);
    }

    private void setupHints() {
        View hint1 = rootView.findViewById(R.id.hint);
        hint1.setVisibility(View.VISIBLE);

        hint1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askHint(HintType.REMOVE_UNNECESSARY_LETTERS);
            }
        });

        View hint2 = rootView.findViewById(R.id.hint2);
        hint2.setVisibility(View.VISIBLE);
        hint2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askHint(HintType.SOLVE);
            }
        });

        View hint3 = rootView.findViewById(R.id.hint3);
        hint3.setVisibility(View.VISIBLE);
        hint3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askHint(HintType.ONE_LETTER);
            }
        });
    }


    /**
     * Does nothing once the board is done, so a hint confirmed after solving costs nothing. The
     * hint is applied first, then its cost is taken from the host, the top bar count is refreshed
     * and the board is saved.
     */
    private void applyHint(HintType hintType, int cost) {
        if (!game.isDone()) {
            switch (hintType) {
                case REMOVE_UNNECESSARY_LETTERS:
                    LogoAnswerBoard.ClearResult clearResult = game.clearMismatches();

                    for (int index : clearResult.clearedBoardIndexes) {
                        clearStar(index);
                    }

                    for (int index : clearResult.returnedLetterIndexes) {
                        hideLetter(index);
                    }
                    break;
                case SOLVE:
                    // After surrender, the slots are filled straight from the answer text and the
                    // solved sequence runs, even though the board was not filled by taps.
                    game.surrender();
                    revealAllLetters();
                    onLevelSolved();
                    break;
                case ONE_LETTER:
                    // revealHint reports the slot it filled and, when not -1, the slot it cleared,
                    // the letter button it used and the button it released. Each is mirrored on
                    // screen, and the hint may complete the board.
                    LogoAnswerBoard.HintResult result = game.revealHint();
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);

                    animateCircle(anim, result.position);
                    setStarText(result.position, result.letter);
                    if (result.previousBoardIndex != -1) {
                        clearStar(result.previousBoardIndex);
                    }
                    if (result.letterIndex != -1) {
                        hideLetter(result.letterIndex);
                    }
                    if (result.previousLetterIndex != -1) {
                        showLetter(result.previousLetterIndex);
                    }
                    shakeIfWrong();
                    break;
            }
            host.spendHints(cost);
            TextView hintCount = hintTopBar.findViewById(R.id.suchCoinsCount);
            hintCount.setText(String.valueOf(host.getHintCount()));
            saveGame();
        }
    }

    /**
     * Cost per hint: remove letters 2, solve 5, one letter 1. The balance is checked only after
     * the player confirms, so with 3 hints the solve hint shows the not-enough toast while the
     * one-letter hint goes ahead.
     */
    private void askHint(final HintType hintType) {
        int message = R.string.remove_unecessary_letters;
        final int costs;
        switch (hintType) {
            case REMOVE_UNNECESSARY_LETTERS:
                costs = 2;
                message = R.string.remove_unecessary_letters;
                break;
            case SOLVE:
                costs = 5;
                message = R.string.pass_logo;
                break;
            default:
                costs = 1;
                message = R.string.show_one_letter_explanation;
                break;
        }
        showDecision(activity.getString(message), activity.getString(R.string.yes), activity.getString(R.string.cancel),
                () -> {
                    if (costs > host.getHintCount()) {
                        ((MainActivity) activity).showToast(activity.getString(R.string.not_enough_hints));
                    } else {
                        applyHint(hintType, costs);
                    }
                },
                () -> {
                });
    }

    /**
     * removeLetter returns the letter button freed from the slot; -1 means nothing changes.
     * Otherwise the slot is cleared, the button shown again and the board saved.
     */
    private void setupStarClick(int starIndex) {
        final int finalStarIndex = starIndex;
        View starView = rootView.findViewById(OneLogoFragment.starViewIds[starIndex]);
        starView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = game.removeLetter(finalStarIndex);
                if (index != -1) {
                    clearStar(finalStarIndex);
                    getLetterView(index).setVisibility(View.VISIBLE);

                    saveGame();
                }
            }
        });
    }

    /**
     * useLetter returns the slot the letter went into, or -1, in which case nothing happens. The
     * slot text is copied from the button's own label, so it matches what setLetterTexts wrote.
     * The solve check runs before saving.
     */
    private void setupLetterClick(int i) {
        final int finalI = i;
        final View letterView = getLetterView(i);
        letterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                int index = game.useLetter(finalI);
                if (index != -1) {
                    String letterString = ((TextView) letterView.findViewById(R.id.circle_text)).getText().toString();
                    view.setVisibility(View.INVISIBLE);
                    setStarText(index, letterString);

                    shakeIfWrong();
                    saveGame();
                }

            }
        });
    }

    protected void setupBoard() {
        int numLetters = level.answer.length();

        // ' ' keeps an empty slot, '*' removes the slot, '#' shows a return arrow
        for (int i = 0; i < numLetters; i++) {
            View starView = rootView.findViewById(OneLogoFragment.starViewIds[i]);
            if (level.answer.charAt(i) == ' ') {
                starView.setVisibility(View.INVISIBLE);
            } else if (level.answer.charAt(i) == '*') {
                starView.setVisibility(View.GONE);
            }
            if (level.answer.charAt(i) == '#') {
                setStarText(i, "\u21B5");
            }
        }

        // Slots past the answer length are removed from the layout; an answer of 18 characters
        // leaves none.
        for (int i = numLetters; i < OneLogoFragment.starViewIds.length; i++) {
            hideView(OneLogoFragment.starViewIds[i]);
        }
    }

    private void hideView(int viewId) {
        View star = rootView.findViewById(viewId);
        star.setVisibility(View.GONE);
    }

    protected void hideLetter(int index) {
        View letterView = getLetterView(index);
        letterView.setVisibility(View.INVISIBLE);
    }

    protected void showLetter(int index) {
        View letterView = getLetterView(index);
        letterView.setVisibility(View.VISIBLE);
    }

    /**
     * Letter indexes run from 0 to 13 over letterViewIds.
     */
    private View getLetterView(int index) {
        return rootView.findViewById(OneLogoFragment.letterViewIds[index]);
    }

    /**
     * Sets the circle image and then animates that image view, not the whole slot.
     */
    private void animateCircle(Animation anim, int index) {
        View star = findCircleView(index);
        showCircleImage(index);

        star.startAnimation(anim);
    }

    private void showCircleImage(int index) {
        View circleView = findCircleView(index);
        ImageView image = circleView.findViewById(R.id.circle_image);
        image.setImageResource(R.drawable.circle);
    }

    /**
     * Takes a slot index, unlike setCircleText, which takes a view id, and returns the slot's
     * circle image view.
     */
    private View findCircleView(int i) {
        View starParent = rootView.findViewById(OneLogoFragment.starViewIds[i]);
        return starParent.findViewById(R.id.circle_image);
    }

    private TextView findCircleText(int i) {
        View starParent = rootView.findViewById(OneLogoFragment.starViewIds[i]);
        return (TextView) starParent.findViewById(R.id.circle_text);
    }

    private void setCircleText(int viewId, String text) {
        View starView = rootView.findViewById(viewId);
        TextView textView = starView.findViewById(R.id.circle_text);
        textView.setText(text);
    }


    //RESULT VIEWS

    protected void setStarText(int index, String text) {
        TextView view = findCircleText(index);
        view.setText(text);
    }

    protected void clearStar(int index) {
        setStarText(index, "");
    }

    /**
     * Acts only when every slot is filled. When isDone confirms the answer, onLevelSolved runs;
     * otherwise both answer views shake with one shared animation.
     */
    protected void shakeIfWrong() {
        if (game.isBoardFull()) {
            if (game.isDone()) {
                onLevelSolved();
            } else {
                View answerView = rootView.findViewById(R.id.answer_view);
                View answerViewFront = rootView.findViewById(R.id.answer_view2);

                Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                answerView.startAnimation(shake);
                answerViewFront.startAnimation(shake);
            }
        }
    }

    /**
     * Circles every slot, then gives 10 hints with a toast when the host has a reward slot, or
     * shows only a congratulation toast otherwise. The background logo fades in over 3000 ms while
     * letters and hint buttons fade out with their listeners removed, so they take no more taps.
     */
    protected void onLevelSolved() {
        animateStars();
        if (host.hasRewardSlot()) {
            ((MainActivity) activity).showToast(activity.getString(R.string.hints_added, 10));
            host.addHints(10);
        } else {
            ((MainActivity) activity).showToast(activity.getString(R.string.drareno_congratulations));
        }

        Animator anim = AnimationHelper.fadeIn(rootView.findViewById(R.id.logo_image2), 3000);
        anim.start();

        flashLetters();

        fadeOutHints();
    }

    private void fadeOutHints() {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        // fillAfter keeps the faded look after the animation ends; the views stay in the layout,
        // so the listeners are cleared to stop taps.
        anim.setFillAfter(true);
        View hint1 = rootView.findViewById(R.id.hint);
        View hint2 = rootView.findViewById(R.id.hint2);
        View hint3 = rootView.findViewById(R.id.hint3);

        hint1.setOnClickListener(null);
        hint2.setOnClickListener(null);
        hint3.setOnClickListener(null);

        hint1.startAnimation(anim);
        hint2.startAnimation(anim);
        hint3.startAnimation(anim);
    }

    /**
     * All fourteen buttons fade together over 3000 ms through one AnimatorSet, including buttons
     * on rows this puzzle does not use.
     */
    private void flashLetters() {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        for (int id : letterViewIds) {
            View letter = rootView.findViewById(id);
            letter.setOnClickListener(null);
            Animator animator = AnimationHelper.fadeOut(letter, 3000);
            animatorList.add(animator);
        }

        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }

    /**
     * One Animation instance is shared by every slot within the answer length.
     */
    private void animateStars() {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);

        for (int i = 0; i < letterCount; i++) {
            animateCircle(anim, i);
        }
    }

    /**
     * Writes each answer character into its slot, skipping those that LogoAnswerBoard treats as
     * separators.
     */
    protected void revealAllLetters() {
        for (int i = 0; i < letterCount; i++) {
            String letterValue = String.valueOf(level.answer.charAt(i));
            if (!LogoAnswerBoard.isSeparator(letterValue)) {
                setStarText(i, letterValue);
            }
        }
    }

    protected void revealAnswer() {
        revealAllLetters();
    }


    /**
     * Hint kinds offered by the three hint buttons; askHint maps each one to a cost and a message.
     */
    enum HintType {
        REMOVE_UNNECESSARY_LETTERS,
        SOLVE, ONE_LETTER
    }

    /**
     * Supplies the puzzle and board and owns the hint balance and persistence; spendHints is
     * called after a hint is applied, and addHints after a rewarded solve.
     */
    public interface LogoHost {
        Pair<LogoData, LogoAnswerBoard> getLevelState();

        boolean hasRewardSlot();

        int getHintCount();

        void addHints(int amount);

        void spendHints(int amount);

        void saveProgress(LogoAnswerBoard game);
    }
}
