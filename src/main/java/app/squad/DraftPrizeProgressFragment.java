/*
 * Shows a five-step track of draft match results and the buttons that continue the draft, with all
 * data read from the DraftProgressSource passed to newInstance. setUpContent reads the scores and
 * opponent scores as parallel int lists. It lights the track up to the step reached, fills up to
 * four score labels in green or red, and plays confetti and applause when the fourth result is a
 * win. Button text, visibility and handlers depend on getGameMode. The rewardClaimed flag ignores
 * later taps once playMatch or advanceDraft returns true.
 */
package app.squad;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.smoqgames.smoq27.R;

import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;

import app.game.BaseFragment;
import app.game.OneShotClickListener;
import app.util.UiHelper;

public class DraftPrizeProgressFragment extends BaseFragment {

    /**
     * Each entry of getScores and getOpponentScores is cast to int, index by index across both
     * lists, so both lists must be the same length and hold Integers. playMatch and advanceDraft
     * return whether the action went ahead, and true latches rewardClaimed.
     */
    public interface DraftProgressSource {
         int getGameMode();
         List getScores();
         List getOpponentScores();
         boolean isOwnerTeam();

         void claimReward(Button cancelButton);
         boolean playMatch();
         boolean advanceDraft();
     }

    /**
     * The five-entry id and drawable arrays are parallel: index i in each refers to step i of the
     * track. updateWinRow loops over winImageIds.length, so every array must have at least that
     * many entries.
     */
    private static final int[] winImageIds = new int[]{R.id.win0, R.id.win1, R.id.win2, R.id.win3, R.id.win4};

    private static final int[] lightIds = new int[]{R.id.light_0, R.id.light_1, R.id.light_2, R.id.light_3, R.id.light_4};
    private static final int[] onCircleIds = new int[]{R.id.on_circle0, R.id.on_circle1, R.id.on_circle2, R.id.on_circle3, R.id.on_circle4};

    private static final int[] topShadowIds = new int[]{R.id.top_shadow0, R.id.top_shadow1, R.id.top_shadow2, R.id.top_shadow3, R.id.top_shadow4};
    private static final int[] shadowIds = new int[]{R.id.shadow0, R.id.shadow1, R.id.shadow2, R.id.shadow3, R.id.shadow4};
    private static final int[] textWinsIds = new int[]{R.id.text_wins_0, R.id.text_wins_1, R.id.text_wins_2, R.id.text_wins_3, R.id.text_wins_4};
    private static final int[] winDrawables = new int[]{R.drawable.win0, R.drawable.win1, R.drawable.win2, R.drawable.win3, R.drawable.win4};
    private static final int[] winOffDrawables = new int[]{R.drawable.win0_off, R.drawable.win1_off, R.drawable.win2_off, R.drawable.win3_off, R.drawable.win4_off};

    /**
     * Set only by newInstance, and setUpContent calls it right away, so the fragment must be
     * created through newInstance.
     */
    private DraftProgressSource presenter;
    private KonfettiView konfettiView;

    /**
     * Latched to true when playMatch or advanceDraft returns true, so repeated taps do not start a
     * second action.
     */
    private boolean rewardClaimed = false;

    public static DraftPrizeProgressFragment newInstance(DraftProgressSource presenter) {
        DraftPrizeProgressFragment draftPrizeProgressFragment = new DraftPrizeProgressFragment();
        draftPrizeProgressFragment.presenter = presenter;
        return draftPrizeProgressFragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.draft_prize_progress_layout, parent, false);
    }

    @Override
    protected void setUpContent() {
        konfettiView = rootView.findViewById(R.id.viewKonfetti);

        List scores = presenter.getScores();
        List opponentScores = presenter.getOpponentScores();
        final int prizeRows = scores.size();

        // With no results, step 0 is lit. With one to four results, the lit step depends on
        // whether the last result was a win. With five or more results, no branch runs and the
        // track is not updated here.
        if (prizeRows == 0) {
            updateWinRow(0);
        } else if (prizeRows == 1) {
            showRowForScore(scores, opponentScores, prizeRows);
        } else if (prizeRows == 2) {
            showRowForScore(scores, opponentScores, prizeRows);
        } else if (prizeRows == 3) {
            showRowForScore(scores, opponentScores, prizeRows);
        } else if (prizeRows == 4) {
            showRowForScore(scores, opponentScores, prizeRows);
        }

        // A score label appears only when its result exists. For example, two results fill
        // draft_score1 and draft_score2 and leave the other two labels as laid out.
        if (prizeRows > 0) {
            bindScoreText(scores, opponentScores, 0, (TextView) rootView.findViewById(R.id.draft_score1));
        }
        if (prizeRows > 1) {
            bindScoreText(scores, opponentScores, 1, (TextView) rootView.findViewById(R.id.draft_score2));
        }
        if (prizeRows > 2) {
            bindScoreText(scores, opponentScores, 2, (TextView) rootView.findViewById(R.id.draft_score3));
        }
        if (prizeRows > 3) {
            bindScoreText(scores, opponentScores, 3, (TextView) rootView.findViewById(R.id.draft_score4));

            // The fourth result decides the celebration. playKonfetti uses konfettiView.getWidth
            // for the emitter span, and the effect is queued through runOnRootLayout.
            int personalScore = (int) scores.get(3);
            int opponentScore = (int) opponentScores.get(3);

            if (personalScore > opponentScore) {
                runOnRootLayout(() -> {
                    playKonfetti();
                    playSound(R.raw.applause_win_season);
                });
            }
        }

        Button okButon = rootView.findViewById(R.id.ok_button);
        Button cancelButton = rootView.findViewById(R.id.cancel_button);

        // In mode 2, cancel means an online match and ok means a bot match. Before any result both
        // buttons show; afterwards isOwnerTeam shows only ok and everyone else sees only cancel.
        if (presenter.getGameMode() == 2) {
            cancelButton.setText(R.string.match_online);
            okButon.setText(R.string.bot_match);

            if (prizeRows == 0) {
                cancelButton.setVisibility(View.VISIBLE);
                okButon.setVisibility(View.VISIBLE);
            } else {
                if (presenter.isOwnerTeam()) {
                    cancelButton.setVisibility(View.GONE);
                    okButon.setVisibility(View.VISIBLE);
                } else {
                    cancelButton.setVisibility(View.VISIBLE);
                    okButon.setVisibility(View.GONE);
                }
            }
        } else {
            cancelButton.setVisibility(View.GONE);
            okButon.setVisibility(View.GONE);
        }

        // Mode 3 overrides the cancel button set above, turning it into a reward claim that a
        // OneShotClickListener guards and that does not check rewardClaimed.
        if (presenter.getGameMode() == 3) {
            cancelButton.setText(R.string.get_your_reward);
            cancelButton.setVisibility(View.VISIBLE);
            okButon.setVisibility(View.GONE);
            cancelButton.setOnClickListener(new OneShotClickListener() {
                @Override
                public void onSingleClick(View v) {
                    presenter.claimReward(cancelButton);
                }
            });
        } else {
            // In every mode except 3, cancel calls advanceDraft and ok calls playMatch, each
            // skipped once rewardClaimed is true.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rewardClaimed) {
                        return;
                    }
                    rewardClaimed = presenter.advanceDraft();
                }
            });

            okButon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rewardClaimed) {
                        return;
                    }
                    rewardClaimed = presenter.playMatch();
                }
            });
        }
    }

    /**
     * Writes "own:opponent" and colours it by outcome. For example, 3 and 1 gives "3:1" on green,
     * while a 2:2 draw is not a win and gets red.
     */
    private void bindScoreText(List scores, List opponentScores, int i, TextView textView) {
        int score1 = (int) scores.get(i);
        int score2 = (int) opponentScores.get(i);
        textView.setText(score1 + ":" + score2);
        textView.setVisibility(View.VISIBLE);
        if (score1 > score2) {
            textView.setBackgroundColor(ResourcesCompat.getColor(activity.getResources(), R.color.std_green, null));
        } else {
            textView.setBackgroundColor(ResourcesCompat.getColor(activity.getResources(), R.color.red_ea, null));
        }
    }

    /**
     * i is the number of results, so index i - 1 is the latest one. A win moves the track to step
     * i, and a draw or loss keeps it at step i - 1. For example, two results ending 1:2 light step
     * 1.
     */
    private void showRowForScore(List scores, List opponentScores, int i) {
        int score1 = (int) scores.get(i - 1);
        int score2 = (int) opponentScores.get(i - 1);

        if (score1 > score2) {
            updateWinRow(i);
        } else {
            updateWinRow(i - 1);
        }
    }

    /**
     * Steps 0 through offset get white text and the on circle, and later steps get the off colour
     * and circle. Only step offset gets its coloured win image, bottom shadow and light. The other
     * steps get the off image and the top shadow, and their light visibility is left as it was.
     */
    private void updateWinRow(int offset) {
        for (int i = 0; i < winImageIds.length; i++) {
            if (i <= offset) {
                ((TextView) rootView.findViewById(textWinsIds[i])).setTextColor(UiHelper.getDrawableCompat(activity.getResources(), R.color.white));
                ((ImageView) rootView.findViewById(onCircleIds[i])).setImageResource(R.drawable.draft_circle_on);
            } else {
                ((TextView) rootView.findViewById(textWinsIds[i])).setTextColor(UiHelper.getDrawableCompat(activity.getResources(), R.color.draft_progress_text_off));
                ((ImageView) rootView.findViewById(onCircleIds[i])).setImageResource(R.drawable.draft_circle_off);
            }

            if (i == offset) {
                ((ImageView) rootView.findViewById(winImageIds[i])).setImageResource(winDrawables[i]);
                rootView.findViewById(shadowIds[i]).setVisibility(View.VISIBLE);
                rootView.findViewById(topShadowIds[i]).setVisibility(View.INVISIBLE);
                rootView.findViewById(lightIds[i]).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) rootView.findViewById(winImageIds[i])).setImageResource(winOffDrawables[i]);
                rootView.findViewById(shadowIds[i]).setVisibility(View.INVISIBLE);
                rootView.findViewById(topShadowIds[i]).setVisibility(View.VISIBLE);
            }
        }
    }

    private void playKonfetti() {
        konfettiView.build()
                .addColors(Color.parseColor("#eede88")).setDirection(0.0d, 359.0d).setSpeed(1.0f, 5.0f).setFadeOutEnabled(true).setTimeToLive(2000L).addShapes(nl.dionsegijn.konfetti.models.Shape.Square.INSTANCE)
                .addSizes(new nl.dionsegijn.konfetti.models.Size(8, 5f)).setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f).streamFor(100, 2500L);
    }
}
