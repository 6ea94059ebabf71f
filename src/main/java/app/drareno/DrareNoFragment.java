/*
 * Shows the draft-mode menu: clamped points, rating with bonus, up to five recent results, a list
 * of division rows with rewards and a progress marker, and a play button whose action depends on
 * remaining tries and points. Every value and user action goes through the DrareNoCallbacks set by
 * newInstance. setUpContent wires the buttons, shows a connecting view and calls loadState; only a
 * successful answer leads to showResult, which fills rating and form and reveals the main layout.
 * populateList builds a DraftRanksAdapter whose binder works out each row's neighbouring point
 * limits and hands off to bindDivisionRow.
 */
package app.drareno;

import android.graphics.Color;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenix.smoqgames27.match.ChampionData;
import com.solvenix.smoqgames27.seasonsobjectives.SeasonRewardsFragment;
import com.smoqgames.smoq27.R;

import app.game.AchievementChecker;
import app.game.BaseGridFragment;
import app.game.CoinSource;
import app.game.MainActivity;
import app.game.OneShotClickListener;
import rewards.CardItem;
import rewards.CoinReward;
import app.ui.TouchFeedback;
import app.util.UiHelper;

import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;

import nl.dionsegijn.konfetti.models.Size;

public class DrareNoFragment extends BaseGridFragment {

    /**
     * Ten drawables indexed by number minus one, so getDiceDrawable accepts 1 to 10.
     */
    static private int[] diceDrawables = new int[]{
            R.drawable.d1,
            R.drawable.d2,
            R.drawable.d3,
            R.drawable.d4,
            R.drawable.d5,
            R.drawable.d6,
            R.drawable.d7,
            R.drawable.d8,
            R.drawable.d9,
            R.drawable.d10,
    };
    /**
     * Assigned only in newInstance; every data read and every button action is routed through it.
     */
    private DrareNoCallbacks callbacks;
    private ViewGroup formContainer;
    private View connectingLayout;
    private View formText;
    private KonfettiView confettiView;
    private TextView drareNoText;

    private View mainLayout;
    private TextView ratingText;

    /**
     * Streams squares from a band just above the view that extends 50 px past each side, in every
     * direction, at 100 particles per second for 2.5 s, each fading out over 2 s; it reads
     * getWidth, so it must run after layout.
     */
    private void playConfetti() {
        final int[] colors = new int[]{Color.parseColor("#eede88")};

        confettiView.build()
                .addColors(colors)
                .setDirection(0, 359)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000)
                .addShapes(nl.dionsegijn.konfetti.models.Shape.Square.INSTANCE)
                .addSizes(new Size(8, 5f))
                .setPosition(-50f, confettiView.getWidth() + 50f, -50f, -50f)
                .streamFor(100, 2500L);
    }

    public static DrareNoFragment newInstance(DrareNoCallbacks callbacks) {
        DrareNoFragment fragment = new DrareNoFragment();
        fragment.callbacks = callbacks;
        return fragment;
    }

    /**
     * n is the row index, m the row count, currentMax the previous row's point limit (0 for the
     * first row) and nextMax the next row's limit (0 for the last row).
     */
    private void bindDivisionRow(DraftRanksAdapter.RankViewHolder holder, DraftSlot slot, int n, int m, int currentMax, int nextMax) {
        int totalPoints = this.callbacks.getMaxPoints();
        int divisionNum = slot.match.getId();
        holder.rewardContainer.setSelected(slot.selected);
        holder.xpBarUpperProgress.setBackgroundColor(activity.getColor(R.color.ColorDrareNo));
        holder.xpBarUpperPrev.setBackgroundColor(activity.getColor(R.color.ColorDrareNo));

        if (slot.selected) {
            holder.rewardContainer.setSelected(true);
        }
        // The title uses the division id, while the circle further down shows the row index plus
        // one, so the two can differ.
        holder.nameText.setText(this.activity.getString(R.string.drareno_division_num, divisionNum));
        String pointsText;

        int pointLimit = slot.match.getPointLimit();
        // A limit of zero or less clears the label, which a recycled row would otherwise keep from
        // its previous binding.
        if (pointLimit > 0) {
            pointsText = pointLimit + " POINTS";
            holder.winsNeededText.setText(pointsText);
        } else {
            holder.winsNeededText.setText("");
        }



        // The division id picks the image, so it must lie in 1 to 10.
        holder.shieldIcon.setImageResource(getDiceDrawable(divisionNum));
        // Each reward container is emptied before binding because recycled holders still hold the
        // previous row's reward views, which would otherwise pile up.
        holder.rewardContainer1.removeAllViews();
        new CoinReward(slot.match.getCoinReward(), CoinSource.DRAFT_MASTER).bindView((MainActivity) this.activity, holder.rewardContainer1, true);
        holder.rewardContainer2.removeAllViews();
        new CardItem(slot.match.getPrimaryCard()).bindView((MainActivity) this.activity, holder.rewardContainer2, true);
        holder.rewardContainer3.removeAllViews();
        new CardItem(slot.match.getSecondaryCard()).bindView((MainActivity) this.activity, holder.rewardContainer3, true);
        TextView levelText = holder.levelCircleText;
        levelText.setText(String.valueOf(n + 1));

        // A non-null result is used as the marker's horizontal bias, 0 at the left end of the bar
        // and 1 at the right; null hides the marker and the progress bar.
        Float progress = SeasonRewardsFragment.computeProgress(n == 0, totalPoints, currentMax, pointLimit, nextMax);
        if (progress != null) {
            holder.xpIcon.setVisibility(View.VISIBLE);
            holder.xpBarUpperProgress.setVisibility(View.VISIBLE);
            holder.xpBarUpperPrev.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.xpIcon.getLayoutParams();
            params.horizontalBias = progress;
            holder.xpIcon.setLayoutParams(params);
        } else {
            holder.xpIcon.setVisibility(View.GONE);
            holder.xpBarUpperProgress.setVisibility(View.GONE);
            // Without a marker the previous-segment bar shows only while the previous limit is
            // below the maximum, e.g. limit 20 with maximum 30 shows it, limit 40 hides it.
            if (currentMax >= totalPoints) {
                holder.xpBarUpperPrev.setVisibility(View.GONE);
            } else {
                holder.xpBarUpperPrev.setVisibility(View.VISIBLE);
            }
        }

        // The last row hides its lower bar, so the track stops at the final division.
        if (n+1 == m) {
            holder.xpBarLower.setVisibility(View.GONE);
        } else {
            holder.xpBarLower.setVisibility(View.VISIBLE);
        }
    }

    /**
     * diceNum 1 returns d1 and 10 returns d10; any value outside 1 to 10 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getDiceDrawable(int diceNum) {
        return diceDrawables[diceNum - 1];
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_draft_master_menu, parent, false);
    }

    @Override
    public void onResume() {
        // Hands the list's current scroll state to the callbacks; populateList reads it back
        // through getSavedState when the list is rebuilt, and the null checks skip this before the
        // list exists.
        if (recyclerView != null && layoutManager != null)
            callbacks.restoreState(layoutManager.onSaveInstanceState());
        super.onResume();
    }

    @Override
    public void onPause() {
        // Same save as in onResume, so leaving the screen keeps the last scroll position too.
        if (recyclerView != null && layoutManager != null)
            callbacks.restoreState(layoutManager.onSaveInstanceState());
        super.onPause();
    }

    @Override
    public void setUpContent() {
        super.setUpContent();
        confettiView = rootView.findViewById(R.id.viewKonfetti);
        drareNoText = rootView.findViewById(R.id.you_are_draft_master);
        formText = rootView.findViewById(R.id.form_text_view);

        mainLayout = rootView.findViewById(R.id.draft_master_layout);
        connectingLayout = rootView.findViewById(R.id.connecting_server_layout);
        formContainer = rootView.findViewById(R.id.form_container);

        ratingText = rootView.findViewById(R.id.rating);

        ViewGroup leaderboardsButton = rootView.findViewById(R.id.leaderboards_button);
        ViewGroup playButton = rootView.findViewById(R.id.play_button);
        TextView playText = playButton.findViewById(R.id.play_text);

        TouchFeedback.addTouchFeedback(leaderboardsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onLeaderboardClicked();
            }
        });

        ImageView progressImage = rootView.findViewById(R.id.progress);

        UiHelper.startAnimation(progressImage);

        int pointResult = callbacks.getPoints();
        int maxPoints = callbacks.getMaxPoints();
        // Points are capped for display: 120 points against a maximum of 100 shows 100.
        if (maxPoints < pointResult)
            pointResult = maxPoints;
        TextView tw = rootView.findViewById(R.id.points);
        tw.setText(String.valueOf(pointResult));

        final int remainingTries = callbacks.getRemainingTries();
        final boolean isRestart;
        // Three button modes: tries left and points below the next milestone's limit plays a
        // match; tries left with the limit reached claims a reward; no tries left restarts the
        // draft.
        if (remainingTries > 0) {
            if (pointResult < callbacks.getNextMilestone().getPointLimit()) {
                TouchFeedback.addTouchFeedback(playButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callbacks.onPlayMatch();
                    }
                });
            } else {
                playText.setText(R.string.claim_reward);
                TouchFeedback.addTouchFeedback(playButton).setOnClickListener(new OneShotClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Uses the drawable for the remaining-tries count, so this path needs
                        // remainingTries between 1 and 10.
                        callbacks.claimReward(getDiceDrawable(remainingTries));
                    }
                });
            }
            isRestart = false;

        } else {
            playText.setText(R.string.restart);
            TouchFeedback.addTouchFeedback(playButton).setOnClickListener(new OneShotClickListener() {
                @Override
                public void onSingleClick(View v) {
                    callbacks.restartDraft();
                }
            });
            isRestart = true;

        }

        // The main layout stays hidden behind the connecting view until loadState answers.
        connectingLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        this.callbacks.loadState(new DraftMatchController.ResultCallback() {
            @Override
            public void onResult(boolean res) {
                // The answer can arrive after the fragment has left the screen; returning early
                // when isActive() is false keeps a late answer from touching its views.
                if (!isActive()) {
                    return;
                }
                if (!res) {
                    // On failure the message is shown first and retryLogin runs after it.
                    showMessageThen(activity.getString(R.string.drareno_cant_login), callbacks::retryLogin);
                } else {
                    showResult(isRestart);
                }
            }
        });
    }

    private void showResult(boolean isRestart) {
        int rating = callbacks.getRating();
        int bonus = callbacks.getBonus();
        // Examples: bonus 5 gives "(+5)", -3 gives "(-3)", and 0 gives an empty string, so rating
        // 1500 with bonus 5 reads "1500 (+5)".
        String bonusStr = bonus > 0 ? "(+" + (bonus) + ")" : bonus < 0 ? "(" + (bonus) + ")" : "";
        int formRecord = callbacks.getFormRecord();

        ratingText.setText(rating + " " + bonusStr);

        showFormRecord(formRecord, formContainer);


        // No tries left: the draft is complete, celebrate
        if (isRestart) {
            // Posting defers sound and confetti until the view has been laid out, since
            // playConfetti needs its width.
            confettiView.post(new Runnable() {
                @Override
                public void run() {
                    playSound(R.raw.applause_win_season);
                    playConfetti();
                }
            });
            // In restart mode the form row and its label are replaced by the completion text.
            drareNoText.setVisibility(View.VISIBLE);
            formContainer.setVisibility(View.GONE);
            formText.setVisibility(View.GONE);
            new AchievementChecker((MainActivity) activity).onDrareNo();
        }
        showMainLayout();
    }

    private void showMainLayout() {
        connectingLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Splits formRecord into digits with DraftMatchController.splitDigits and fills views match0
     * to match4 in order: 1 shows L, 2 shows D disabled, 3 shows W selected, and any other digit
     * shows ? disabled. Digits past the fifth are ignored, and slots past the last digit keep
     * whatever they showed before. The presenter also calls this, so any parent passed in must
     * contain those five ids.
     */
    static public void showFormRecord(int formRecord, ViewGroup parent) {
        int[] res = new int[]{
                R.id.match0,
                R.id.match1,
                R.id.match2,
                R.id.match3,

                R.id.match4,
        };

        int i = 0;
        for (Integer n : (List<Integer>) DraftMatchController.splitDigits(formRecord)) {
            if (i < 5) {
                TextView tw = parent.findViewById(res[i]);

                switch (n) {
                    case 1:
                        tw.setText("L");
                        break;
                    case 2:
                        tw.setText("D");
                        tw.setEnabled(false);
                        break;
                    case 3:
                        tw.setText("W");
                        tw.setSelected(true);
                        break;
                    default:
                        tw.setText("?");
                        tw.setEnabled(false);
                        break;
                }
            }
            i++;
        }
    }

    /**
     * Adds no decoration to the list.
     */
    @Override
    protected void addItemDecoration() {

    }

    @Override
    public void populateList() {
        List<DraftSlot> rows = callbacks.getRows();
        adapter = new DraftRanksAdapter(rows, activity, new DraftRanksAdapter.CellBinder() {
            @Override
            public void bindCell(DraftRanksAdapter.RankViewHolder cell, DraftSlot role, int adapterPosition) {
                // Previous and next limits fall back to 0 at the ends; with limits 10, 20, 30,
                // position 1 gets prev 10 and next 30.
                int prev = adapterPosition == 0 ? 0 : rows.get(adapterPosition-1).match.getPointLimit();

                int next = adapterPosition == rows.size()-1 ? 0 : rows.get(adapterPosition+1).match.getPointLimit();

                bindDivisionRow(cell, role, adapterPosition, rows.size(), prev, next);
            }
        });
        recyclerView.setAdapter(adapter);
        // Restoring after setAdapter lets the saved scroll position apply to the new rows.
        Parcelable state = callbacks.getSavedState();
        if (state != null)
            layoutManager.onRestoreInstanceState(state);
    }

    /**
     * Everything the fragment reads or triggers; the fragment itself holds only views and this
     * reference.
     */
    public interface DrareNoCallbacks {
        int getPoints();
        void retryLogin();

        int getMaxPoints();

        List<DraftSlot> getRows();

        int getRemainingTries();

        void loadState(DraftMatchController.ResultCallback resultCallback);

        void onPlayMatch();

        void onLeaderboardClicked();

        ChampionData.Division getNextMilestone();

        void claimReward(int i);

        void restoreState(Parcelable parcelable);

        Parcelable getSavedState();

        void restartDraft();

        int getBonus();

        int getRating();

        int getFormRecord();
    }
}
