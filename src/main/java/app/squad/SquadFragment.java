/*
 * Shows a Squad as a lineup with a sliding bench panel, and hands every data and save decision to
 * a SquadPresenter. Subclasses must install the presenter with setPresenter before content setup;
 * without one, setUpContent returns early and the views stay unbound. Slot taps go through
 * onSlotClicked as a two-tap gesture: the first tap on a filled slot selects it and makes it
 * blink, a tap on another slot swaps the two cards and saves, and a repeat tap cancels. While a
 * slot is selected, the remove button replaces the menu button and clears that slot.
 */
package app.squad;

import android.animation.Animator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.solvenix.smoqgames27.app.SquadShieldType;
import com.smoqgames.smoq27.R;

import app.career.EntryRecord;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.formation.SquadLineupManager;
import app.sbc.SbcChallenge;
import app.util.AnimationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SquadFragment extends BaseFragment {
    /**
     * -1 means no slot is selected; otherwise it holds the slot picked by the first tap.
     */
    protected int selectedIndex = -1;
    /**
     * Tracks whether the bench panel is open; toggleSubPanel flips it only when its animation
     * ends.
     */
    protected boolean expanded = true;
    protected String teamName;
    protected Squad squad;
    protected SquadLineupManager squadView;
    protected Button menuButton;
    protected View showSubButton;
    protected View subAndResultsView;
    protected View showSubAndResView;
    protected ImageView collapseExpandImage;
    protected ViewGroup removeButton;
    protected MainActivity activity;
    protected HorizontalScrollView subScroll;
    /**
     * Created only when the presenter reports filters.
     */
    private SquadActionsPanel filterPanel;
    private SquadPresenter presenter;

    public interface SquadPresenter {
        int getSelectedSlot();

        List getSubstitutes();

        Squad getSquad();

        List getSquadPlayers();

        String getTeamName();

        boolean hasFilters();

        boolean isExpandable();

        void onFilterClosed();

        void onFilterSelected(int baseId);

        void onFiltersReset();

        void onMenuPressed();

        void onPlayerChosen(SavedSquad squadInfo);

        void onSlotSwapped(int slot, int newSlot);

        void saveSquad(Squad squad);

        void setExpanded(boolean expanded);

        void applyFilter(String name, Squad squad);

        void setSubstitutionsEnabled(boolean value);

        void onSlotPicked(int slot);

        boolean isSubstitutionsEnabled();

        SbcChallenge getFilterSource();
    }

    protected void setPresenter(SquadPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shown while a slot is selected, and restoreMenuButton reverses it.
     */
    private void showRemoveButton() {
        this.removeButton.setVisibility(View.VISIBLE);
        this.menuButton.setVisibility(View.GONE);
    }

    /**
     * Guards toggleSubPanel so that a tap during an animation is ignored rather than stacking
     * another translation.
     */
    protected boolean animating = false;

    private void toggleSubPanel(final int durationMs) {
        if (!isReadyToInteract() || animating) {
            return;
        }
        animating = true;

        // The panel moves up by its own height when it is open and down when it is closed. Both
        // views shift by the same distance so they stay aligned.
        int value = -1;

        // The presenter receives the state from before the toggle, since expanded flips only in
        // onAnimationEnd.
        presenter.setExpanded(expanded);
        if (!expanded) {
            value = 1;
        }

        this.subAndResultsView.animate().translationYBy(value * this.subAndResultsView.getHeight()).setDuration(
                durationMs).start();
        ((View) this.showSubAndResView).animate()
            .translationYBy((float) (value * this.subAndResultsView.getHeight()))
            .setDuration((long) durationMs)
            .setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Makes the panel visible as the slide starts, so it can be seen while moving.
                    subAndResultsView.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Only the animation on showSubAndResView resets the guard and flips the flag,
                    // because the panel's own animation has no listener.
                    animating = false;
                    expanded = !expanded;
                    if (collapseExpandImage != null) {
                        // After the flip, an open panel shows ic_expand and a closed one shows
                        // ic_collapse.
                        collapseExpandImage.setImageResource(expanded ? R.drawable.ic_expand : R.drawable.ic_collapse);
                    }
                }
                @Override
                public void onAnimationCancel(Animator animator) {
                }
                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            }).start();
    }

    protected void restoreSubPanel() {
        // Pushes the panel down by its height, on top of any current offset, before deciding
        // whether to reopen it; a panel with zero height does not move.
        this.subAndResultsView.setTranslationY(this.subAndResultsView.getTranslationY() + this.subAndResultsView.getHeight());
        if (presenter.isExpandable()) {
            // A zero duration replays the toggle at once, including the listener that flips
            // expanded.
            toggleSubPanel(0);
            // The presenter's selected slot value is used directly as the horizontal scroll offset
            // in pixels.
            this.subScroll.scrollTo(presenter.getSelectedSlot(), 0);
        }
    }

    protected void clearSelection() {
        // Called by the remove button, and does nothing when no slot is selected.
        int slotToClear = this.selectedIndex;
        if (slotToClear != -1) {
            this.selectedIndex = -1;
            this.squadView.setHighlightedSlot(null);
            View squadSlotView = this.squadView.getCardContainer(slotToClear);
            restoreMenuButton();
            // The squad slot is emptied and saved only when the lineup view returns a container
            // for it; otherwise only the selection and the buttons are reset.
            if (squadSlotView != null) {
                squadSlotView.clearAnimation();
                this.squad.clearSlot(slotToClear);
                this.presenter.saveSquad(this.squad);
                this.squadView.bindSlots(slotToClear);
            }
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.squad_with_bench_layout, container, false);
        // Without a presenter the layout is still returned, but activity stays null.
        if (this.presenter == null) {
            return view;
        }
        this.activity = (MainActivity) getActivity();
        return view;
    }

    @Override
    protected void setUpContent() {
        // setPresenter must run first; returning here leaves every view field unset.
        if (this.presenter == null) {
            return;
        }
        this.teamName = this.presenter.getTeamName();
        this.removeButton = (ViewGroup) this.rootView.findViewById(R.id.remove_button);
        this.subScroll = (HorizontalScrollView) this.rootView.findViewById(R.id.sub_scroll);
        this.removeButton.setOnClickListener(v -> clearSelection());
        this.showSubButton = this.rootView.findViewById(R.id.show_sub_and_res_button);
        this.subAndResultsView = this.rootView.findViewById(R.id.sub_and_res_scrollview);
        this.showSubAndResView = this.rootView.findViewById(R.id.show_sub_and_res);
        this.collapseExpandImage = (ImageView) this.rootView.findViewById(R.id.collapse_expand_image);
        this.showSubButton.setOnClickListener(v -> toggleSubPanel(500));
        this.menuButton = (Button) this.rootView.findViewById(R.id.menu_button);
        this.menuButton.setText(this.teamName);
        this.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onMenuPressed();
            }
        });
        List squadInfo = this.presenter.getSquadPlayers();
        this.squad = this.presenter.getSquad();

        Map map = buildPrimaryMap(squadInfo);
        Map extendedTeamIdMap = buildSecondaryMap(squadInfo);

        List filterIds = getFilterIds();

        // The lineup view calls onSlotClicked for each tap, and it receives the two maps and the
        // filter ids built by the overridable hooks.
        this.squadView = new SquadLineupManager(this.activity, this.rootView, this.teamName, getShieldType(), false, this.squad, this::onSlotClicked, map, extendedTeamIdMap, filterIds);
        // When substitutions are pending, positions are not refreshed here; the deferred block
        // plays the animation instead.
        if (!this.presenter.isSubstitutionsEnabled()) {
            this.squadView.updatePositions();
        }

        if (this.presenter.hasFilters()) {
            this.filterPanel = createFilterPanel();
        } else {
            this.rootView.findViewById(R.id.additional_filters).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.additional_filters_button).setVisibility(View.GONE);
        }

        runOnRootLayout(() -> {
            // hasFilters is checked again because filterPanel exists only when it was true during
            // setup.
            if (this.presenter.hasFilters()) {
                this.filterPanel.closeFiltersImmediately();
            }
            if (this.presenter.isSubstitutionsEnabled()) {
                this.squadView.startAnimation();
                // Cleared right after the animation starts, so the animation plays only once per
                // pending substitution.
                this.presenter.setSubstitutionsEnabled(false);
            }
            restoreSubPanel();
        });
        this.rootView.findViewById(R.id.chemistry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the chemistry dialog for the current squad through SquadFragment2, passing
                // this fragment and the activity's inflater.
                SquadFragment2.showChemistryDialog(SquadFragment.this, SquadFragment.this.squad, SquadFragment.this.activity.getLayoutInflater());
            }
        });
    }

    protected SquadPresenter getPresenter() {
        return this.presenter;
    }

    /**
     * Hooks for subclasses; the defaults give empty maps and an empty filter list.
     */
    protected Map buildPrimaryMap(List squadInfo) {
        return new HashMap();
    }

    protected Map buildSecondaryMap(List squadInfo) {
        return new HashMap();
    }

    protected SquadActionsPanel createFilterPanel() {
        // Maps the panel's callbacks onto presenter calls with different names: deleteSquad to
        // onFilterSelected, loadSquad to onPlayerChosen, restartSquad to onFilterClosed, saveSquad
        // to applyFilter with the current squad, takeScreenshot to onFiltersReset, and
        // getSavedSquads to getSubstitutes.
        return new SquadActionsPanel(this, this.rootView, new SquadActionsPanel.SquadPanelListener() {
            @Override
            public void deleteSquad(int index) {
                presenter.onFilterSelected(index);
            }

            @Override
            public void loadSquad(SavedSquad savedSquad) {
                presenter.onPlayerChosen(savedSquad);
            }

            @Override
            public void restartSquad() {
                presenter.onFilterClosed();
            }

            @Override
            public void saveSquad(String name) {
                presenter.applyFilter(name, SquadFragment.this.squad);
            }

            @Override
            public void takeScreenshot() {
                presenter.onFiltersReset();
            }

            @Override
            public List getSavedSquads() {
                return presenter.getSubstitutes();
            }
        });
    }

    public SquadShieldType getShieldType() {
        return SquadShieldType.MY_SQUAD;
    }

    protected List getFilterIds() {
        return new ArrayList();
    }

    // Maps each card id to a status code, 0 when no status applies
    public static Map buildHighlightMap(List squadInfo, List results) {
        // Sorts inventory ids from the results into four sets: injured, red cards, exactly one
        // yellow card, and two or more yellow cards.
        Set injured = new HashSet();
        Set sidelined = new HashSet();
        Set warned = new HashSet();
        Set dangerWarned = new HashSet();
        for (EntryRecord entry : (List<EntryRecord>) results) {
            if (entry.injuryCount > 0) {
                injured.add(Integer.valueOf(entry.inventoryId));
            }
            if (entry.redCards > 0) {
                sidelined.add(Integer.valueOf(entry.inventoryId));
            }
            if (entry.yellowCards == 1) {
                warned.add(Integer.valueOf(entry.inventoryId));
            }
            if (entry.yellowCards > 1) {
                dangerWarned.add(Integer.valueOf(entry.inventoryId));
            }
        }
        Map map = new HashMap();
        // squadInfo must hold at least 23 ids, one per slot. An id of 0 always maps to 0, and all
        // empty slots write to the same key 0.
        for (int i = 0; i < 23; i++) {
            Integer num = (Integer) squadInfo.get(i);
            int statusIcon = 0;
            // Precedence picks one code per card: injury gives 6, then a red card 4, then two or
            // more yellows 7, then one yellow 5. An id with one injury and one red card gets 6.
            if (num.intValue() != 0) {
                if (injured.contains(num)) {
                    statusIcon = 6;
                } else if (sidelined.contains(num)) {
                    statusIcon = 4;
                } else if (dangerWarned.contains(num)) {
                    statusIcon = 7;
                } else if (warned.contains(num)) {
                    statusIcon = 5;
                }
            }
            map.put(num, Integer.valueOf(statusIcon));
        }
        return map;
    }

    protected void restoreMenuButton() {
        this.menuButton.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the remove button's space in the layout, whereas showRemoveButton uses
        // GONE for the menu button.
        this.removeButton.setVisibility(View.INVISIBLE);
    }

    public synchronized void onSlotClicked(int slot) {
        View view = this.squadView.getCardContainer(slot);
        int previousIndex = this.selectedIndex;
        // Tapping the selected slot again cancels the selection without changing the squad.
        if (previousIndex == slot) {
            if (view != null) {
                view.clearAnimation();
            }
            this.squadView.setHighlightedSlot(null);
            restoreMenuButton();
            this.selectedIndex = -1;
        } else if (previousIndex == -1) {
            // With nothing selected, only a filled slot can be selected; a tap on an empty slot
            // goes to the subclass's onSlotUnavailable.
            if (this.squad.hasPlayerAt(slot)) {
                this.selectedIndex = slot;
                Animation blinkAnimation = AnimationHelper.createBlinkAnimation();
                this.squadView.setHighlightedSlot(slot);
                view.startAnimation(blinkAnimation);
                showRemoveButton();
            } else {
                onSlotUnavailable(slot);
            }
        } else {
            // A tap on a different slot swaps the two cards, saves, and rebinds both slots before
            // clearing the selection, because bindSlots still needs the old index.
            restoreMenuButton();
            View selectedView = this.squadView.getCardContainer(this.selectedIndex);
            if (selectedView != null) {
                selectedView.clearAnimation();
            }
            this.squadView.setHighlightedSlot(null);
            this.squad.swapPlayers(slot, this.selectedIndex);
            this.presenter.saveSquad(this.squad);
            this.squadView.bindSlots(slot, this.selectedIndex);
            this.selectedIndex = -1;
        }
        // Every path ends by rebinding the whole lineup.
        this.squadView.bindAllSlots();
    }

    protected abstract void onSlotUnavailable(int slot);

}
