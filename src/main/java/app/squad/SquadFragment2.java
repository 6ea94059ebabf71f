/*
 * Abstract squad screen that builds a Squad from the presenter's stored lineup, draws it with
 * SquadLineupManager and lets the user select, swap, remove and add players. setPresenter must run
 * before setUpContent, which builds nothing without a presenter. A tap on a filled slot selects it
 * and swaps the menu button for a remove button; a tap on another slot then swaps the two, a tap
 * on the same slot deselects, and a tap on an empty slot asks the presenter for a player. Every
 * change is saved through the presenter's saveLineup.
 */
package app.squad;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.app.SquadShieldType;
import com.smoqgames.smoq27.R;

import app.career.HealthyRequirement;
import app.career.NoSuspensionRequirement;
import app.formation.SquadLineupManager;
import app.game.AppManager;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.model.CardGroup;
import app.model.CardView;
import app.sbc.FullSquadRequirement;
import app.sbc.SbcChallenge;
import app.sbc.SbcRequirement;
import app.ui.AnimatorEndListener;
import app.ui2.FullScreenDialogFragment;
import app.util.AnimationHelper;

import java.util.List;

public abstract class SquadFragment2 extends BaseFragment
{
    /**
     * Shown or hidden by subclasses; its click stops the pulse before calling onPlayClicked.
     */
    protected Button actionButton;
    protected Button menuButton;

    protected Squad squad;
    private SquadLineupManager lineupView;
    private View removeButton;
    private TextView timerView;

    /**
     * Formation name from the presenter, used both as the menu button label and as the key to look
     * up the formation group.
     */
    private String formationName;

    private ObjectAnimator pulseAnimator;

    /**
     * Index of the slot selected for swap or removal, or -1 when none is selected.
     */
    private int selectedSlot = -1;
    private SquadPresenter presenter;
    private SquadActionsPanel filtersPanel;

    private void resetSelection()
    {

    }

    /**
     * The entries are read once, before the overlay is built; an empty list only shows a toast,
     * otherwise a full-screen grid lists each entry through ChemistryRowAdapter.
     */
    public static void showChemistryDialog(BaseFragment fragment, Squad game, LayoutInflater inflater) {
        MainActivity activity = fragment.getGameActivity();
        List chemistryRows = game.getChemistryEntries();
        if(chemistryRows.isEmpty())
        {
            activity.showToast(activity.getString(R.string.no_players_chemistry));
        }
        else
        {
            fragment.showOverlay(new FullScreenDialogFragment.ContentFactory() {
                @Override
                public View createContent(ViewGroup container, FullScreenDialogFragment dialog) {
                    View root = inflater.inflate(R.layout.dialog_chemistry, container, false);
                    GridView listView = root.findViewById(R.id.gridview);

                    ChemistryRowAdapter adapter = new ChemistryRowAdapter(activity, chemistryRows, activity.getLayoutInflater());
                    listView.setAdapter(adapter);
                    return root;
                }
            });
        }
    }

    private void showRemoveMode()
    {
        menuButton.setVisibility(View.GONE);
        removeButton.setVisibility(View.VISIBLE);
    }

    private void clearSelectedSlot()
    {
        // Acts only when a slot is selected; the selection and highlight are cleared and the menu
        // button returns before the view check, so they reset even if the slot view is missing.
        if(selectedSlot != -1)
        {
            int selectedIndex = selectedSlot;
            selectedSlot = -1;
            lineupView.setHighlightedSlot(null);
            View v = lineupView.getCardContainer(selectedIndex);
            showMenuButton();

            // Only with a slot view is the player removed, the lineup saved and the slot redrawn.
            if (v != null) {
                v.clearAnimation();
                squad.clearSlot(selectedIndex);
                saveLineup();
                lineupView.bindSlots(selectedIndex);
                resetSelection();
            }
        }
    }

    /**
     * Fills up to seven requirement rows, hiding rows past the list's size, writes each
     * description, and ticks the rows that match; returns true only when every shown requirement
     * matches. With 3 requirements, rows req4 to req7 are hidden and the result depends on those
     * 3.
     */
    public static boolean bindRequirements(Squad squad, MainActivity host, List requirements, View activity)
    {
        boolean allOk = true;

        int[] reqNums = new int[]{
                R.id.req1,
                R.id.req2,
                R.id.req3,
                R.id.req4,
                R.id.req5,
                R.id.req6,
                R.id.req7
        };

        for(int i=0;i< reqNums.length;i++)
        {
            ViewGroup req7 = activity.findViewById(reqNums[i]);
            if(requirements.size()<=i)
            {
                req7.setVisibility(View.GONE);
            }
            else
            {
                SbcRequirement sbcRequirement = (SbcRequirement) requirements.get(i);
                List objects;
                // Which players a requirement checks depends on its type: full-squad ones get
                // getAllPlayers, health and suspension ones only the starters, and the rest
                // getNonNullPlayers.
                if(sbcRequirement instanceof  FullSquadRequirement)
                {
                    objects = squad.getAllPlayers();
                }
                else if(sbcRequirement instanceof HealthyRequirement
                        || sbcRequirement instanceof NoSuspensionRequirement)
                {
                    objects = squad.getStarters();
                }
                else
                {
                    objects = squad.getNonNullPlayers();
                }

                TextView reqText = req7.findViewById(R.id.item_txt);
                reqText.setText(sbcRequirement.describe(objects , host));

                if(squad!=null)
                {
                    if(sbcRequirement.matches(objects, host))
                    {
                        ImageView reqImg = req7.findViewById(R.id.item_checkbox);
                        // Only a passing row gets its image set here; a failing row keeps the
                        // image it already has.
                        reqImg.setImageResource(R.drawable.done_oval);
                    }
                    else
                    {
                        allOk=false;
                    }
                }
                else
                {
                    allOk=false;
                }
            }
        }

        return allOk;
    }

    private SquadActionsPanel createFiltersPanel()
    {
        // Maps the panel's callbacks one to one onto presenter calls: takeScreenshot goes to
        // onClear, restartSquad to onEdit, deleteSquad to selectSlot and loadSquad to
        // applyFormation.
        SquadActionsPanel filters = new SquadActionsPanel(this, rootView, new SquadActionsPanel.SquadPanelListener() {
            @Override
            public List getSavedSquads() {
                return presenter.getPlayers();
            }

            @Override
            public void saveSquad(String filterName) {
                presenter.saveAs(filterName, squad);
            }

            @Override
            public void takeScreenshot() {
                presenter.onClear();
            }

            @Override
            public void restartSquad() {
                presenter.onEdit();
            }

            @Override
            public void deleteSquad(int saveId) {
                presenter.selectSlot(saveId);
            }

            @Override
            public void loadSquad(SavedSquad savedSquad) {
                presenter.applyFormation(savedSquad);
            }
        });

        return filters;
    }

    private void showMenuButton()
    {
        menuButton.setVisibility(View.VISIBLE);
        removeButton.setVisibility(View.INVISIBLE);
    }

    protected synchronized void onSlotClicked(int index)
    {
        View v = lineupView.getCardContainer(index);

        // Tapping the selected slot again only deselects it; nothing is moved or saved.
        if(selectedSlot == index)
        {
            if (v!= null) {
                v.clearAnimation();
            }
            lineupView.setHighlightedSlot(null);
            showMenuButton();

            selectedSlot = -1;
        }
        else
        {
            if(selectedSlot == -1)
            {
                // A filled slot becomes the selection and blinks; an empty one asks the presenter
                // for a player, passing the formation's candidate position string at that index.
                if(squad.hasPlayerAt(index))
                {
                    selectedSlot = index;
                    Animation animation = AnimationHelper.createBlinkAnimation();
                    lineupView.setHighlightedSlot(index);
                    v.startAnimation(animation);
                    showRemoveMode();
                }
                else
                {
                    String position = (String) squad.getFormation().candidates.get(index);
                    presenter.onPlayerSelected(squad, index, position);
                }
            }
            else
            {
                // A second tap on a different slot swaps the two, saves and rebinds both slots;
                // the swap runs whether or not the tapped slot holds a player.
                showMenuButton();
                Log.i("sb", "swap, idx:"+index+" , chosenIndex:"+selectedSlot);
                View selectedView = lineupView.getCardContainer(selectedSlot);
                if (selectedView != null) {
                    selectedView.clearAnimation();
                }
                lineupView.setHighlightedSlot(null);

                squad.swapPlayers(index, selectedSlot);

                saveLineup();

                lineupView.bindSlots(index, selectedSlot);

                selectedSlot = -1;
            }
        }

        // Every tap ends with a full rebind, after any targeted rebind above.
        lineupView.bindAllSlots();
    }

    protected void saveLineup()
    {
        presenter.saveLineup(squad);
    }

    protected void setPresenter(SquadPresenter playLineupPresenter)
    {
        this.presenter = playLineupPresenter;
    }

    public void showTimer(String text)
    {
        if(timerView!=null)
        {
            timerView.setVisibility(View.VISIBLE);
            timerView.setText(text);
        }
    }


    protected void showActionButton()
    {
        actionButton.setVisibility(View.VISIBLE);
        // pulseAnimator is created in setUpContent, so this must be called after it.
        pulseAnimator.start();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container)
    {
        return (ViewGroup) inflater.inflate(R.layout.squad_with_bench_layout, container, false);
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Each resume hands the current squad to the presenter's onLineupReady hook, which does
        // nothing by default.
        if(presenter!=null)
        {
            presenter.onLineupReady(squad);
        }
    }

    @Override
    protected void setUpContent()
    {
        if(presenter==null)
        {
            return;
        }
        rootView.findViewById(R.id.button5).setVisibility(View.GONE);

        formationName = presenter.getFormationName();

        timerView = rootView.findViewById(R.id.play_timer);

        rootView.findViewById(R.id.sub_and_res).setVisibility(View.GONE);

        actionButton = rootView.findViewById(R.id.action_button);
        actionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (pulseAnimator != null)
                {
                    pulseAnimator.cancel();
                }
                onPlayClicked();
            }
        });
        // The pulse repeats forever, reversing each cycle, until the action button's click or
        // hideActionButton cancels it.
        pulseAnimator = AnimationHelper.pulse(actionButton, 310);
        pulseAnimator.setRepeatCount(Animation.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);


        removeButton = rootView.findViewById(R.id.remove_button);
        removeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clearSelectedSlot();
            }
        });

        menuButton = rootView.findViewById(R.id.menu_button);
        menuButton.setText(formationName);
        menuButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                presenter.showFormationPicker();
            }
        });

        List squadCards = presenter.getLineup();
        // The formation group is looked up by the same name shown on the menu button.
        CardGroup formation = presenter.getGameData().getSb().getGroup(formationName);

        // usesFormation picks the builder: formation lineups use the card store and the -1
        // fallback slot, squad lineups the manager's scored slots.
        if(presenter.usesFormation())
        {
            squad = LineupFactory.createFormationLineup(formation, squadCards, presenter.getGameData().getInventory(), false, false, null, 0);
        }
        else
        {
            squad = LineupFactory.createSquadLineup(formation, squadCards, presenter.getGameData().getInventory(), false, false);
        }
        this.lineupView = new SquadLineupManager(activity, rootView, formationName, getShieldType(), false, squad, this::onSlotClicked, null, null, null);

        // isReady selects between two entry modes: when not ready, slot positions are updated now;
        // when ready, the entry animation runs after layout and the flag is cleared so it plays
        // only once.
        if(!presenter.isReady())
        {
            lineupView.updatePositions();
        }

        if(presenter.hasFilters())
        {
            this.filtersPanel = createFiltersPanel();
        }
        else
        {
            rootView.findViewById(R.id.additional_filters).setVisibility(View.GONE);
            rootView.findViewById(R.id.additional_filters_button).setVisibility(View.GONE);
        }

        // Work that needs measured views waits for the root layout: the filter panel is closed
        // without animation, then the presenter's onPostLayout hook runs.
        runOnRootLayout( () -> {
            if(presenter.hasFilters())
            {
                filtersPanel.closeFiltersImmediately();
            }
            presenter.onPostLayout();

            if(presenter.isReady())
            {
                lineupView.startAnimation();
                presenter.setReady(false);
            }
        });

        rootView.findViewById(R.id.chemistry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SquadFragment2.showChemistryDialog(SquadFragment2.this, squad, activity.getLayoutInflater());
            }
        });
    }

    public void animatePlayerIn(CardView squadIn, int finalIndex)
    {
        // The listener passed to scaleOutThenIn places the new card and rebinds its slot; the
        // listener added afterwards refreshes every view when the returned animator ends.
        Animator o = AnimationHelper.scaleOutThenIn(lineupView.getSlotView(finalIndex), 250, new AnimatorEndListener()
        {
            @Override
            public void onAnimationEnd(Animator animator)
            {
                squad.placePlayer(finalIndex, squadIn);

                lineupView.bindSlots(finalIndex);
            }
        });
        o.addListener(new AnimatorEndListener()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                lineupView.refreshViews();
            }
        });
        o.start();
    }

    protected SquadPresenter getPresenter()
    {
        return presenter;
    }

    public Squad getLineup()
    {
        return squad;
    }

    public abstract void onPlayClicked();


    public SquadShieldType getShieldType()
    {
        // Swapping presenters get the SBC shield style, all others the own-squad style.
        if(presenter.isSwapping())
        {
            return SquadShieldType.SBC;
        }
        else
        {
            return SquadShieldType.MY_SQUAD;
        }
    }

    protected void hideActionButton()
    {
        // Guarded because pulseAnimator is only set once setUpContent has run.
        if(pulseAnimator!=null)
        {
            pulseAnimator.cancel();
        }
        actionButton.setVisibility(View.GONE);
    }

    /**
     * What the fragment needs from its presenter: data to build the lineup, hooks to save it,
     * saved-squad operations for the filters panel, and the ready flag that controls the entry
     * animation.
     */
    public interface SquadPresenter
    {
        void onPlayerSelected(Squad squad, int index, String position);

        boolean usesFormation();

        List getPlayers();

        SbcChallenge getFormation();

        void onClear();

        AppManager getGameData();

        void onEdit();

        void selectSlot(int saveId);

        void applyFormation(SavedSquad savedSquad);

        boolean hasFilters();

        void showFormationPicker();

        List getLineup();

        /**
         * Called after the root view's layout pass; does nothing unless overridden.
         */
        default void onPostLayout()
        {

        }

        default void onLineupReady(Squad squad)
        {

        }

        boolean isReady();

        String getFormationName();

        void setReady(boolean b);

        void saveLineup(Squad squad);

        void saveAs(String filterName, Squad squad);

        boolean isSwapping();
    }
}
