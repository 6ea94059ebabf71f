/*
 * Renders a season's reward track as a recycler list and turns taps into claims or a season-pass
 * purchase through the SeasonDataSource given to newInstance. setUpContent reads the pass flag and
 * price and wires the buy and activate controls. populateList pulls the free, paid and merged
 * level lists and sets userSeasonLevel. It then picks a two-column adapter when the data source
 * reports the season available, otherwise a free-only one. Each bind method places the xp marker
 * with computeProgress and switches row widgets between reached, claimed and locked states, and
 * scroll position is saved on resume and restored after each new adapter.
 */
package com.solvenix.smoqgames27.seasonsobjectives;

import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.ui2.DecisionDialogs;
import app.ui2.FullScreenDialogFragment;
import app.game.AchievementChecker;
import app.game.BaseGridFragment;
import app.game.MainActivity;
import app.packs.PaddingDecoration;
import rewards.CardReward;
import rewards.CoinReward;
import rewards.Reward;
import app.util.UiHelper;

public class SeasonRewardsFragment extends BaseGridFragment {

    /**
     * Set only by newInstance, not from fragment arguments; every data read and action goes
     * through it.
     */
    SeasonDataSource dataSource;
    /**
     * Cached from isPremium in setUpContent and set true after a successful purchase. It decides
     * whether paid-column taps claim or open the buy dialog, and whether the lock is drawn.
     */
    boolean hasSeasonPass;
    /**
     * Read in setUpContent; the buy dialog shows this value and compares it with the coin balance.
     */
    int seasonPassPrice;

    /**
     * The user's progress as read in populateList. Item level thresholds are compared against it
     * both in binding and in tap handling, so it is set before the adapter is created.
     */
    private int userSeasonLevel = 0;
    View notActiveContainer;

    /**
     * Binds a free-only row, which takes one of three states. A reached and claimed row shows a
     * tick and the glass overlay. A reached but unclaimed row shows a pink circle and the claim
     * text. An unreached row shows a grey circle with its step number and the remaining amount.
     */
    private void bindRewardItem(SingleRewardsAdapter.SingleRewardViewHolder itemHolder2, SeasonRewardItem rewardItem, int position, int sizeWithoutJoker,
                                int prevLevel, int nextLevel) {
        int level = rewardItem.level;

        Float progress = computeProgress(position == 0, userSeasonLevel, prevLevel, level, nextLevel);
        if (progress != null) {
            itemHolder2.xpIcon.setVisibility(View.VISIBLE);
            itemHolder2.xpBarUpperProgress.setVisibility(View.VISIBLE);
            itemHolder2.xpBarUpperPrev.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) itemHolder2.xpIcon.getLayoutParams();
            // computeProgress yields a 0..1 fraction, used directly as the marker's horizontal
            // bias along the bar.
            layoutParams.horizontalBias = progress;
            itemHolder2.xpIcon.setLayoutParams(layoutParams);
        } else {
            itemHolder2.xpIcon.setVisibility(View.GONE);

            itemHolder2.xpBarUpperProgress.setVisibility(View.GONE);
            // Without the marker, the filled segment shows only once the previous threshold is
            // passed: with prev 100, level 200 and next 300, a user value of 350 shows it and 80
            // hides it.
            if (prevLevel >= userSeasonLevel) {
                itemHolder2.xpBarUpperPrev.setVisibility(View.GONE);
            } else {
                itemHolder2.xpBarUpperPrev.setVisibility(View.VISIBLE);
            }
        }
        // The label uses the 1-based position, not the level threshold.
        itemHolder2.nameText.setText(activity.getString(R.string.season_level, position + 1));

        if (level <= userSeasonLevel) {
            if (rewardItem.claimed) {
                itemHolder2.levelCompletedText.setVisibility(View.VISIBLE);
                itemHolder2.xpImg.setVisibility(View.GONE);
                itemHolder2.xpLeftText.setVisibility(View.GONE);
                itemHolder2.claimRewardText.setVisibility(View.GONE);
                itemHolder2.glassOverlay.setVisibility(View.VISIBLE);

                itemHolder2.levelCircle.setImageResource(R.drawable.tick);
                itemHolder2.levelCircleText.setVisibility(View.GONE);
                itemHolder2.rewardClaimedTickContainer.setVisibility(View.VISIBLE);
            } else {
                itemHolder2.levelCompletedText.setVisibility(View.GONE);
                itemHolder2.xpImg.setVisibility(View.GONE);
                itemHolder2.xpLeftText.setVisibility(View.GONE);
                itemHolder2.claimRewardText.setVisibility(View.VISIBLE);
                itemHolder2.glassOverlay.setVisibility(View.GONE);

                itemHolder2.levelCircle.setImageResource(R.drawable.circle_reward_pink);
                itemHolder2.levelCircleText.setVisibility(View.GONE);
                itemHolder2.rewardClaimedTickContainer.setVisibility(View.GONE);
            }
        } else {
            itemHolder2.levelCompletedText.setVisibility(View.GONE);
            itemHolder2.xpImg.setVisibility(View.VISIBLE);
            itemHolder2.xpLeftText.setVisibility(View.VISIBLE);
            itemHolder2.claimRewardText.setVisibility(View.GONE);
            itemHolder2.glassOverlay.setVisibility(View.GONE);

            itemHolder2.levelCircle.setImageResource(R.drawable.circle_grey);
            itemHolder2.levelCircleText.setText(String.valueOf(position + 1));
            itemHolder2.levelCircleText.setVisibility(View.VISIBLE);
            itemHolder2.rewardClaimedTickContainer.setVisibility(View.GONE);
        }

        // The remaining amount is threshold minus user value, so level 300 with user 120 gives
        // 180. It is written even for reached rows, where the text is hidden.
        itemHolder2.xpLeftText.setText(String.valueOf(level - userSeasonLevel) + " " + activity.getString(R.string.needed).toUpperCase());

        // The connector below is dropped on the last row, where position + 1 equals the free
        // list's size.
        if (position + 1 == sizeWithoutJoker) {
            itemHolder2.xpBarLower.setVisibility(View.GONE);
        } else {
            itemHolder2.xpBarLower.setVisibility(View.VISIBLE);
        }

        // Recycled holders keep their earlier reward views, so all three containers are emptied
        // before the reward is bound into one of them.
        itemHolder2.rewardContainer.removeAllViews();
        itemHolder2.cardRewardContainer.removeAllViews();
        itemHolder2.coinsRewardContainer.removeAllViews();

        Reward primaryRenderer = rewardItem.primaryRenderer;
        // Cards go to the card container with false as the last argument; coins and any other
        // reward type use their own containers with true.
        if (primaryRenderer instanceof CardReward) {
            rewardItem.bindPrimary((MainActivity) activity, itemHolder2.cardRewardContainer, false);
        } else if (primaryRenderer instanceof CoinReward) {
            rewardItem.bindPrimary((MainActivity) activity, itemHolder2.coinsRewardContainer, true);
        } else {
            rewardItem.bindPrimary((MainActivity) activity, itemHolder2.rewardContainer, true);
        }

    }


    /**
     * Binds a two-column row. The left column is the paid reward, tracked by unlocked, and the
     * right column is the free reward, tracked by claimed. Both columns share the row's level
     * threshold, and the xp bar, remaining text and last-row connector follow the same rules as
     * the single-column row.
     */
    private void bindRewardGridItem(DoubleRewardsAdapter.DoubleRewardViewHolder doubleRewardHolder, SeasonRewardItem rewardItem,
                                    boolean reward2Available, boolean reward3Available, int position, int sizeWithoutJoker,
                                    int prevLevel, int nextLevel) {
        int level = rewardItem.level;

        Float progress = computeProgress(position == 0, userSeasonLevel, prevLevel, level, nextLevel);
        Log.i("seasons", "claimed " + rewardItem.claimed + "  claimed2 " + rewardItem.unlocked);
        if (progress != null) {
            doubleRewardHolder.xpIcon.setVisibility(View.VISIBLE);
            doubleRewardHolder.xpBarUpperProgress.setVisibility(View.VISIBLE);
            doubleRewardHolder.xpBarUpperPrev.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) doubleRewardHolder.xpIcon.getLayoutParams();
            layoutParams.horizontalBias = progress;
            doubleRewardHolder.xpIcon.setLayoutParams(layoutParams);
        } else {
            doubleRewardHolder.xpIcon.setVisibility(View.GONE);
            doubleRewardHolder.xpBarUpperProgress.setVisibility(View.GONE);
            if (prevLevel >= userSeasonLevel) {
                doubleRewardHolder.xpBarUpperPrev.setVisibility(View.GONE);
            } else {
                doubleRewardHolder.xpBarUpperPrev.setVisibility(View.VISIBLE);
            }
        }

        // The 1-based step number is shown in the circle and compared with the list size to detect
        // the last row.
        int step = position + 1;
        if (level <= userSeasonLevel) {
            if (rewardItem.unlocked) {
                doubleRewardHolder.xpImg.setVisibility(View.GONE);
                doubleRewardHolder.xpLeftText.setVisibility(View.GONE);
                doubleRewardHolder.claimRewardText.setVisibility(View.GONE);
                doubleRewardHolder.glassOverlay.setVisibility(View.VISIBLE);
                doubleRewardHolder.leftContainerLock.setVisibility(View.GONE);
            } else {
                doubleRewardHolder.xpImg.setVisibility(View.GONE);
                doubleRewardHolder.xpLeftText.setVisibility(View.GONE);
                doubleRewardHolder.glassOverlay.setVisibility(View.GONE);
                // A reached paid reward that is not yet taken shows the claim text only with a
                // pass; without one the lock covers it.
                if (hasSeasonPass) {
                    doubleRewardHolder.claimRewardText.setVisibility(View.VISIBLE);
                    doubleRewardHolder.leftContainerLock.setVisibility(View.GONE);
                } else {
                    doubleRewardHolder.claimRewardText.setVisibility(View.GONE);
                    doubleRewardHolder.leftContainerLock.setVisibility(View.VISIBLE);
                }
            }
            if (rewardItem.claimed) {
                doubleRewardHolder.xpImg2.setVisibility(View.GONE);
                doubleRewardHolder.xpLeftText2.setVisibility(View.GONE);
                doubleRewardHolder.claimRewardText2.setVisibility(View.GONE);
                doubleRewardHolder.glassOverlay2.setVisibility(View.VISIBLE);
            } else {
                doubleRewardHolder.xpImg2.setVisibility(View.GONE);
                doubleRewardHolder.xpLeftText2.setVisibility(View.GONE);
                doubleRewardHolder.claimRewardText2.setVisibility(View.VISIBLE);
                doubleRewardHolder.glassOverlay2.setVisibility(View.GONE);
            }

            // The circle becomes a tick once everything the user can take at this level is taken:
            // the free reward alone without a pass, or both rewards with one.
            if ((!hasSeasonPass && rewardItem.claimed) ||
                    (hasSeasonPass && rewardItem.claimed && rewardItem.unlocked)) {
                doubleRewardHolder.levelCircle.setImageResource(R.drawable.tick);
                doubleRewardHolder.levelCircleText.setVisibility(View.GONE);
            } else {
                doubleRewardHolder.levelCircle.setImageResource(R.drawable.circle_reward_pink);
                doubleRewardHolder.levelCircleText.setVisibility(View.GONE);
            }


        } else {
            doubleRewardHolder.claimRewardText.setVisibility(View.GONE);
            doubleRewardHolder.glassOverlay.setVisibility(View.GONE);
            doubleRewardHolder.claimRewardText2.setVisibility(View.GONE);
            doubleRewardHolder.glassOverlay2.setVisibility(View.GONE);

            // For unreached rows the paid column shows the remaining amount only with a pass,
            // otherwise the lock; the free column always shows it.
            if (hasSeasonPass) {
                Log.i("seasons", "boughtPaidSeason");
                doubleRewardHolder.xpImg.setVisibility(View.VISIBLE);
                doubleRewardHolder.xpLeftText.setVisibility(View.VISIBLE);
                doubleRewardHolder.leftContainerLock.setVisibility(View.GONE);
            } else {
                Log.i("seasons", " not boughtPaidSeason");
                doubleRewardHolder.xpImg.setVisibility(View.GONE);
                doubleRewardHolder.xpLeftText.setVisibility(View.GONE);
                doubleRewardHolder.leftContainerLock.setVisibility(View.VISIBLE);
            }
            doubleRewardHolder.xpImg2.setVisibility(View.VISIBLE);
            doubleRewardHolder.xpLeftText2.setVisibility(View.VISIBLE);

            doubleRewardHolder.levelCircle.setImageResource(R.drawable.circle_grey);
            doubleRewardHolder.levelCircleText.setText(String.valueOf(step));
            doubleRewardHolder.levelCircleText.setVisibility(View.VISIBLE);
        }


        doubleRewardHolder.xpLeftText.setText(String.valueOf(level - userSeasonLevel) + " " + activity.getString(R.string.needed).toUpperCase());
        doubleRewardHolder.xpLeftText2.setText(String.valueOf(level - userSeasonLevel) + " " + activity.getString(R.string.needed).toUpperCase());

        if (step == sizeWithoutJoker) {
            doubleRewardHolder.xpBarLower.setVisibility(View.GONE);
        } else {
            doubleRewardHolder.xpBarLower.setVisibility(View.VISIBLE);
        }

        // Both columns are cleared and rebound by reward type, the same way as in the
        // single-column row: the primary reward on the left, the secondary on the right.
        doubleRewardHolder.cardRewardContainer.removeAllViews();
        doubleRewardHolder.coinsRewardContainer.removeAllViews();
        doubleRewardHolder.rewardContainer.removeAllViews();

        Reward primaryRenderer = rewardItem.primaryRenderer;
        if (primaryRenderer instanceof CardReward) {
            rewardItem.bindPrimary((MainActivity) activity, doubleRewardHolder.cardRewardContainer, false);
        } else if (primaryRenderer instanceof CoinReward) {
            rewardItem.bindPrimary((MainActivity) activity, doubleRewardHolder.coinsRewardContainer, true);
        } else {
            rewardItem.bindPrimary((MainActivity) activity, doubleRewardHolder.rewardContainer, true);
        }

        doubleRewardHolder.rewardContainer2.removeAllViews();
        doubleRewardHolder.cardRewardContainer2.removeAllViews();
        doubleRewardHolder.coinsRewardContainer2.removeAllViews();

        Reward secondRenderer = rewardItem.secondaryRenderer;
        if (secondRenderer instanceof CardReward) {
            rewardItem.bindSecondary((MainActivity) activity, doubleRewardHolder.cardRewardContainer2, false);
        } else if (secondRenderer instanceof CoinReward) {
            rewardItem.bindSecondary((MainActivity) activity, doubleRewardHolder.coinsRewardContainer2, true);
        } else {
            rewardItem.bindSecondary((MainActivity) activity, doubleRewardHolder.rewardContainer2, true);
        }

    }

    // Position of the user's xp marker along this level's bar (0..1), or null when it is outside this level.
    public static Float computeProgress(boolean first, int userXp, int prevXp, int xp, int nextXp) {
        // The first row has no previous level, so a virtual one is placed below zero. For xp 100
        // this gives prevXp -155, and a user value of 0 sits at (0 + 155) / 255 / 2, about 0.30.
        if (first) {
            prevXp = (int) (-xp * 1.55f);
        }
        // 0 marks the last row; setting nextXp to xp empties the upper range, so past the final
        // threshold the result is null.
        if (nextXp == 0) {
            nextXp = xp;
        }
        if (userXp > prevXp && userXp <= xp) {
            // The lower half of the bar spans prev..xp: prev 100, xp 200 and user 150 give 50 /
            // 100 / 2 = 0.25.
            return ((float) userXp - prevXp) / (xp - prevXp) / 2;
        } else if (userXp > xp && userXp <= nextXp) {
            // The upper half spans xp..next, offset by 0.5: xp 200, next 300 and user 250 give
            // 0.75. A value equal to xp falls in the lower half and ends at exactly 0.5.
            return ((float) userXp - xp) / (nextXp - xp) / 2 + 0.5f;
        }

        // A user value at or below prevXp, or above nextXp, belongs to another row's bar.
        return null;
    }

    /**
     * The fragment framework needs this empty public constructor to instantiate the class.
     */
    public SeasonRewardsFragment() {
    }

    /**
     * The data source is attached as a plain field, not through the fragment's arguments.
     */
    public static SeasonRewardsFragment newInstance(SeasonDataSource seasonManager) {
        SeasonRewardsFragment fragment = new SeasonRewardsFragment();
        fragment.dataSource = seasonManager;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflated with attachToRoot false, so the caller receives the layout's own root view.
        ViewGroup rootContainer = (ViewGroup) inflater.inflate(R.layout.fragment_seson_rewards_list, viewGroup, false);
        return rootContainer;
    }

    @Override
    public void onResume() {
        // Only once the list exists, the layout manager's state is stored in the data source's
        // static slot before the base class resumes; populateList reads it back after setting a
        // fresh adapter.
        if (recyclerView != null) {
            dataSource.saveState(layoutManager.onSaveInstanceState());
        }
        super.onResume();
    }



    @Override
    protected void addItemDecoration() {
        PaddingDecoration itemDecoration = new PaddingDecoration(0);
        recyclerView.addItemDecoration(itemDecoration);
    }


    /**
     * Asks the user to confirm the pass purchase. The affordability check runs only on confirm,
     * and the dialog is dismissed whether or not the purchase went through.
     */
    private void showBuySeasonDialog(TextView premiumText, ViewGroup buySeasonButton) {
        showOverlay(new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(ViewGroup container, FullScreenDialogFragment dialog) {
                return DecisionDialogs.createDecisionDialogWithButtons(activity, dialog, container,
                        activity.getString(R.string.buy_season_pass_dialog), UiHelper.formatInt(seasonPassPrice),
                        activity.getString(R.string.cancel), true, () -> {
                            // The purchase happens only when the coins cover the price; otherwise
                            // a toast appears and nothing changes.
                            if (((MainActivity) activity).getCoins() >= seasonPassPrice) {
                                dataSource.buySeasonPass();
                                ((MainActivity) activity).showToast(activity.getString(R.string.season_pass_bought));
                                premiumText.setVisibility(View.VISIBLE);
                                buySeasonButton.setVisibility(View.GONE);
                                // The flag flips before populateList, so the rebuilt rows drop
                                // their locks and paid taps start claiming.
                                hasSeasonPass = true;
                                populateList();
                            } else {
                                ((MainActivity) activity).showToast(activity.getString(R.string.not_enough_coins));
                            }
                            dialog.dismiss();
                        }, () -> dialog.dismiss());
            }
        });
    }

    @Override
    public void setUpContent() {
        super.setUpContent();


        // The pass flag and price are read before any control is wired, because the button label
        // and the dialog use them.
        hasSeasonPass = dataSource.isPremium();
        seasonPassPrice = dataSource.getSeasonPassPrice();


        ViewGroup buySeasonButton = rootView.findViewById(R.id.buy_season_button);
        TextView premiumText = rootView.findViewById(R.id.premium_text);
        TextView okButtonText = buySeasonButton.findViewById(R.id.ok_button_text);

        // Tapping a paid reward without a pass opens this same dialog.
        buySeasonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBuySeasonDialog(premiumText, buySeasonButton);
            }
        });

        // The buy area shows only when the data source reports the season available, matching
        // populateList's choice of the two-column adapter.
        if (dataSource.isSeasonAvailable()) {
            rootView.findViewById(R.id.buy_season_container).setVisibility(View.VISIBLE);
            if (hasSeasonPass) {
                buySeasonButton.setVisibility(View.GONE);
                premiumText.setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.buy_season_button).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.premium_text).setVisibility(View.GONE);
                okButtonText.setText(UiHelper.formatInt(dataSource.getSeasonPassPrice()));
            }
        } else {
            rootView.findViewById(R.id.buy_season_container).setVisibility(View.GONE);
        }

        // The start background follows the activity's own isPremium flag, which is separate from
        // the season pass.
        if (!((MainActivity) activity).isPremium()) {
            rootView.setBackgroundResource(R.drawable.background_start);
        }

        ((TextView) rootView.findViewById(R.id.upper_name))
                .setText(activity.getString(dataSource.getSeasonNameRes()).toUpperCase());
        notActiveContainer = rootView.findViewById(R.id.not_active_container);

        // A season that is not the current one gets an overlay. After confirmation, its activate
        // button makes the season current through resetSeason and hides the overlay, without
        // rebuilding the list.
        if (!dataSource.isCurrentSeason()) {
            notActiveContainer.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.activate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDecision(getString(R.string.change_season_question), getString(R.string.change_season), activity.getString(R.string.cancel),
                            () -> {
                                dataSource.resetSeason();
                                notActiveContainer.setVisibility(View.GONE);
                            }, () -> {

                            });
                }
            });
        }

    }

    /**
     * Rebuilds the adapter from fresh data on each call. The free and paid lists serve tap
     * handling and the neighbour thresholds, while the merged list carries both flags for
     * two-column rows.
     */
    public void populateList() {

        final List<SeasonRewardItem> freeItems;
        final List<SeasonRewardItem> paidItems;

        freeItems = dataSource.getLevelItems(false);
        paidItems = dataSource.getLevelItems(true);

        final List<SeasonRewardItem> items = dataSource.getAllLevelItems();
        // Set before the adapter is created, since binding and taps compare item levels with it.
        userSeasonLevel = (int) dataSource.getTimeLeft();

        if (dataSource.isSeasonAvailable()) {
            adapter = new DoubleRewardsAdapter(items, activity, new DoubleRewardsAdapter.DoubleRewardClickListener() {
                @Override
                public void onPrimaryClick(View view, int position) {
                    // A paid tap claims only with a pass, a reached level and a false
                    // canClaimLevel result; without a pass it opens the buy dialog instead.
                    if (hasSeasonPass) {
                        SeasonRewardItem seasonRewardItem = paidItems.get(position);
                        int level = position + 1;
                        if (seasonRewardItem.level <= userSeasonLevel) {
                            if (!dataSource.canClaimLevel(level, true)) {
                                // Claiming the final level also reports the season as finished,
                                // before the claim itself is made.
                                if (level == paidItems.size()) {
                                    new AchievementChecker((MainActivity) activity).onSeasonFinished();
                                }
                                dataSource.claimLevel(seasonRewardItem, level, true);
                            }
                        }
                    } else {
                        ViewGroup buySeasonButton = rootView.findViewById(R.id.buy_season_button);
                        TextView premiumText = rootView.findViewById(R.id.premium_text);
                        showBuySeasonDialog(premiumText, buySeasonButton);
                    }
                }


                @Override
                public void onBindItem(DoubleRewardsAdapter.DoubleRewardViewHolder itemHolder, SeasonRewardItem item, int position) {
                    // Neighbour thresholds come from the free list, with 0 for a missing
                    // neighbour, which computeProgress handles through its first flag and its
                    // nextXp == 0 case. For levels 100, 200 and 300, position 1 gets prev 100 and
                    // next 300, and position 2 gets next 0.
                    int prevLevel = position == 0 ? 0 : freeItems.get(position - 1).level;
                    int nextLevel = position == freeItems.size() - 1 ? 0 : freeItems.get(position + 1).level;
                    bindRewardGridItem(itemHolder, item, freeItems.contains(position), paidItems.contains(position), position,
                            freeItems.size(), prevLevel, nextLevel);

                }

                @Override
                public void onSecondaryClick(View view, int position) {
                    // Free taps need no pass: a reached level whose free reward is not reported
                    // claimed is claimed.
                    SeasonRewardItem seasonRewardItem = freeItems.get(position);
                    int level = position + 1;
                    if (seasonRewardItem.level <= userSeasonLevel) {
                        if (!dataSource.canClaimLevel(level, false)) {
                            if (level == freeItems.size()) {
                                new AchievementChecker((MainActivity) activity).onSeasonFinished();
                            }
                            dataSource.claimLevel(seasonRewardItem, level, false);
                        }
                    }
                }
            });
        } else {
            // When the season is not available, only the free list is shown, one reward per row.
            adapter = new SingleRewardsAdapter(freeItems, activity, new SingleRewardsAdapter.SingleRewardClickListener() {
                @Override
                public void onItemClick(View caller, int position) {
                    SeasonRewardItem seasonRewardItem = freeItems.get(position);
                    int level = position + 1;
                    if (seasonRewardItem.level <= userSeasonLevel) {
                        if (!dataSource.canClaimLevel(level, false)) {
                            if (level == freeItems.size()) {
                                new AchievementChecker((MainActivity) activity).onSeasonFinished();
                            }
                            dataSource.claimLevel(seasonRewardItem, level, false);
                        }
                    }
                }

                @Override
                public void onBindItem(SingleRewardsAdapter.SingleRewardViewHolder itemHolder, SeasonRewardItem item, int position) {
                    int prevLevel = position == 0 ? 0 : freeItems.get(position - 1).level;
                    int nextLevel = position == freeItems.size() - 1 ? 0 : freeItems.get(position + 1).level;
                    bindRewardItem(itemHolder, item, position, freeItems.size(), prevLevel, nextLevel);
                }

            });
        }
        // Restore comes after setAdapter so the saved scroll position applies to the new rows.
        recyclerView.setAdapter(adapter);
        Parcelable parcelable = dataSource.restoreState();
        if (parcelable != null) {
            layoutManager.onRestoreInstanceState(parcelable);
        }
    }

    /**
     * The fragment reads all season data and runs all season actions through this interface and
     * never touches the manager directly.
     */
    public interface SeasonDataSource {
        List<SeasonRewardItem> getLevelItems(boolean paid);

        List<SeasonRewardItem> getAllLevelItems();

        void claimLevel(SeasonRewardItem item, int level, boolean primaryReward);

        void buySeasonPass();

        boolean isPremium();

        int getSeasonPassPrice();

        void saveState(Parcelable parcelable);

        Parcelable restoreState();

        void resetSeason();

        boolean isCurrentSeason();

        int getSeasonNameRes();

        boolean isSeasonAvailable();

        /**
         * populateList casts this value to int and treats it as the user's progress against level
         * thresholds.
         */
        long getTimeLeft();

        /**
         * Callers treat false as permission to claim that level; primaryReward true is the paid
         * column, false the free one.
         */
        boolean canClaimLevel(int level, boolean primaryReward);
    }

}
