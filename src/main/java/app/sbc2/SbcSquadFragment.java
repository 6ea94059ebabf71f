/*
 * Fragment for building one squad challenge: a grid of the chosen cards, a rating total shown
 * against a target, a progress bar, and a requirements button that becomes a pulsing Finish once
 * every requirement is met. It keeps no card list of its own. Every read goes through the
 * SquadDataSource, and after each change (removal, restart, or a save from the card selector)
 * refreshCards redraws the grid and calls updatePointsText. The static helpers check squad-wide
 * rules and per-card evolution requirements, and they also fill the requirement rows used by the
 * requirements dialog.
 */
package app.sbc2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvenix.smoqgames27.evolutions.EvolutionRequirement;
import com.smoqgames.smoq27.R;

import app.anim.EasingInterpolator;

import app.util.AnimationHelper;
import app.util.UiHelper;

import app.sbc.SbcChallenge;
import app.sbc.SbcRequirement;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.game.PlayerParser;

import app.packs2.CardValues;
import app.packs2.SquadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SbcSquadFragment extends BaseFragment {
    /**
     * Assigned only in newInstance; the lifecycle methods and listeners below dereference it
     * without a null check.
     */
    SquadDataSource source;
    private GridView gridView;
    private ViewGroup restartButton;
    private TextView noCardsText;
    private TextView pointsText;
    private TextView upperNameText;
    private ProgressBar progressBar;

    /**
     * Shown while the card selector is open; it is hidden again by the selector's save callback or
     * by the presenter when the screen is left while busy.
     */
    public View selectorContainer;

    private SelectedCardAdapter adapter;

    private CountDownTimer countdownTimer = null;

    int animationDuration = 700;
    private Button requirementsButton;
    /**
     * True while Finish is displayed with its pulse running; it keeps repeated refreshes from
     * starting a second infinite animator.
     */
    private boolean finishShown = false;
    private ObjectAnimator pulseAnimator;

    /**
     * Both checks must pass, and the && means evolution requirements are only evaluated when the
     * squad-wide rules already hold. A null or empty list on either side counts as satisfied.
     */
    public static boolean allRequirementsMet(List<CardValues> cards, MainActivity activity, List<SbcRequirement> requirements, List<EvolutionRequirement> evolutionRequirementList) {
        return rulesSatisfied(cards, activity, requirements) && requirementsFulfilled(cards, evolutionRequirementList);
    }

    /**
     * Every evolution requirement must hold for every card, and the first failing pair returns
     * false. For example, 2 requirements and 3 cards give at most 6 checks. An empty card list
     * passes.
     */
    public static boolean requirementsFulfilled(List<CardValues> cards, List<EvolutionRequirement> evolutionRequirementList) {
        if (evolutionRequirementList != null && !evolutionRequirementList.isEmpty()) {
            for (EvolutionRequirement evolutionRequirement : evolutionRequirementList) {
                for (CardValues cardValues : cards) {
                    if (!evolutionRequirement.isFulfilled(cardValues)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Per-card form of the check above: one card against all evolution requirements, logging the
     * start and the outcome.
     */
    public static boolean cardMeetsRequirements(CardValues cardValues, List<EvolutionRequirement> evolutionRequirementList) {
        Log.i("smok", "checking " + cardValues.card.name);
        if (evolutionRequirementList != null && !evolutionRequirementList.isEmpty()) {
            for (EvolutionRequirement evolutionRequirement : evolutionRequirementList) {
                if (!evolutionRequirement.isFulfilled(cardValues)) {
                    Log.i("smok", "checked bad " + cardValues.card.name);
                    return false;
                }
            }
        }
        Log.i("smok", "checked ok " + cardValues.card.name);
        return true;
    }

    /**
     * Unlike evolution requirements, each SbcRequirement is matched against the whole list of
     * player rows at once, so these are rules about the squad as a whole. A null or empty
     * requirement list passes without converting any card.
     */
    public static boolean rulesSatisfied(List<CardValues> cards, MainActivity activity, List<SbcRequirement> requirements) {
        if (requirements != null && !requirements.isEmpty()) {
            List listPlayers = new ArrayList<>();
            for (CardValues card : cards) {
                listPlayers.add(PlayerParser.createPlayerRowFromScored(card));
            }

            for (SbcRequirement requirement : requirements) {
                if (!requirement.matches(listPlayers, activity)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Uses seven fixed rows, req1 to req7. SBC requirements come first, evolution requirements
     * continue from the same rowIndex, and any rows left over are hidden. For example, 3 SBC and 2
     * evolution requirements use rows 1–5 and hide rows 6–7. requirements must be non-null here,
     * whereas evolutionRequirementList may be null.
     */
    public static boolean populateRequirementRows(List<CardValues> cards, MainActivity activity, List<SbcRequirement> requirements, View rootView, List<EvolutionRequirement> evolutionRequirementList) {
        int[] requirementIds = {R.id.req1, R.id.req2, R.id.req3, R.id.req4, R.id.req5, R.id.req6, R.id.req7};

        List listPlayers = new ArrayList<>();
        for (CardValues card : cards) {
            listPlayers.add(PlayerParser.createPlayerRowFromScored(card));
        }

        int rowIndex = 0;
        boolean allMet = true;

        for (int i = 0; i < requirements.size() && rowIndex < requirementIds.length; i++, rowIndex++) {
            ViewGroup root = (ViewGroup) rootView.findViewById(requirementIds[rowIndex]);
            // Rows are made visible explicitly because the closing loop hides unused rows and a
            // layout may be reused.
            root.setVisibility(View.VISIBLE);

            SbcRequirement sbcRequirement = requirements.get(i);
            TextView textView = (TextView) root.findViewById(R.id.item_txt);
            textView.setText(sbcRequirement.describe(listPlayers, activity));

            // Only a met requirement sets the done image; an unmet row keeps whatever image the
            // layout gives it and clears allMet.
            if (sbcRequirement.matches(listPlayers, activity)) {
                ImageView imageView = (ImageView) root.findViewById(R.id.item_checkbox);
                imageView.setImageResource(R.drawable.done_oval);
            } else {
                allMet = false;
            }
        }

        if (evolutionRequirementList != null) {

            for (int i = 0; i < evolutionRequirementList.size() && rowIndex < requirementIds.length; i++, rowIndex++) {
                ViewGroup root = (ViewGroup) rootView.findViewById(requirementIds[rowIndex]);
                root.setVisibility(View.VISIBLE);

                EvolutionRequirement evolutionRequirement = evolutionRequirementList.get(i);
                // An evolution requirement counts as fulfilled only if every card passes, so with
                // no cards it shows as met.
                boolean fulfilled = true;

                for (CardValues cardValues : cards) {
                    if (!evolutionRequirement.isFulfilled(cardValues)) {
                        fulfilled = false;
                        break;
                    }
                }

                TextView textView = (TextView) root.findViewById(R.id.item_txt);
                textView.setText(evolutionRequirement.getRequirementText(activity, false));

                if (fulfilled) {
                    ImageView imageView = (ImageView) root.findViewById(R.id.item_checkbox);
                    imageView.setImageResource(R.drawable.done_oval);
                } else {
                    allMet = false;
                }
            }
        }

        // Hides every row that no requirement reached, from rowIndex up to the seventh.
        for (; rowIndex < requirementIds.length; rowIndex++) {
            ViewGroup root = (ViewGroup) rootView.findViewById(requirementIds[rowIndex]);
            root.setVisibility(View.GONE);
        }

        return allMet;
    }

    /**
     * The data source is stored straight into the field, and every other method relies on it being
     * set.
     */
    public static SbcSquadFragment newInstance(SquadDataSource dataSource) {
        SbcSquadFragment fragment = new SbcSquadFragment();
        fragment.source = dataSource;
        return fragment;
    }

    /**
     * Toggles the empty-squad text, creates the adapter on the first call and reuses it afterwards
     * with new items and prices, then recomputes the totals and the button state.
     */
    private void refreshCards() {
        List<Integer> ids = source.getSelectedIds();
        if (ids.isEmpty()) {
            noCardsText.setVisibility(View.VISIBLE);
        } else {
            noCardsText.setVisibility(View.GONE);
        }
        if (adapter == null) {
            // The adapter is bound to gridView at construction, which is why setUpContent looks up
            // the grid before calling refreshCards.
            adapter = new SelectedCardAdapter(ids, activity, source.getCardCollection(), gridView, new SelectedCardAdapter.RemoveListener() {
                @Override
                public void onRemove(int pos) {
                    // The value the adapter reports is forwarded unchanged to removeCard.
                    removeCard(pos);
                }
            });
            adapter.setPrices(source.getSharedCache());
            gridView.setAdapter(adapter);
        } else {
            adapter.setItems(ids);
            adapter.setPrices(source.getSharedCache());
            adapter.notifyDataSetChanged();
        }

        updatePointsText();
    }


    /**
     * Clears the stored selection and the selector's marks, so reopening the selector starts
     * empty. The progress bar then animates toward the new total, which is normally zero.
     */
    final void restartSquad() {
        source.clearCards();
        if (itemSelector != null) {
            itemSelector.resetSelection();
        }
        animateProgress();
        refreshCards();
    }

    /**
     * Removes the card from storage and from the selector's selection, which keeps the selector in
     * step with the grid.
     */
    private void removeCard(int playerId) {
        source.removeCard(playerId);
        if (itemSelector != null) {
            itemSelector.removeSelected(playerId);
        }
        animateProgress();
        refreshCards();
    }

    /**
     * Sums getFinalRating over the selected cards and shows it against the challenge's sortOrder,
     * which serves as the points target. For example, ratings 80, 82 and 85 give 247, shown as
     * "247/250" in white when sortOrder is 250. At 250 or more the text turns to the accent
     * colour. The colour depends only on the total, while the button depends on all requirements.
     */
    private void updatePointsText() {
        SbcChallenge evolution = source.getEvolution();
        boolean met = allRequirementsMet(source.getSelectedCards(), (MainActivity) activity, evolution.requirements, evolution.evolutionRequirements);
        List<CardValues> selected = source.getSelectedCards();
        int players = selected.size();

        Log.i("smok", "setPointsText");
        int total = 0;
        for (CardValues pr : selected) {
            Log.i("smok", "name: " + pr.card.name);
            total += pr.card.getFinalRating();
        }

        int reqPoints = source.getEvolution().sortOrder;
        ((TextView) rootView.findViewById(R.id.points_text)).setText(UiHelper.formatInt(total) + "/" + UiHelper.formatInt(reqPoints));
        ((TextView) rootView.findViewById(R.id.players_text)).setText(activity.getResources().getQuantityString(R.plurals.cards, players, players));

        if (met) {
            // The first refresh that finds everything met switches the text to Finish and starts
            // an endless reverse scale pulse to 1.1 over 400 ms; later met refreshes leave it
            // running.
            if (!finishShown) {
                finishShown = true;
                requirementsButton.setText(R.string.finish);
                pulseAnimator = AnimationHelper.scaleTo(requirementsButton, 400, 1.1f);
                pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                pulseAnimator.start();
            }
        } else {
            // Any unmet refresh restores the text, clears the flag, and resets the scale, so a
            // later met state can start the pulse afresh.
            requirementsButton.setText(R.string.requirements);
            finishShown = false;
            AnimationHelper.resetScale(pulseAnimator, requirementsButton, 400, 1.1f);
        }

        if (total >= reqPoints) {
            pointsText.setTextColor(ContextCompat.getColor(activity, R.color.ColorAccent));
        } else {
            pointsText.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
    }

    /**
     * Marks the source busy after opening the selector; the flag is cleared by the selector's save
     * callback or by the presenter when the screen is left.
     */
    private void openAddCard() {
        showItemSelector((MainActivity) activity, source.getSelectedCards());
        source.setBusy(true);
    }

    /**
     * Animates the bar over 1500 ms from its current position to the rating total as a share of
     * sortOrder. The bar is scaled to 1000 steps and the share is capped at 1. For example, 247 of
     * 250 gives 0.988, which targets 988, and totals above the target stop at 1000. With a
     * non-positive target it returns without touching the bar.
     */
    public void animateProgress() {
        int current = 0;
        List<CardValues> cardList = source.getSelectedCards();
        for (CardValues card : cardList) {
            current += card.card.getFinalRating();
        }
        int max = source.getEvolution().sortOrder;
        // guard against zero or negative max to avoid division by zero / NaN
        if (max <= 0) {
            return;
        }
        progressBar.setMax(1000);

        float fraction = Math.min(1f, (float) current / max);
        int targetProgress = Math.round(fraction * 1000);

        ValueAnimator animator = ValueAnimator.ofInt(progressBar.getProgress(), targetProgress);
        animator.setDuration(1500);
        animator.setInterpolator(new EasingInterpolator());
        animator.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            progressBar.setProgress(animatedValue);
        });
        animator.start();
    }

    /**
     * The presenter receives the selected list once, at creation. On save, the callback hides the
     * selector, persists the chosen set, redraws the grid and totals, animates the bar, and clears
     * the busy flag, in that order.
     */
    public CardSelectionFragment createItemSelector(final MainActivity activity, List<CardValues> selected) {
        return CardSelectionFragment.newInstance(new CardSelectionPresenter(activity, source.getEvolution(), selected, new CardSelectionPresenter.SelectionSaver() {
            @Override
            public void save(Set<CardValues> playersCards) {
                selectorContainer.setVisibility(View.GONE);
                source.saveSelection(playersCards);

                refreshCards();
                animateProgress();
                source.setBusy(false);
            }
        }));
    }

    private CardSelectionFragment itemSelector;

    /**
     * The selector fragment is added to the child container only once. Later openings just call
     * its refreshCards, so the selected list passed here only matters the first time.
     */
    public void showItemSelector(MainActivity activity, List<CardValues> selected) {
        selectorContainer.setVisibility(View.VISIBLE);
        if (itemSelector == null) {
            itemSelector = createItemSelector(activity, selected);
            getChildFragmentManager().beginTransaction().add(R.id.fragment_item_selector, itemSelector).commitAllowingStateLoss();
        } else {
            itemSelector.refreshCards();
        }

    }

    public void showRequirements() {
        showOverlay(new SbcSquadFragment$RequirementsViewFactory(this));
    }

    /**
     * Same computation as animateProgress but sets the bar at once, for the first draw. Unlike
     * animateProgress, a non-positive target sets the progress to zero.
     */
    public void updateProgressBar() {
        int current = 0;
        List<CardValues> cardList = source.getSelectedCards();
        for (CardValues card : cardList) {
            current += card.card.getFinalRating();
        }
        int max = source.getEvolution().sortOrder;
        if (max <= 0) {
            // avoid division by zero / NaN -> set to zero progress
            progressBar.setProgress(0);
            return;
        }
        progressBar.setMax(1000);

        float fraction = Math.min(1f, (float) current / max);
        int targetProgress = Math.round(fraction * 1000);

        progressBar.setProgress(targetProgress);
    }

    @Override
    protected void setUpContent() {
        restartButton = (ViewGroup) rootView.findViewById(R.id.restart);
        restartButton.setOnClickListener(new SbcSquadFragment$RestartClickListener(this));

        selectorContainer = rootView.findViewById(R.id.selector_with_background);
        noCardsText = (TextView) rootView.findViewById(R.id.no_cards_text);
        pointsText = (TextView) rootView.findViewById(R.id.points_text);
        upperNameText = (TextView) rootView.findViewById(R.id.upper_name);
        upperNameText.setText(source.getTitle());

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        updateProgressBar();

        rootView.findViewById(R.id.add_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAddCard();
            }
        });

        requirementsButton = (Button) rootView.findViewById(R.id.requirements_button);
        requirementsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRequirements();
            }
        });


        gridView = (GridView) rootView.findViewById(R.id.gridview);

        refreshCards();

        // The column count is set after the adapter is attached, once the grid is fully
        // configured.
        UiHelper.setGridColumns(activity, gridView);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_sbc_new_list, container, false);
    }

    @Override
    public void onDestroyView() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        finishShown = false;
        super.onDestroyView();
    }

    /**
     * Everything the fragment reads or changes goes through this interface; SquadPresenter
     * implements it, so each call reflects stored state at that moment.
     */
    public interface SquadDataSource {

        SquadManager getCardCollection();

        SbcChallenge getEvolution();

        void saveSelection(Set<CardValues> playersCards);

        Map getSharedCache();

        void submitSquad(List<Integer> squad);

        void removeCard(int id);

        String getTitle();

        void clearCards();

        List<CardValues> getSelectedCards();

        void setBusy(boolean busy);

        List<Integer> getSelectedIds();
    }
}
