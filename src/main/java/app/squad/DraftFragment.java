/*
 * Runs a squad draft screen on top of a host that owns the persisted state. The host's DraftState
 * chooses the starting path: pick a formation from five animated options, resume an existing
 * lineup, or show a locked lineup read-only. Each pick fills the five option views with staggered
 * reveal animators. Each option becomes clickable only when its reveal ends, and a click places
 * the card, saves through the host and hides the choices. The flags pickInProgress, loading and
 * selectedSlot are shared by all handlers and decide which taps are acted on. When the lineup is
 * complete, a manager pick or the pulsing finish button follows.
 */
package app.squad;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.app.SquadShieldType;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import galsaza.GalsaZaManager;
import app.util.AnimationHelper;
import app.util.UiHelper;
import app.formation.SquadLineupManager;
import app.ui.AnimatorEndListener;
import android.animation.AnimatorListenerAdapter;
import app.model.CardView;
import app.model.CardGroup;
import app.model.GroupIndex;
import app.model.League;
import app.model.Nation;
import app.model.PlayerCard;
import app.model.RareCardInfo;
import app.game.AppManager;
import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.ui2.ToastMessage;

/**
 * Created through newInstance, which is the only place draftHost is set; every lifecycle and pick
 * method reads the host's DraftState, so a fragment built another way would not work.
 */
public class DraftFragment extends BaseFragment {

    /**
     * Ids hidden and shown together by setOptionsVisible: the "choose" caption followed by the
     * five option containers that both player and manager picks reuse.
     */
    private static int[] playerOptionIds = new int[]{
            R.id.choose_player,
            R.id.draft_player_option1,
            R.id.draft_player_option2,
            R.id.draft_player_option3,
            R.id.draft_player_option4,
            R.id.draft_player_option5
    };
    private View finishMenu;
    private View managerMenu;
    private TextView choosePlayerText;
    private ObjectAnimator pulseAnimator;
    /**
     * Maps a formation name to the drawable resource used as its icon; it is replaced in
     * setUpContent by SquadLineupManager.getFormationImages before any formation option is built.
     */
    private LinkedHashMap formationIconMap = new LinkedHashMap();
    /**
     * Lineup slot chosen as the first half of a swap, or -1 when none is selected; only
     * togglePlayerSlot changes it.
     */
    private int selectedSlot = -1;
    private View subAndResPanel;
    private View showSubAndResButton;
    private ImageView collapseExpandImage;
    /**
     * Set while the substitutes panel slides and cleared in the animation's end callback, so that
     * taps during the 500 ms move are dropped instead of moving the panel twice.
     */
    private boolean subPanelAnimating = false;
    private boolean subPanelExpanded = true;
    private ViewGroup managerPanel;
    private ViewGroup showManagerView;
    private ImageView collapseExpandManagerImage;
    /**
     * Same guard as subPanelAnimating, for the manager panel.
     */
    private boolean managerPanelAnimating = false;
    private boolean managerPanelExpanded = true;
    private DraftHost draftHost;
    private Squad draftSession;
    private AppManager squad;
    private GroupIndex playerDatabase;
    private ViewGroup formationLayout;
    private View playerLayout;
    private TextView timerView;
    private TextView challengeInfoView;
    private SquadLineupManager draftView;
    private GalsaZaManager animationHelper;
    /**
     * True from the moment a pick's five options are built until one is clicked; option click
     * handlers act only while it is true, and lineup taps are ignored while it is true.
     */
    private boolean pickInProgress = false;
    /**
     * True while startDraft is building the lineup and, on a fresh draft, until the entry
     * animation ends; lineup taps are ignored meanwhile.
     */
    private boolean loading = false;
    /**
     * Reveal animators of the current five options; a click cancels them all so that options still
     * animating stop.
     */
    private List pendingAnimators = new ArrayList();
    private SquadSource formationSource;

    /**
     * Shows the finish button and pulses it forever by reversing the 310 ms animation;
     * onDestroyView and the button's own click cancel it.
     */
    private void startPulse() {
        finishMenu.setVisibility(View.VISIBLE);
        pulseAnimator = AnimationHelper.pulse(finishMenu, 310);
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        pulseAnimator.start();
    }

    public static DraftFragment newInstance(DraftHost draftHost) {
        DraftFragment draftFragment = new DraftFragment();
        draftFragment.draftHost = draftHost;
        return draftFragment;
    }

    /**
     * Handles a tap on a lineup slot in three cases. Tapping the selected slot clears the
     * selection. With no selection, an occupied slot becomes selected and blinks. With another
     * slot selected, the two are swapped and saved: for example, selected 4 and then tapped 9
     * calls swapPlayers(9, 4). Every case ends by rebinding all slots.
     */
    private void togglePlayerSlot(int n) {
        View view = this.draftView.getCardContainer(n);
        int n2 = this.selectedSlot;
        if (n2 == n) {
            if (view != null) {
                view.clearAnimation();
            }
            this.draftView.setHighlightedSlot(null);
            this.selectedSlot = -1;
        } else if (n2 == -1) {
            // Empty slots cannot start a swap; they are handled by onPlayerOptionTapped, which
            // opens a pick instead.
            if (this.draftSession.hasPlayerAt(n)) {
                this.selectedSlot = n;
                Animation animation = AnimationHelper.createBlinkAnimation();
                this.draftView.setHighlightedSlot(n);
                view.startAnimation(animation);
            }
        } else {
            View cardContainer = this.draftView.getCardContainer(n2);
            if (cardContainer != null) {
                cardContainer.clearAnimation();
            }
            this.draftView.setHighlightedSlot(null);
            this.draftSession.swapPlayers(n, this.selectedSlot);
            this.saveDraft();
            this.selectedSlot = -1;
        }
        this.draftView.bindAllSlots();
    }

    /**
     * Lineup tap callback given to SquadLineupManager; it is ignored while loading, while a pick
     * is open or when the draft is locked. A tap on an occupied slot goes to swap selection. A tap
     * on an empty slot first clears any selection, by toggling the selected slot against itself,
     * and then opens a five-card pick for that slot.
     */
    private void onPlayerOptionTapped(int n) {
        if (!this.loading && !this.pickInProgress && !this.isLocked()) {
            if (this.draftSession.hasPlayerAt(n)) {
                this.togglePlayerSlot(n);
            } else {
                int n2 = this.selectedSlot;
                if (n2 != -1) {
                    this.togglePlayerSlot(n2);
                }
                this.startPlayerDraft(n);
            }
        }
    }

    /**
     * Undoes a long-press preview: the slot is cleared, saved and rebound, but only when
     * SquadLineupManager still has a view for it.
     */
    private void releasePlayerSlot(int n) {
        View view = this.draftView.getCardContainer(n);
        if (view != null) {
            view.clearAnimation();
            this.draftSession.clearSlot(n);
            this.saveDraft();
            this.draftView.bindSlots(n);
        }
    }

    /**
     * Every change to the lineup is sent to the host at once; the fragment does not write anything
     * itself.
     */
    private void saveDraft() {
        this.draftHost.onSessionSaved(this.draftSession);
    }

    /**
     * Each id in playerOptionIds must exist in the layout, because the result of findViewById is
     * used without a null check.
     */
    private void setOptionsVisible(boolean bl) {
        this.playerLayout.setVisibility(bl ? View.VISIBLE : View.GONE);
        int[] ids = playerOptionIds;
        int n = ids.length;
        int n2 = 0;
        while (n2 < n) {
            int n3 = ids[n2];
            View view = this.rootView.findViewById(n3);
            view.setVisibility(bl ? View.VISIBLE : View.GONE);
            ++n2;
        }
    }

    /**
     * Fills an option's club name and crest from the clubs data by id; an unknown id clears both
     * the text and the background, so no stale club from an earlier pick stays visible.
     */
    private void bindClub(int n, View view, TextView textView2) {
        UiHelper uiHelper = new UiHelper(this.activity);
        RareCardInfo rareCardInfo = this.squad.getClubsData().getById(n);
        if (rareCardInfo != null) {
            textView2.setText(rareCardInfo.name);
            view.setBackground(uiHelper.getHerbDrawable(rareCardInfo.id));
        } else {
            textView2.setText("");
            view.setBackground(null);
        }
    }

    /**
     * Shows the entry's code for any id that is found, but sets a logo only when the entry is
     * featured; otherwise, and for unknown ids, the background is cleared.
     */
    private void bindLeague(int n, TextView textView2, View view) {
        UiHelper uiHelper = new UiHelper(this.activity);
        Nation nation = this.squad.getLeaguesData().getById(n);
        if (nation != null) {
            textView2.setText(nation.code);
            if (nation.featured) {
                view.setBackground(uiHelper.getLeagueDrawable(nation.id));
            } else {
                view.setBackground(null);
            }
        } else {
            view.setBackground(null);
            textView2.setText("");
        }
    }

    /**
     * Looks the id up in the nations data and shows its flag with a short name resolved through
     * getStringOrThrow; an unknown id clears the flag and text.
     */
    private void bindNation(int n, ImageView imageView, TextView textView2) {
        UiHelper uiHelper = new UiHelper(this.activity);
        League league = (League)this.squad.getNations().getById(n);
        if (league != null) {
            imageView.setImageDrawable(uiHelper.getFlagDrawable(n));
            textView2.setText(uiHelper.getStringOrThrow(league.shortName));
        } else {
            textView2.setText("");
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Opens a manager pick: five manager cards fill the same option views that players use.
     */
    private void startManagerDraft() {
        this.playSound(R.raw.player_pick_start_sound);
        this.pickInProgress = true;
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.createFormationOptionAnimator(R.id.draft_player_option1, 1));
        arrayList.add(this.createFormationOptionAnimator(R.id.draft_player_option2, 2));
        arrayList.add(this.createFormationOptionAnimator(R.id.draft_player_option3, 3));
        arrayList.add(this.createFormationOptionAnimator(R.id.draft_player_option4, 4));
        arrayList.add(this.createFormationOptionAnimator(R.id.draft_player_option5, 5));
        this.pendingAnimators = arrayList;
        this.setOptionsVisible(true);
    }

    /**
     * Opens a five-card player pick. Slot -1 means the first pick of a new draft, where each card
     * carries its own target slot; any other value restricts the options to candidates for that
     * slot.
     */
    private void startPlayerDraft(int n) {
        this.playSound(R.raw.player_pick_start_sound);
        this.pickInProgress = true;
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.createPlayerOptionAnimator(R.id.draft_player_option1, 1, n));
        arrayList.add(this.createPlayerOptionAnimator(R.id.draft_player_option2, 2, n));
        arrayList.add(this.createPlayerOptionAnimator(R.id.draft_player_option3, 3, n));
        arrayList.add(this.createPlayerOptionAnimator(R.id.draft_player_option4, 4, n));
        arrayList.add(this.createPlayerOptionAnimator(R.id.draft_player_option5, 5, n));
        this.pendingAnimators = arrayList;
        this.setOptionsVisible(true);
    }

    /**
     * Only the message is shown; the title argument is not used.
     */
    private void showError(String title, String message) {
        this.showMessage(message);
    }

    private void finishDraft() {
        // Finishing requires a complete lineup; otherwise an error is shown and the host is not
        // called.
        if (!this.draftSession.isComplete()) {
            this.showError(this.activity.getString(R.string.error), this.activity.getString(R.string.need_23_players_to_finish_draft));
            return;
        }
        int n = this.draftSession.getChemistrySum();
        int n2 = this.draftSession.getAverageRating();
        // both values are reported as a single combined number
        this.draftHost.onSlotCleared(n * 10 + n2);
        // The host is notified in this order: score, finish, then the finished session.
        this.draftHost.onFinish2();
        this.draftHost.onSessionStarted(this.draftSession);
    }

    /**
     * Builds the lineup for a formation from the saved players and attaches the lineup view. It is
     * called on resume, on locked display and right after a formation is picked, in which case the
     * player list is empty.
     */
    public void startDraft(String formation, List players) {
        this.loading = true;
        // The group for the formation name comes from the player database. The trailing arguments
        // are fixed values for a draft lineup.
        this.draftSession = LineupFactory.createFormationLineup(this.playerDatabase.getGroup(formation), players, this.squad.getInventory(), true, false, null, 0);
        this.draftSession.setFlagged(true);
        // Lineup taps are sent to onPlayerOptionTapped, which checks the loading flag set above.
        this.draftView = new SquadLineupManager(this.activity, this.rootView, formation, this.draftHost.getSquadShieldType(), true, this.draftSession, (slot) -> this.onPlayerOptionTapped(slot), null, null, null);
        int n = this.draftHost.getDraftState().challengeId;
        // A non-zero challenge id restores the manager chosen earlier, so the chemistry bonus is
        // applied before the completion checks below.
        if (n != 0) {
            this.applyFormation(ManagerCatalog.getManagerById(n));
        }
        if (this.isDraftingPlayers()) {
            this.startPulse();
        }
        this.rootView.findViewById(R.id.show_sub_and_res_button).setOnClickListener(view -> this.toggleSubAndResPanel());
        // A brand-new, editable and draftable lineup first animates into place and then opens the
        // opening pick with slot -1. Loading stays true until that callback runs, and it stays
        // true if the fragment is no longer active by then.
        if (this.draftSession.getNonNullPlayers().isEmpty() && !this.isLocked() && this.draftHost.isDraftable()) {
            this.draftView.animateIntoPlace(() -> {
                if (DraftFragment.this.isActive()) {
                    this.startPlayerDraft(-1);
                    ToastMessage.fromResource(this.activity, R.string.press_and_hold, 1).show();
                    DraftFragment.this.loading = false;
                }
            });
        } else {
            this.loading = false;
            this.draftView.startAnimation();
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return (ViewGroup)layoutInflater.inflate(R.layout.draft_layout, viewGroup, false);
    }

    /**
     * Hands the current session to the host whenever the fragment stops, so that leaving the
     * screen keeps the latest lineup.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this.draftHost != null) {
            this.draftHost.onSessionChanged(this.draftSession);
        }
    }

    @Override
    public void onDestroyView() {
        // The pulse repeats forever, so it must be cancelled here or it would keep running after
        // the view is gone.
        if (this.pulseAnimator != null) {
            this.pulseAnimator.cancel();
            this.pulseAnimator = null;
        }
        super.onDestroyView();
    }

    /**
     * Turns the picked card into a card model for slot n, places it in the session and rebinds
     * only that slot; saving is left to the caller.
     */
    private void applyPlayer(PlayerCard playerCard, int n) {
        CardView cardView = CardViewBinder.buildCardModel(this.squad.getInventory(), playerCard, n, true);
        this.draftSession.placePlayer(n, cardView);
        this.draftView.bindSlots(n);
    }

    /**
     * A null manager is ignored. Otherwise the session gets its chemistry bonus, the manager panel
     * is replaced by a single card for it and all lineup views refresh, so chemistry totals
     * include the bonus.
     */
    private void applyFormation(ManagerCatalog.ManagerCard chemistryBonus) {
        if (chemistryBonus != null) {
            this.draftSession.setChemistryBonus(chemistryBonus);
            this.managerPanel.removeAllViews();
            ViewGroup viewGroup = this.managerPanel;
            viewGroup.addView(this.draftView.createManagerCard(chemistryBonus, this.layoutInflater, viewGroup));
            this.draftView.refreshViews();
        }
    }

    /**
     * Returns one option view to blank: texts and animations are cleared, click, long-click and
     * touch handlers are removed so a stale card cannot be picked, and the card views are removed.
     * Alphas are left as they are, because the next option builder sets them to 0 again.
     */
    private void resetOption(int n) {
        ViewGroup viewGroup = (ViewGroup)this.rootView.findViewById(n);
        ViewGroup viewGroup2 = (ViewGroup)viewGroup.findViewById(R.id.cardToChoose);
        TextView textView2 = (TextView)viewGroup.findViewById(R.id.clubTextView);
        textView2.setText("");
        textView2.clearAnimation();
        TextView textView3 = (TextView)viewGroup.findViewById(R.id.leagueTextView);
        textView3.setText("");
        textView3.clearAnimation();
        TextView textView4 = (TextView)viewGroup.findViewById(R.id.nationTextView);
        textView4.setText("");
        textView4.clearAnimation();
        viewGroup.setOnClickListener(null);
        viewGroup.setOnLongClickListener(null);
        viewGroup.setOnTouchListener(null);
        viewGroup2.removeAllViews();
    }

    private void resetAllOptions() {
        this.resetOption(R.id.draft_player_option1);
        this.resetOption(R.id.draft_player_option2);
        this.resetOption(R.id.draft_player_option3);
        this.resetOption(R.id.draft_player_option4);
        this.resetOption(R.id.draft_player_option5);
    }

    /**
     * Ignored unless isAdded() holds.
     */
    private void toggleSubAndResPanel() {
        // A toggle before the fragment is added, or while a slide is running, does nothing.
        if (!this.isAdded()) {
            return;
        }
        if (this.subPanelAnimating) {
            return;
        }
        this.subPanelAnimating = true;
        // The move is the panel's height, upward while the flag is true. setUpContent has already
        // pushed the panel down by its height while the flag is still true, so the first toggle
        // brings it back. Example: with a height of 300 the panel goes from +300 to 0, and the
        // next toggle goes back to +300.
        int n = (this.subPanelExpanded ? -1 : 1) * this.subAndResPanel.getHeight();
        // The panel and its handle button slide by the same amount, so the button stays attached
        // to the panel's edge.
        this.subAndResPanel.animate().translationYBy((float)n).setDuration(500L).start();
        this.showSubAndResButton.animate().translationYBy((float)n).setDuration(500L).setListener(new Animator.AnimatorListener(){

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                DraftFragment.this.subPanelAnimating = false;
                DraftFragment draftFragment = DraftFragment.this;
                draftFragment.subPanelExpanded = !draftFragment.subPanelExpanded;
                // The flag and the icon change only when the slide ends, so the icon always
                // matches where the panel came to rest.
                DraftFragment.this.collapseExpandImage.setImageResource(DraftFragment.this.subPanelExpanded ? R.drawable.ic_expand : R.drawable.ic_collapse);
            }

            public void onAnimationRepeat(Animator animator) {
            }

            // Making the panel visible when the slide starts lets a hidden panel be seen as it
            // moves in.
            public void onAnimationStart(Animator animator) {
                DraftFragment.this.subAndResPanel.setVisibility(View.VISIBLE);
            }
        }).start();
    }

    private void toggleManagerPanel() {
        if (!this.isAdded()) {
            return;
        }
        if (this.managerPanelAnimating) {
            return;
        }
        this.managerPanelAnimating = true;
        // The sign is the reverse of the substitutes panel's: setUpContent pushes this panel up by
        // its height, so the first toggle moves it down by the same amount back to 0. Example: a
        // height of 200 moves it from -200 to 0.
        int n = (!this.managerPanelExpanded ? -1 : 1) * this.managerPanel.getHeight();
        this.managerPanel.animate().translationYBy((float)n).setDuration(500L).start();
        this.showManagerView.animate().translationYBy((float)n).setDuration(500L).setListener(new Animator.AnimatorListener(){

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                DraftFragment.this.managerPanelAnimating = false;
                DraftFragment draftFragment = DraftFragment.this;
                draftFragment.managerPanelExpanded = !draftFragment.managerPanelExpanded;
                DraftFragment.this.collapseExpandManagerImage.setImageResource(DraftFragment.this.managerPanelExpanded ? R.drawable.ic_collapse : R.drawable.ic_expand);
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
                DraftFragment.this.managerPanel.setVisibility(View.VISIBLE);
            }
        }).start();
    }

    /**
     * Opens the formation pick from the host's list of picks, which must hold at least five groups
     * because indexes 0 to 4 are read; each option starts 150 ms after the one before it.
     */
    private void startFormationDraft() {
        this.pickInProgress = true;
        this.playSound(R.raw.player_pick_start_sound);
        List picks = this.draftHost.getDraftState().picks;
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.createFormationOption((CardGroup)picks.get(0), R.id.draft_formation_option1, 0));
        arrayList.add(this.createFormationOption((CardGroup)picks.get(1), R.id.draft_formation_option2, 1));
        arrayList.add(this.createFormationOption((CardGroup)picks.get(2), R.id.draft_formation_option3, 2));
        arrayList.add(this.createFormationOption((CardGroup)picks.get(3), R.id.draft_formation_option4, 3));
        arrayList.add(this.createFormationOption((CardGroup)picks.get(4), R.id.draft_formation_option5, 4));
        this.pendingAnimators = arrayList;
    }

    /**
     * Builds, starts and returns the reveal for option n, which counts from 1 to 5. Example:
     * option 3 reads list index 2, starts its reveal after 200 ms and its text fade after 300 ms.
     * For the opening pick, the slot the card fills comes from getSquadIndex with the same index;
     * otherwise it is the slot given by the caller.
     */
    private Animator createPlayerOptionAnimator(int rootViewResourceId, int n, int n2) {
        PlayerCard playerCard;
        if (n2 == -1) {
            List list = this.formationSource.getSelectedCards();
            int n3 = n - 1;
            PlayerCard playerCard2 = (PlayerCard)list.get(n3);
            n2 = this.formationSource.getSquadIndex(n3);
            playerCard = playerCard2;
        } else {
            SquadSource squadSource = this.formationSource;
            List list = squadSource.getPositionCandidates(n2);
            playerCard = (PlayerCard)list.get(n - 1);
        }
        View optionView = this.rootView.findViewById(rootViewResourceId);
        ViewGroup viewGroup = (ViewGroup)optionView.findViewById(R.id.cardToChoose);
        CardView cardView = CardViewBinder.buildCardModel(this.squad.getInventory(), playerCard, 0, true);
        SquadShieldType squadShieldType = SquadShieldType.DRAFT;
        ViewGroup viewGroup2 = CardViewBinder.createSbCardWithShield(this.activity, cardView, viewGroup, squadShieldType);
        View view = optionView.findViewById(R.id.clubLogo);
        TextView textView2 = (TextView)optionView.findViewById(R.id.clubTextView);
        this.bindClub(playerCard.leagueId, view, textView2);
        TextView textView3 = (TextView)optionView.findViewById(R.id.leagueTextView);
        View view2 = optionView.findViewById(R.id.leagueLogo);
        this.bindLeague(playerCard.season, textView3, view2);
        ImageView imageView = (ImageView)optionView.findViewById(R.id.nationLogo);
        TextView textView4 = (TextView)optionView.findViewById(R.id.nationTextView);
        this.bindNation(playerCard.formNumber, imageView, textView4);
        viewGroup.addView(viewGroup2);
        // Every detail starts transparent and the card starts invisible, so that nothing appears
        // before the staggered reveal reaches it.
        view.setAlpha(0.0f);
        imageView.setAlpha(0.0f);
        view2.setAlpha(0.0f);
        viewGroup2.setVisibility(View.INVISIBLE);
        textView2.setAlpha(0.0f);
        textView4.setAlpha(0.0f);
        textView3.setAlpha(0.0f);
        int n4 = (n - 1) * 100;
        // Legend cards do not fade in the club logo or club text, so those stay transparent for
        // them; all other cards fade in all six views over 2000 ms.
        AnimatorSet startedAnimator = playerCard.cardType.isLegend() ? AnimationHelper.fadeInAll(2000, imageView, view2, textView4, textView3) : AnimationHelper.fadeInAll(2000, view, imageView, view2, textView2, textView4, textView3);
        startedAnimator.setStartDelay((long)(n4 + 100));
        // The fade set is passed to startReveal along with the card. Both animators are then
        // started here, and the returned reveal is the one that ends the wait for a click.
        AnimatorSet startedAnimator2 = this.animationHelper.startReveal(this.rootView, viewGroup2, n, startedAnimator);
        startedAnimator2.setStartDelay((long)n4);
        startedAnimator.start();
        startedAnimator2.start();
        // The listener makes the option pickable only after the reveal ends; its callback cancels
        // the animation helper's running animations when a choice is made.
        PlayerSlotListener playerSlotListener = new PlayerSlotListener(optionView, this.animationHelper::cancelAll, playerCard, n2);
        startedAnimator2.addListener(playerSlotListener);
        return startedAnimator2;
    }

    /**
     * Manager version of createPlayerOptionAnimator, using the same 1-based option index and 100
     * ms stagger. Club views are hidden but never bound or faded in, so only the card, league and
     * nation parts appear.
     */
    private Animator createFormationOptionAnimator(int rootViewResourceId, int n) {
        SquadSource squadSource = this.formationSource;
        int n2 = n - 1;
        ManagerCatalog.ManagerCard chemistryBonus = squadSource.getManager(n2);
        View view = this.rootView.findViewById(rootViewResourceId);
        ViewGroup viewGroup = (ViewGroup)view.findViewById(R.id.cardToChoose);
        ViewGroup viewGroup4 = this.draftView.createManagerCard(chemistryBonus, this.layoutInflater, viewGroup);
        View view2 = view.findViewById(R.id.clubLogo);
        TextView textView2 = (TextView)view.findViewById(R.id.clubTextView);
        TextView textView3 = (TextView)view.findViewById(R.id.leagueTextView);
        View view3 = view.findViewById(R.id.leagueLogo);
        this.bindLeague(chemistryBonus.series, textView3, view3);
        ImageView imageView = (ImageView)view.findViewById(R.id.nationLogo);
        TextView textView4 = (TextView)view.findViewById(R.id.nationTextView);
        this.bindNation(chemistryBonus.rating, imageView, textView4);
        viewGroup.addView(viewGroup4);
        view2.setAlpha(0.0f);
        imageView.setAlpha(0.0f);
        view3.setAlpha(0.0f);
        viewGroup4.setVisibility(View.INVISIBLE);
        textView2.setAlpha(0.0f);
        textView4.setAlpha(0.0f);
        textView3.setAlpha(0.0f);
        int n4 = n2 * 100;
        AnimatorSet startedAnimator = AnimationHelper.fadeInAll(2000, imageView, view3, textView4, textView3);
        startedAnimator.setStartDelay((long)(n4 + 100));
        AnimatorSet startedAnimator2 = this.animationHelper.startReveal(this.rootView, viewGroup4, n, startedAnimator);
        startedAnimator2.setStartDelay((long)n4);
        startedAnimator.start();
        startedAnimator2.start();
        FormationSlotListener formationSlotListener = new FormationSlotListener(view, this.animationHelper::cancelAll, chemistryBonus);
        startedAnimator2.addListener(formationSlotListener);
        return startedAnimator2;
    }

    /**
     * Sets the icon and name for one formation option, wires its click and starts its slide-in.
     * The name must be a key of formationIconMap, because the looked-up Integer is unboxed for
     * setBackgroundResource.
     */
    private Animator createFormationOption(CardGroup counterFormatter, int n, int n2) {
        View view = this.rootView.findViewById(n);
        ViewGroup viewGroup = (ViewGroup)view.findViewById(R.id.formationBack);
        TextView textView2 = (TextView)view.findViewById(R.id.formationName);
        Integer n3 = (Integer)this.formationIconMap.get(counterFormatter.name);
        viewGroup.findViewById(R.id.formationIcon).setBackgroundResource(n3);
        textView2.setText(counterFormatter.name);
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // The flag is cleared first, so a second tap on any formation option is ignored.
                // The layout is then hidden, and the host records the formation and supplies the
                // source that later player picks draw from.
                if (DraftFragment.this.pickInProgress) {
                    DraftFragment.this.pickInProgress = false;
                    DraftFragment.this.formationLayout.setVisibility(View.GONE);
                    DraftFragment.this.draftHost.onFormationSelected(counterFormatter.name);
                    DraftFragment.this.formationSource = DraftFragment.this.draftHost.getFormationSource(counterFormatter.name);
                    DraftFragment.this.startDraft(counterFormatter.name, new ArrayList());
                }
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // Offsets come from measured widths, which is why this runs only after layout. Example: a
        // width of 400 slides the icon in from +300 and the name from -300; the name starts 400 ms
        // later.
        float f = (float)(viewGroup.getWidth() * 3 / 4);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(viewGroup, "translationX", new float[]{f, 0.0f});
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(viewGroup, "alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(textView2, "translationX", new float[]{(float)(viewGroup.getWidth() * -3 / 4), 0.0f});
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(textView2, "alpha", new float[]{0.0f, 1.0f});
        objectAnimator3.setStartDelay(400L);
        objectAnimator4.setStartDelay(400L);
        animatorSet.playTogether(new Animator[]{objectAnimator, objectAnimator2, objectAnimator3, objectAnimator4});
        animatorSet.setDuration(1000L);
        animatorSet.setStartDelay((long)(n2 * 150));
        objectAnimator3.addListener(new AnimatorListenerAdapter(){

            @Override
            public void onAnimationStart(Animator animator) {
                if (DraftFragment.this.isActive()) {
                    DraftFragment.this.playSound(R.raw.card_pick_turn_and_draft_show);
                }
            }
        });
        animatorSet.start();
        return animatorSet;
    }

    /**
     * True when the lineup is complete, unlocked and already has chemistry bonus points from a
     * manager; the finish button then pulses. It excludes isManagerPick, which needs the points to
     * be zero.
     */
    private boolean isDraftingPlayers() {
        return this.draftSession.isComplete() && !this.isLocked() && this.draftSession.getChemistryBonusPoints() != 0;
    }

    /**
     * True when the lineup is complete and unlocked but has no manager bonus yet; this gates the
     * manager menu and opening the manager panel after the last player is picked.
     */
    private boolean isManagerPick() {
        return this.draftSession.isComplete() && !this.isLocked() && this.draftSession.getChemistryBonusPoints() == 0;
    }

    @Override
    protected void setUpContent() {
        // Services come from the host, so the host must be set before the view is built.
        this.animationHelper = new GalsaZaManager(this, this.getResources());
        this.squad = this.draftHost.getSquad();
        this.playerDatabase = this.squad.getSb();
        // The chemistry button is visible for the draft, SBC and draft-minigame shield types and
        // invisible for TOTW; any other type leaves the layout default.
        ViewGroup viewGroup = (ViewGroup)this.rootView.findViewById(R.id.chemistry_button);
        SquadShieldType squadShieldType = this.draftHost.getSquadShieldType();
        SquadShieldType squadShieldType2 = SquadShieldType.DRAFT;
        if (squadShieldType == squadShieldType2) {
            viewGroup.setVisibility(View.VISIBLE);
        } else {
            squadShieldType2 = this.draftHost.getSquadShieldType();
            squadShieldType = SquadShieldType.TOTW;
            if (squadShieldType2 == squadShieldType) {
                viewGroup.setVisibility(View.INVISIBLE);
            } else {
                squadShieldType2 = this.draftHost.getSquadShieldType();
                squadShieldType = SquadShieldType.SBC;
                if (squadShieldType2 == squadShieldType) {
                    viewGroup.setVisibility(View.VISIBLE);
                } else {
                    squadShieldType2 = this.draftHost.getSquadShieldType();
                    squadShieldType = SquadShieldType.DRAFT_MINIGAME;
                    if (squadShieldType2 == squadShieldType) {
                        viewGroup.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        this.rootView.findViewById(R.id.chemistry_button).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                SquadFragment2.showChemistryDialog(DraftFragment.this, DraftFragment.this.draftSession, DraftFragment.this.activity.getLayoutInflater());
            }
        });
        // Options alternate between two backgrounds: odd ones and even ones get different
        // drawables, for both the player and the formation options.
        UiHelper.setBackgroundForViews(this.rootView, R.drawable.draft_option_odd, R.id.draft_player_option1, R.id.draft_player_option3, R.id.draft_player_option5, R.id.draft_formation_option1, R.id.draft_formation_option3, R.id.draft_formation_option5);
        UiHelper.setBackgroundForViews(this.rootView, R.drawable.draft_option_even, R.id.draft_player_option2, R.id.draft_player_option4, R.id.draft_formation_option2, R.id.draft_formation_option4);
        this.formationLayout = (ViewGroup)this.rootView.findViewById(R.id.choose_formation_layout);
        this.playerLayout = this.rootView.findViewById(R.id.choose_player_layout);
        this.timerView = (TextView)this.rootView.findViewById(R.id.draft_timer);
        this.challengeInfoView = (TextView)this.rootView.findViewById(R.id.draft_challenge_info);
        this.formationIconMap = SquadLineupManager.getFormationImages();
        this.finishMenu = this.rootView.findViewById(R.id.draft_menu_finish);
        this.managerMenu = this.rootView.findViewById(R.id.draft_menu_manager);
        this.choosePlayerText = (TextView)this.rootView.findViewById(R.id.choose_player);
        // The finish button stays hidden until startPulse; in a locked draft neither menu gets a
        // handler, so both do nothing.
        this.finishMenu.setVisibility(View.GONE);
        if (!this.isLocked()) {
            this.finishMenu.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    // The pulse is stopped before the completeness check, so an incomplete lineup
                    // leaves the button still.
                    if (DraftFragment.this.pulseAnimator != null) {
                        DraftFragment.this.pulseAnimator.cancel();
                    }
                    DraftFragment.this.finishDraft();
                }
            });
            this.managerMenu.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    // A manager can be picked only once the lineup is complete and no manager has
                    // been chosen; otherwise a toast asks for all players first.
                    if (!DraftFragment.this.isManagerPick()) {
                        ToastMessage.fromResource(DraftFragment.this.activity, R.string.choose_all_players_first, 1).show();
                    } else {
                        DraftFragment.this.choosePlayerText.setText(R.string.choose_a_manager);
                        DraftFragment.this.startManagerDraft();
                    }
                }
            });
        }
        this.subAndResPanel = this.rootView.findViewById(R.id.sub_and_res_scrollview);
        this.showSubAndResButton = this.rootView.findViewById(R.id.show_sub_and_res);
        this.collapseExpandImage = (ImageView)this.rootView.findViewById(R.id.collapse_expand_image);
        this.managerPanel = (ViewGroup)this.rootView.findViewById(R.id.manager_scrollview);
        this.showManagerView = (ViewGroup)this.rootView.findViewById(R.id.show_manager);
        this.collapseExpandManagerImage = (ImageView)this.rootView.findViewById(R.id.collapse_expand_manager_image);
        // The host prepares its state before it is read, and the state then chooses the path. A
        // locked draft redisplays the saved lineup. A pending formation pick waits for layout,
        // because the option animations need measured widths. Otherwise the saved formation source
        // is restored and the lineup is rebuilt.
        this.draftHost.prepareDraft();
        DraftState state = this.draftHost.getDraftState();
        if (this.isLocked()) {
            this.startDraft(state.clubName, state.players);
        } else if (state.formationPickPending) {
            this.formationLayout.setVisibility(View.VISIBLE);
            this.runOnRootLayout(new LayoutListener(){

                public void onGlobalLayout() {
                    DraftFragment.this.startFormationDraft();
                }
            });
        } else {
            this.formationSource = this.draftHost.getDraftState().formationSource;
            this.choosePlayerText.setText(R.string.choose_a_player);
            this.startDraft(state.clubName, state.players);
        }
        View view = this.rootView.findViewById(R.id.manager_button);
        // panels start collapsed: moved out by their own height once laid out
        this.runOnRootLayout(() -> {
            View panel = this.subAndResPanel;
            // These offsets are added to the current values and match the signs in the two toggle
            // methods, which expect the panels to start out of view.
            panel.setTranslationY(panel.getTranslationY() + (float)this.subAndResPanel.getHeight());
            panel = this.managerPanel;
            panel.setTranslationY(panel.getTranslationY() - (float)this.managerPanel.getHeight());
        });
        // A locked draft with no manager chosen has no manager to show, so the panel, its handle,
        // icon and button are removed; otherwise the button toggles the panel.
        if (this.draftHost.getDraftState().challengeId == 0 && this.draftHost.getDraftState().locked) {
            this.managerPanel.setVisibility(View.GONE);
            this.showManagerView.setVisibility(View.GONE);
            this.collapseExpandManagerImage.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else {
            view.setOnClickListener(view2 -> this.toggleManagerPanel());
        }
    }

    public ViewGroup getRootView() {
        return this.rootView;
    }

    public Squad getDraftSession() {
        return this.draftSession;
    }

    /**
     * Read from the host's state each time it is called, so a change in the host applies to later
     * checks.
     */
    public boolean isLocked() {
        return this.draftHost.getDraftState().locked;
    }

    /**
     * Shown on the first call and stays visible; only the text changes afterwards.
     */
    public void showTimer(String text) {
        this.timerView.setVisibility(View.VISIBLE);
        this.timerView.setText(text);
    }

    /**
     * Snapshot from the host that decides how the screen starts: the formation or club name with
     * its saved players, a pending formation pick, the chosen manager id (0 for none), the lock
     * flag, the source of candidate cards and the formation choices.
     */
    public static class DraftState {
        public String clubName;
        public boolean formationPickPending;
        public int challengeId;
        public boolean locked;
        public SquadSource formationSource;
        public List picks;
        public List players;
        public boolean manager;
    }

    /**
     * Supplies data and receives every change to the session. The fragment calls onSessionSaved
     * after each pick, swap or release, onSessionChanged when it stops, and score, finish and
     * started, in that order, when the draft finishes.
     */
    public interface DraftHost {
        void prepareDraft();

        AppManager getSquad();

        DraftState getDraftState();

        void onSessionChanged(Squad session);

        void onSessionStarted(Squad session);

        void onSessionSaved(Squad session);
        SquadSource getFormationSource(String formation);
        void onFormationPicked(int id);
        void onFormationSelected(String formation);
        void onFinish2();

        void onSlotCleared(int score);
        SquadShieldType getSquadShieldType();

        /**
         * Lets a host turn off the automatic opening pick on an empty lineup; this default allows
         * it.
         */
        default boolean isDraftable() {
            return true;
        }
    }

    /**
     * Attached to a manager option's reveal; when the reveal ends, the option becomes clickable.
     */
    private class FormationSlotListener
            extends AnimatorEndListener {
        private final View slotView;
        private final ManagerCatalog.ManagerCard formation;
        private Runnable onSelected;

        public FormationSlotListener(View slotView, Runnable onSelected, ManagerCatalog.ManagerCard chemistryBonus) {
            this.slotView = slotView;
            this.formation = chemistryBonus;
            this.onSelected = onSelected;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            this.slotView.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    // A click is acted on only while the pick is open, and clearing the flag makes
                    // the other options ignore taps. The manager is applied before the completion
                    // checks, so isDraftingPlayers sees its bonus and the finish pulse starts.
                    if (DraftFragment.this.pickInProgress) {
                        FormationSlotListener.this.onSelected.run();
                        DraftFragment.this.pickInProgress = false;
                        FormationSlotListener.this.getOuter().applyFormation(FormationSlotListener.this.formation);
                        DraftFragment.this.draftHost.onFormationPicked(FormationSlotListener.this.formation.id);
                        DraftFragment.this.setOptionsVisible(false);
                        DraftFragment.this.resetAllOptions();
                        if (DraftFragment.this.isDraftingPlayers()) {
                            DraftFragment.this.startPulse();
                        } else if (DraftFragment.this.isManagerPick() && managerPanelExpanded) {
                            DraftFragment.this.toggleManagerPanel();
                        }
                        // The remaining reveals are cancelled last, after the options were already
                        // reset.
                        for (Animator animator : (List<Animator>) pendingAnimators) {
                            animator.cancel();
                        }
                    }
                }
            });
        }

        final DraftFragment getOuter() {
            return DraftFragment.this;
        }
    }

    /**
     * Attached to a player option's reveal. When it ends, the option gets a click that places the
     * player, a long press that previews the player in its slot, and a touch listener that ends
     * the preview.
     */
    private class PlayerSlotListener
            extends AnimatorEndListener {
        /**
         * Set by the long press and cleared on the next finger-up, so only a lifted preview is
         * undone.
         */
        private boolean dragging = false;
        private final View slotView;
        private final PlayerCard playerData;
        private final int slotIndex;
        private Runnable onSelected;


        public PlayerSlotListener(View slotView, Runnable runnable, PlayerCard playerData, int slotIndex) {
            this.slotView = slotView;
            this.playerData = playerData;
            this.slotIndex = slotIndex;
            this.onSelected = runnable;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            this.slotView.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    // Same sequence as the manager click, but the placed player is saved at once,
                    // and completing the lineup either starts the finish pulse or opens the
                    // manager panel.
                    if (DraftFragment.this.pickInProgress) {
                        PlayerSlotListener.this.onSelected.run();
                        DraftFragment.this.pickInProgress = false;
                        DraftFragment.this.choosePlayerText.setText(R.string.choose_a_player);
                        PlayerSlotListener.this.getOuter().applyPlayer(PlayerSlotListener.this.playerData, PlayerSlotListener.this.slotIndex);
                        DraftFragment.this.saveDraft();
                        DraftFragment.this.setOptionsVisible(false);
                        DraftFragment.this.resetAllOptions();
                        if (DraftFragment.this.isDraftingPlayers()) {
                            DraftFragment.this.startPulse();
                        } else if (DraftFragment.this.isManagerPick() && managerPanelExpanded) {
                            DraftFragment.this.toggleManagerPanel();
                        }
                        for (Animator animator : (List<Animator>) pendingAnimators) {
                            animator.cancel();
                        }
                    }
                }
            });
            // a long press previews the player in its slot until the finger is lifted
            this.slotView.setOnLongClickListener(new View.OnLongClickListener(){

                public boolean onLongClick(View view) {
                    // The preview places the player and hides the options but does not clear
                    // pickInProgress. Because this handler returns true, Android delivers no click
                    // for the same press, so the pick stays open.
                    dragging = true;
                    PlayerSlotListener.this.onSelected.run();
                    PlayerSlotListener.this.getOuter().applyPlayer(PlayerSlotListener.this.playerData, PlayerSlotListener.this.slotIndex);
                    DraftFragment.this.setOptionsVisible(false);
                    DraftFragment.this.draftView.setHighlightedSlot(PlayerSlotListener.this.slotIndex);
                    DraftFragment.this.draftView.bindAllSlots();
                    return true;
                }
            });
            this.slotView.setOnTouchListener(new View.OnTouchListener(){

                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (dragging) {
                        int n = motionEvent.getAction();
                        // Action 1 is MotionEvent.ACTION_UP. On lifting the finger the previewed
                        // slot is cleared and saved, and the options come back so another card can
                        // be chosen.
                        if (n == 1) {
                            dragging = false;
                            if (DraftFragment.this.pickInProgress) {
                                PlayerSlotListener.this.getOuter().releasePlayerSlot(PlayerSlotListener.this.slotIndex);
                                DraftFragment.this.setOptionsVisible(true);
                                DraftFragment.this.draftView.setHighlightedSlot(null);
                                DraftFragment.this.draftView.bindAllSlots();
                            }
                        }
                    }
                    // Returning false leaves the event to the view, so clicks and long presses
                    // still reach the handlers above.
                    return false;
                }
            });
        }

        final DraftFragment getOuter() {
            return DraftFragment.this;
        }
    }

}
