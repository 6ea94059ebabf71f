/*
 * Shows the player's own clan screen: header stats, a member list, a slide-out menu of clan
 * actions, and full-screen dialogs for viewing a member, changing roles, kicking, donating points
 * and leaving. All clan data comes from the ClanActions presenter, and every server operation goes
 * through it with a callback that returns an Integer result code, or null on network failure. On a
 * success result the new Clan is handed to presenter.updateClan, then refreshClanView rebuilds the
 * header and the list from presenter.getClan(). Three busy flags, each cleared by its dialog's
 * dismiss action, stop a second dialog guarded by the same flag from opening. setUpContent must
 * run first, since it finds the views the other methods write to.
 */
package com.solvenix.smoqgames27.clans;

import android.animation.ObjectAnimator;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shawnlin.numberpicker.NumberPicker;
import com.smoqgames.smoq27.R;

import badges.BadgeRenderer;
import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.game.OneShotClickListener;
import app.model.PlayerCard;
import app.packs.PaddingDecoration;
import app.renranex.RenraNexPrefs;
import app.renranex.ShopConfig;
import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

import com.solvenix.smoqgames27.renraNex.RenraNexCard;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The presenter field has to be set before setUpContent schedules refreshClanView, because that
 * method reads the clan through it; newInstance is the method here that sets it.
 */
public class MyClanFragment extends BaseFragment {
    /**
     * Overlay that is visible only while the navigator is slid open; tapping it slides the
     * navigator back and hides the overlay again. Assigned in refreshClanView, not in
     * setUpContent.
     */
    private View glassView;
    /**
     * Side menu holding the eight action buttons; its translationX moves between 0 (closed) and
     * minus its own width (open).
     */
    private ViewGroup navigator;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced with a new ClanMembersAdapter on every showMembers call, so it always reflects the
     * player list of the latest refresh.
     */
    private RecyclerView.Adapter adapter;
    private ViewGroup progressPanel;
    /**
     * Package-private and assigned by newInstance; it is the fragment's only source of Clan data
     * and its only route for server requests.
     */
    ClanActions presenter;
    /**
     * True while the player dialog or the donate dialog is open. Both share this one flag, so
     * opening either one blocks the other until the open one is dismissed.
     */
    private boolean actionBusy = false;
    /**
     * Guards the role-change dialog; set in showRoleDialog and cleared by that dialog's dismiss
     * action.
     */
    private boolean roleBusy = false;
    /**
     * Shared by every yes/no confirmation (leave clan, kick, promote to leader), so at most one
     * confirmation is shown at a time.
     */
    private boolean decisionBusy = false;
    /**
     * Top-bar counter showing the clan's clanPoints, written by showSuchCoins on each refresh.
     */
    private TextView suchCoinsText;
    private ViewGroup clanContainer;
    private ImageView progressIndicator;

    /**
     * Pads list items by the width unit from getScreenWidthUnit, e.g. 16 px on a 1080 px wide
     * display. Called once from setUpContent; each call adds another decoration.
     */
    private void setupRecyclerDecoration() {
        PaddingDecoration paddingDecoration = new PaddingDecoration(getScreenWidthUnit(activity));
        this.recyclerView.addItemDecoration(paddingDecoration);
    }

    /**
     * Fills one member row. position is the zero-based adapter position and is shown one-based as
     * the row number, and renraNex is null for members without a pro player.
     */
    private void bindPlayerRow(ClanMembersAdapter.MemberViewHolder holderView, ClanPlayer clanPlayer, ClanRenraNex renraNex, int position) {
        holderView.nameView.setText(clanPlayer.lgn);
        holderView.numberView.setText(String.valueOf((position + 1)));
        holderView.clanPositionView.setText(activity.getString(clanPlayer.clanRole.getNameResId()));
        holderView.donatedView.setText(String.valueOf(clanPlayer.donated));
        // Members without a pro player entry show a rating of 45, the same value PlayerDialog uses
        // for its default card.
        holderView.ratingView.setText(String.valueOf(renraNex != null ? renraNex.ovr : 45));
        // The row shows wins followed by scored and scored minus the diff field: wins 8, scored
        // 12, diff 5 gives "8 (12:7)".
        int diff = clanPlayer.wins;
        int scored = clanPlayer.scored;
        int skipped = scored - clanPlayer.diff;
        holderView.champWinsView.setText(diff + " ("+scored+":"+skipped+")");
        long dateNow = new Date().getTime();
        long delta = dateNow - clanPlayer.lastActiveDate.getTime();
        // DAYS.convert truncates, so 23 hours gives 0 (green), 47 hours gives 1 (orange) and 72
        // hours gives 3 (red). A lastActiveDate in the future gives a negative value, which also
        // lands in green.
        long deltaDays = TimeUnit.DAYS.convert(delta, TimeUnit.MILLISECONDS);
        int colorResId;
        if (deltaDays < 1) {
            colorResId = R.color.std_green;
        } else if (deltaDays < 3) {
            colorResId = R.color.orange;
        } else {
            colorResId = R.color.red;
        }
        holderView.activeCircleView.setColorFilter(ResourcesCompat.getColor(activity.getResources(), colorResId, null));
    }

    /**
     * Returns 1.5% of the display width in pixels, truncated to an int: 1080 px gives 10.8 * 1.5 =
     * 16.2, so 16; 720 px gives 10.8, so 10. Static so other screens can share the same unit.
     */
    public static int getScreenWidthUnit(FragmentActivity activity) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        return (int) ((float) (int) (((float) width) / 100F * 1.5F));
    }

    /**
     * Swaps the loading panel for the clan content; setUpContent calls it before any clan data is
     * drawn.
     */
    private void showClanPanel() {
        progressPanel.setVisibility(View.GONE);
        clanContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the whole screen from presenter.getClan(), so callers must pass new data to
     * presenter.updateClan first or the old clan is redrawn. It also re-finds the navigator and
     * glass views and registers every click listener again. A repeated call replaces the listeners
     * instead of adding to them, and the new listeners capture the current Clan object.
     */
    final void refreshClanView() {
        Clan clan = presenter.getClan();
        ClanRole myClanRole = clan.getMyRole();
        // Replaces the list adapter and reapplies any saved scroll position, so a refresh after a
        // kick or a role change keeps the member list where it was.
        showMembers(clan.clanId, clan.players, clan.proPlayers, myClanRole);
        showSuchCoins(clan.clanPoints);
        navigator = rootView.findViewById(R.id.navigator);
        glassView = rootView.findViewById(R.id.glass_view);

        TextView teamNameView = rootView.findViewById(R.id.team_name);
        teamNameView.setText(clan.getClanName());

        TextView teamCodeView = rootView.findViewById(R.id.team_code);
        teamCodeView.setText("#" + clan.clanId);

        TextView rankView = rootView.findViewById(R.id.rank);
        // A rank of 0 means the clan has no ranking and shows the unranked string; any other value
        // shows as "#" plus the number.
        rankView.setText(clan.rank==0? activity.getString(R.string.unranked) : "#" + clan.rank);

        TextView pointsView = rootView.findViewById(R.id.champ_points);
        TextView scoresView = rootView.findViewById(R.id.champ_scores);
        int diff = clan.wins;
        int scored = clan.scored;
        int skipped = scored - clan.diff;
        pointsView.setText(String.valueOf(diff));
        scoresView.setText(scored+":"+skipped);

        ViewGroup teamBadgeView = rootView.findViewById(R.id.team_badge);
        BadgeRenderer.drawBadge(clan.badge, teamBadgeView);

        TextView playersView = rootView.findViewById(R.id.players);
        // Capacity grows by one slot per upgrade1Lvl level, so level 3 allows three members beyond
        // START_SLOT_COUNT. The text reads current count over that capacity.
        int maxPlayers = ClanHelper.START_SLOT_COUNT + clan.upgrade1Lvl;
        playersView.setText(clan.players.size() + "/" + maxPlayers);

        TextView coachView = rootView.findViewById(R.id.coach_level);
        TextView stadiumView = rootView.findViewById(R.id.stadium_level);
        TextView fansView = rootView.findViewById(R.id.fans_level);
        TextView packsView = rootView.findViewById(R.id.packs_level);
        coachView.setText(String.valueOf(clan.upgrade1Lvl));
        stadiumView.setText(String.valueOf(clan.upgrade2Lvl));
        fansView.setText(String.valueOf(clan.upgrade3Lvl));
        packsView.setText(String.valueOf(clan.upgrade4Lvl));

        // All eight navigator buttons use the same child layout with text and icon ids; the button
        // ids fixed here decide which slot carries which action.
        ViewGroup lButton = navigator.findViewById(R.id.button1);
        ViewGroup uButton = navigator.findViewById(R.id.button2);
        ViewGroup iButton = navigator.findViewById(R.id.button3);
        ViewGroup pButton = navigator.findViewById(R.id.button4);
        ViewGroup fButton = navigator.findViewById(R.id.button5);
        ViewGroup logButton = navigator.findViewById(R.id.button6);
        ViewGroup donateButton = navigator.findViewById(R.id.button7);
        ViewGroup leaveButton = navigator.findViewById(R.id.button8);

        lButton.setOnClickListener(v -> presenter.openLeague());
        TextView leaveButtonTxt = lButton.findViewById(R.id.text);
        leaveButtonTxt.setText(activity.getString(R.string.clan_league).toUpperCase());
        ImageView leaveButtonIco = lButton.findViewById(R.id.icon);
        leaveButtonIco.setImageResource(R.drawable.icon_crown);

        // Upgrades, info, packs and log each receive the Clan captured at this refresh; the next
        // refresh registers them again with the newer object.
        uButton.setOnClickListener(v -> presenter.openUpgrades(clan));
        TextView uButtonTxt = uButton.findViewById(R.id.text);
        uButtonTxt.setText(activity.getString(R.string.clan_upgrades).toUpperCase());
        ImageView uButtonIco = uButton.findViewById(R.id.icon);
        uButtonIco.setImageResource(R.drawable.arrow_up_white);

        iButton.setOnClickListener(v -> presenter.openInfo(clan));
        TextView iButtonTxt = iButton.findViewById(R.id.text);
        iButtonTxt.setText(activity.getString(R.string.clan_info).toUpperCase());
        ImageView iButtonIco = iButton.findViewById(R.id.icon);
        iButtonIco.setImageResource(R.drawable.icon_pencil_clan);

        pButton.setOnClickListener(v -> presenter.openPacks(clan));
        TextView pButtonTxt = pButton.findViewById(R.id.text);
        pButtonTxt.setText(activity.getString(R.string.clan_packs).toUpperCase());
        ImageView pButtonIco = pButton.findViewById(R.id.icon);
        pButtonIco.setImageResource(R.drawable.menu_icon_1);

        fButton.setOnClickListener(v -> presenter.findClans());
        TextView fButtonTxt = fButton.findViewById(R.id.text);
        fButtonTxt.setText(activity.getString(R.string.find_clans).toUpperCase());
        ImageView fButtonIco = fButton.findViewById(R.id.icon);
        fButtonIco.setImageResource(R.drawable.icon_club);

        logButton.setOnClickListener(v -> presenter.openLog(clan));
        TextView logButtonTxt = logButton.findViewById(R.id.text);
        logButtonTxt.setText(activity.getString(R.string.clan_log).toUpperCase());
        ImageView logButtonIco = logButton.findViewById(R.id.icon);
        logButtonIco.setImageResource(R.drawable.icon_log);

        donateButton.setOnClickListener(v -> {
            // The donate dialog only opens with a positive point balance. Zero or less, or no pro
            // player, shows a toast instead.
            if (clan.getMyRenraNex() != null && clan.getMyRenraNex().points>0) showDonateDialog(clan.clanId);
            else  getGameActivity().showToast(activity.getString(R.string.dont_have_points_donate));
        });
        TextView donateButtonTxt = donateButton.findViewById(R.id.text);
        donateButtonTxt.setText(activity.getString(R.string.donate_points).toUpperCase());
        ImageView donateButtonIco = donateButton.findViewById(R.id.icon);
        donateButtonIco.setImageResource(R.drawable.po_points);

        // Leaving always goes through a confirmation dialog first; see confirmLeaveClan.
        leaveButton.setOnClickListener(v -> confirmLeaveClan(clan));
        TextView leaveButtonTxt1 = leaveButton.findViewById(R.id.text);
        leaveButtonTxt1.setText(activity.getString(R.string.leave_clan).toUpperCase());
        ImageView leaveButtonIco1 = leaveButton.findViewById(R.id.icon);
        leaveButtonIco1.setImageResource(R.drawable.icon_leave_clan);

        View menuButton = rootView.findViewById(R.id.menu_button);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigator width is read when tapped, after layout, so the 300 ms slide moves
                // the menu left by exactly its own width; the glass overlay then catches the next
                // tap to close it.
                ObjectAnimator animator = ObjectAnimator.ofFloat(navigator, "translationX", 0f, -navigator.getWidth());
                animator.setDuration(300);
                animator.start();
                glassView.setVisibility(View.VISIBLE);
            }
        });

        glassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverse of the opening animation: slides from minus the width back to 0 and
                // hides the overlay so taps reach the screen again.
                ObjectAnimator animator = ObjectAnimator.ofFloat(navigator, "translationX", -navigator.getWidth(), 0f);
                animator.setDuration(300);
                animator.start();
                glassView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the fragment and injects the presenter directly into the field; nothing is put into
     * fragment arguments.
     */
    public static MyClanFragment newInstance(ClanActions presenter) {
        MyClanFragment viewInstance = new MyClanFragment();
        viewInstance.presenter = presenter;
        return viewInstance;
    }

    /**
     * Formats the clan point total with UiHelper.formatInt before showing it in the top bar.
     */
    private void showSuchCoins(int suchCoins) {
        suchCoinsText.setText(UiHelper.formatInt(suchCoins));
    }

    /**
     * Opens the member detail sheet unless another action dialog is open. actionBusy stays true
     * until the dismiss action clears it, and clanRenraNex may be null for members without a pro
     * player.
     */
    private void showPlayerDialog(ClanRole myClanRole, String clanId, ClanPlayer clanPlayer, ClanRenraNex clanRenraNex) {
        if (actionBusy) return;
        actionBusy = true;

        showOverlay(new PlayerDialog(this, clanPlayer, clanRenraNex, myClanRole, clanId))
                .setDismissAction(() -> actionBusy = false);
    }

    /**
     * Opens the point-donation sheet. It reads renraNex.points without a null check, so callers
     * must make sure getMyRenraNex() is not null; the donate button checks this before calling.
     * The Clan is read from the presenter when the dialog opens.
     */
    private void showDonateDialog(String clanId) {
        if (actionBusy) return;
        actionBusy = true;
        Clan clan = presenter.getClan();

        showOverlay(new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(ViewGroup content, FullScreenDialogFragment dialogFragment) {
                ViewGroup contentView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_choose_price_new, content, false);
                // The order of these ids sets the decimal place of each picker: index 0 is the
                // ones digit, index 7 the ten-millions digit.
                int[] pickerIds = new int[]{R.id.numberPicker1, R.id.numberPicker2, R.id.numberPicker3, R.id.numberPicker4,
                        R.id.numberPicker5, R.id.numberPicker6, R.id.numberPicker7, R.id.numberPicker8};

                ClanRenraNex renraNex = clan.getMyRenraNex();
                // Each picker is one wrapping digit from 0 to 9, so eight of them give amounts
                // from 0 to 99,999,999, which fits in an int.
                for (int i = 1; i <= 8; i++) {
                    NumberPicker picker = contentView.findViewById(pickerIds[i-1]);
                    picker.setMaxValue(9);
                    picker.setMinValue(0);
                    picker.setWrapSelectorWheel(true);
                }

                TextView descriptionText = (TextView) contentView.findViewById(R.id.price_text);
                // The description is filled with a minimum of 1 and the player's current point
                // balance.
                descriptionText.setText(getGameActivity().getString(R.string.donate_points_amount,
                        UiHelper.formatInt(1), UiHelper.formatCount(renraNex.points)));
                ViewGroup container = (ViewGroup) contentView.findViewById(R.id.buttons_container);
                ViewGroup okButton = (ViewGroup) container.findViewById(R.id.ok_button);
                Button cancelButton = (Button) container.findViewById(R.id.cancel_button);

                okButton.setOnClickListener(new View.OnClickListener() {
                    // Per-dialog flag: after the first tap sets it, later taps on this button
                    // return at once, so one dialog sends at most one donation request.
                    boolean submitted = false;

                    @Override
                    public void onClick(View view) {
                        if (submitted) return;
                        submitted = true;
                        // each picker holds one decimal digit, the first one being the lowest
                        int pos = 1;
                        int multiplier = 1;
                        int pointAmount = 0;
                        // Example: pickers one to three set to 5, 2 and 1, the rest 0, give 5*1 +
                        // 2*10 + 1*100 = 125.
                        while (pos <= pickerIds.length) {
                            NumberPicker picker = (NumberPicker) contentView.findViewById(pickerIds[pos - 1]);
                            int value = picker.getValue();
                            pointAmount += value * multiplier;

                            pos++;
                            multiplier *= 10;
                        }
                        // A zero total sends nothing; the sheet is hidden and a toast asks for at
                        // least one point.
                        if (pointAmount <= 0) {
                            dialogFragment.hideMainSheet();
                            getGameActivity().showToast(activity.getString(R.string.donate_at_least_one));
                            return;
                        }

                        // A final copy of the amount so the callback can use it after the request
                        // returns.
                        final int amountDonated = pointAmount;
                        // Shows a progress indicator over the buttons until the result hides the
                        // sheet.
                        UiHelper.showProgressOutside(container);
                        presenter.donatePoints(clanId, pointAmount, new ClanPresenter.ClanCallback() {
                            @Override
                            public void onResult(Integer updateResult, Clan clan) {
                                // Results can arrive after the fragment is no longer active;
                                // returning here keeps the callback away from views and the
                                // activity in that case.
                                if (!isActive()) return;
                                dialogFragment.hideMainSheet();
                                // Result codes: null is a network error, 0 is success, 1 or 2
                                // reset the clan state with a permission toast, 4 not enough
                                // points, 5 no pro player yet, 20 operation limit; any other code
                                // is shown inside a generic error toast.
                                if (updateResult!=null) {
                                    if (updateResult==0) {
                                        presenter.updateClan(clan);
                                        refreshClanView();
                                        RenraNexPrefs renraNexPrefs = getGameActivity().getOpenPackComponent().getSeasonTickets().getProManager();
                                        // Also lowers the locally stored per-play points by the
                                        // donated amount, clamped at zero: 300 minus 125 leaves
                                        // 175, while 100 minus 125 leaves 0.
                                        renraNexPrefs.setPointsPerPlay(Math.max(0L, renraNexPrefs.getPointsPerPlay()- amountDonated));
                                        ((MainActivity)activity).showToast(activity.getString(R.string.clan_points_has_been_donated));

                                    } else if (updateResult==1 || updateResult == 2) {
                                        // On a permission failure the presenter's cached clan
                                        // state is reset instead of being updated.
                                        presenter.resetClanState();
                                        getGameActivity().showToast(activity.getString(R.string.clan_do_not_have_permission));

                                    } else if (updateResult==4) {
                                        getGameActivity().showToast(activity.getString(R.string.not_enough_points));

                                    } else if (updateResult==5) {
                                        getGameActivity().showToast(activity.getString(R.string.clan_create_pro_player_first));

                                    } else if (updateResult==20) {
                                        getGameActivity().showToast(activity.getString(R.string.operation_limit_exceeded));

                                    } else {
                                        getGameActivity().showToast(activity.getString(R.string.clan_unknown_error, updateResult));
                                    }
                                } else {
                                    getGameActivity().showToast(activity.getString(R.string.network_error));
                                }
                            }
                        });
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogFragment.hideMainSheet();
                    }
                });
                return contentView;
            }
        }).setDismissAction(() -> actionBusy = false);
    }

    /**
     * When the player is the last member (list size 1 or less), the confirmation uses the
     * empty-clan warning text. "No" cancels and "yes" sends the leave request.
     */
    private void confirmLeaveClan(Clan clan) {
        showDecisionDialog(activity.getString(clan.players.size()<=1 ?
                        R.string.leave_clan_are_sure_empty_clan : R.string.leave_clan_are_sure),
                activity.getString(R.string.no),
                activity.getString(R.string.yes),
                dialogFragment -> presenter.leaveClan(clan.clanId, new ClanPresenter.MembersCallback() {
                    @Override
                    public void onResult(Integer updateResult) {
                        // Any non-null result resets the clan state, failures included. Codes 2
                        // and 3 are also reported through ClanDataLoader.reportUnknownError, and a
                        // null result only shows a network toast.
                        if (!isActive()) return;
                        dialogFragment.hideMainSheet();
                        if (updateResult != null) {
                            presenter.resetClanState();
                            if (updateResult == 2 || updateResult == 3) {
                                ClanDataLoader.reportUnknownError("Leave", updateResult, getGameActivity());
                            }
                        } else {
                            getGameActivity().showToast(activity.getString(R.string.network_error));
                        }
                    }
                }));
    }

    /**
     * Content factory for the member detail sheet. It keeps an explicit fragment reference, and
     * its nested listener classes chain this sheet to a confirmation or role dialog, then to a
     * server request, then to a result callback.
     */
    final class PlayerDialog implements FullScreenDialogFragment.ContentFactory {
        final ClanRole viewerRole;
        final MyClanFragment fragment;
        final ClanPlayer player;
        final ClanRenraNex renraNex;
        final String clanId;

        PlayerDialog(MyClanFragment fragment, ClanPlayer player, ClanRenraNex renraNex, ClanRole viewerRole, String clanId) {
            this.fragment = fragment;
            this.player = player;
            this.renraNex = renraNex;
            this.viewerRole = viewerRole;
            this.clanId = clanId;
        }

        /**
         * Fills the member's name, role, donations, championship wins, join date and last-active
         * date, draws a player card, then decides which management buttons the viewer may use.
         */
        public View createContent(ViewGroup container, FullScreenDialogFragment dialogFragment) {
            ViewGroup contentView = (ViewGroup) fragment.activity.getLayoutInflater().inflate(R.layout.dialog_clan_player, container, false);
            ((TextView) contentView.findViewById(R.id.member_name)).setText(player.lgn);
            ((TextView) contentView.findViewById(R.id.clan_role)).setText(fragment.activity.getString(player.clanRole.getNameResId()));
            ((TextView) contentView.findViewById(R.id.donated_text)).setText(fragment.activity.getString(R.string.donated_clan, player.donated));
            int diff = player.wins;
            int scored = player.scored;
            // Same wins, scored and scored-minus-diff layout as the list rows.
            int skipped = scored - player.diff;
            ((TextView) contentView.findViewById(R.id.champ_text)).setText(fragment.activity.getString(R.string.champions_wins) + " " + diff + " (" + scored + ":" + skipped + ")");
            ((TextView) contentView.findViewById(R.id.joined_text)).setText(fragment.activity.getString(R.string.joined_clan, ClanLog.formatRelativeDate(fragment.activity, player.joiningDate)));
            ((TextView) contentView.findViewById(R.id.active_text)).setText(fragment.activity.getString(R.string.last_active_clan, ClanLog.formatRelativeDate(fragment.activity, player.lastActiveDate)));

            // Members with a pro player get a card built from its stored ovr, colors and parts.
            // Otherwise a default encoded config with rating 45 is used; in both cases the card
            // name is replaced by the member's login.
            PlayerCard card;
            if (renraNex != null) {
                card = RenraNexCard.createOpponentCard(((MainActivity) fragment.activity).getOpenPackComponent().getClubsData(),
                        ((MainActivity) fragment.activity).getOpenPackComponent().getLeaguesData(),
                        renraNex.ovr, 0, renraNex.colorsLong, renraNex.partsLong1,
                        renraNex.partsLong2, renraNex.infosLong);
            } else {
                ShopConfig cardConfig = RenraNexCard.createDefault(true).encode();
                card = RenraNexCard.createOpponentCard(((MainActivity) fragment.activity).getOpenPackComponent().getClubsData(),
                        ((MainActivity) fragment.activity).getOpenPackComponent().getLeaguesData(), 45, 0,
                        cardConfig.colors, cardConfig.parts1, cardConfig.parts2, cardConfig.infos);
            }
            card.name = player.lgn;

            CardViewBinder.bindSbCardForPlayer(fragment.activity, ((MainActivity) fragment.activity).getOpenPackComponent().getInventory(), card, (ViewGroup) contentView.findViewById(R.id.sb_card));

            ViewGroup buttonsContainer = (ViewGroup) contentView.findViewById(R.id.buttons_container);
            ViewGroup roleButton = (ViewGroup) buttonsContainer.findViewById(R.id.ok_button);
            Button kickButton = (Button) buttonsContainer.findViewById(R.id.cancel_button);

            // Buttons are hidden when the member is the viewer, when the viewer is neither leader
            // nor co-leader, or when a co-leader views a leader or another co-leader. A leader
            // viewing a member, for example, passes all three checks.
            if (player.me || (viewerRole != ClanRole.LEADER && viewerRole != ClanRole.CO_LEADER) ||
                    ((player.clanRole == ClanRole.LEADER || player.clanRole == ClanRole.CO_LEADER) && viewerRole == ClanRole.CO_LEADER)) {
                buttonsContainer.setVisibility(View.GONE);
                return contentView;
            }
            buttonsContainer.setVisibility(View.VISIBLE);
            // Co-leaders may kick plain members but not change roles, so only leaders see the role
            // button.
            if (viewerRole == ClanRole.CO_LEADER) {
                roleButton.setVisibility(View.GONE);
            } else {
                roleButton.setVisibility(View.VISIBLE);
            }
            ((TextView) roleButton.findViewById(R.id.ok_button_text)).setText(R.string.role);
            // The role button hides this sheet, then opens the role dialog under its own roleBusy
            // flag.
            roleButton.setOnClickListener(new RoleButtonClickListener(this, dialogFragment));

            kickButton.setVisibility(View.VISIBLE);
            kickButton.setText(R.string.kick);
            kickButton.setOnClickListener(new KickButtonClickListener(this, dialogFragment, buttonsContainer));

            return contentView;
        }

        /**
         * Hides the player sheet first, so dismissing it clears actionBusy before the role dialog
         * takes over.
         */
        class RoleButtonClickListener implements View.OnClickListener {
            final FullScreenDialogFragment dialogFragment;
            final PlayerDialog dialog;

            RoleButtonClickListener(PlayerDialog dialog, FullScreenDialogFragment dialogFragment) {
                this.dialog = dialog;
                this.dialogFragment = dialogFragment;
            }

            public void onClick(View view) {
                dialogFragment.hideMainSheet();
                dialog.fragment.showRoleDialog(dialog.viewerRole, dialog.clanId, dialog.player);
            }
        }

        /**
         * Keeps the player sheet's button container so the kick confirmation can show progress
         * over it while the request runs.
         */
        class KickButtonClickListener implements View.OnClickListener {
            final FullScreenDialogFragment dialogFragment;
            final ViewGroup buttonsContainer;
            final PlayerDialog dialog;

            KickButtonClickListener(PlayerDialog dialog, FullScreenDialogFragment dialogFragment, ViewGroup buttonsContainer) {
                this.dialog = dialog;
                this.dialogFragment = dialogFragment;
                this.buttonsContainer = buttonsContainer;
            }

            /**
             * Hides the player sheet, then asks for confirmation with the member's login in the
             * question.
             */
            public void onClick(View view) {
                dialogFragment.hideMainSheet();
                dialog.fragment.showDecisionDialog(dialog.fragment.activity.getString(R.string.kick_are_you_sure, dialog.player.lgn),
                        dialog.fragment.activity.getString(R.string.no),
                        dialog.fragment.activity.getString(R.string.yes),
                        new KickConfirmAction(this));
            }

            /**
             * Runs when the kick is confirmed; the dialogFragment it receives is the confirmation
             * dialog, which the result callback hides.
             */
            class KickConfirmAction implements DialogConfirmAction {
                final KickButtonClickListener listener;

                KickConfirmAction(KickButtonClickListener listener) {
                    this.listener = listener;
                }

                public void onConfirm(FullScreenDialogFragment dialogFragment) {
                    UiHelper.showProgressOutside(listener.buttonsContainer);
                    listener.dialog.fragment.presenter.kickMember(listener.dialog.clanId, listener.dialog.player.memberId,
                            new KickResultCallback(this, dialogFragment));
                }

                class KickResultCallback implements ClanPresenter.ClanCallback {
                    final KickConfirmAction confirm;
                    final FullScreenDialogFragment dialogFragment;

                    KickResultCallback(KickConfirmAction confirm, FullScreenDialogFragment dialogFragment) {
                        this.confirm = confirm;
                        this.dialogFragment = dialogFragment;
                    }

                    /**
                     * Kick result codes: 0 shows a toast, stores the new clan and refreshes; 1 or
                     * 4 reset clan state with a permission toast; 2 cannot kick yourself; 3
                     * already kicked; 5 permission toast without reset; 20 operation limit; any
                     * other code gets a generic toast; null means a network error.
                     */
                    public void onResult(Integer updateResult, Clan clan) {
                        PlayerDialog dialog = confirm.listener.dialog;
                        MyClanFragment fragment = dialog.fragment;
                        if (!fragment.isActive()) return;
                        dialogFragment.hideMainSheet();
                        if (updateResult != null) {
                            if (updateResult == 0) {
                                fragment.getGameActivity().showToast(fragment.activity.getString(R.string.kicked_from_the_clan, dialog.player.lgn));
                                dialog.fragment.presenter.updateClan(clan);
                                dialog.fragment.refreshClanView();
                            } else if (updateResult == 1 || updateResult == 4) {
                                dialog.fragment.presenter.resetClanState();
                                fragment.getGameActivity().showToast(fragment.activity.getString(R.string.clan_do_not_have_permission));
                            } else if (updateResult == 2) {
                                fragment.getGameActivity().showToast(fragment.activity.getString(R.string.clan_can_not_kick_yourself));
                            } else if (updateResult == 3) {
                                fragment.getGameActivity().showToast(fragment.activity.getString(R.string.clan_player_already_kicked));
                            } else if (updateResult == 5) {
                                fragment.getGameActivity().showToast(fragment.activity.getString(R.string.clan_do_not_have_permission));
                            } else if (updateResult == 20) {
                                fragment.getGameActivity().showToast(fragment.activity.getString(R.string.operation_limit_exceeded));
                            } else {
                                fragment.getGameActivity().showToast(fragment.activity.getString(R.string.clan_unknown_error, updateResult));
                            }
                        } else {
                            fragment.getGameActivity().showToast(fragment.activity.getString(R.string.network_error));
                        }
                    }
                }
            }
        }
    }

    /**
     * Role picker for one member. selectedRole is the state shared by the three radio listeners
     * and the OK listener. The radio and text fields are assigned in createContent, so
     * setSelectedRole may only run after it.
     */
    final class RoleChangeDialog implements FullScreenDialogFragment.ContentFactory {
        RadioButton radioLeader;
        RadioButton radioCoLeader;
        RadioButton radioMember;
        TextView roleDescText;
        ClanRole selectedRole;
        final MyClanFragment fragment;
        final ClanPlayer player;
        final ClanRole viewerRole;
        final String clanId;

        RoleChangeDialog(MyClanFragment fragment, ClanPlayer player, ClanRole viewerRole, String clanId) {
            this.fragment = fragment;
            this.player = player;
            this.viewerRole = viewerRole;
            this.clanId = clanId;
        }

        /**
         * Resets all three radios to white, then highlights the chosen one and shows its
         * description; a role other than these three leaves all white and the description
         * unchanged.
         */
        final void setSelectedRole(ClanRole role) {
            radioLeader.setTextColor(ContextCompat.getColor(fragment.activity, R.color.white));
            radioCoLeader.setTextColor(ContextCompat.getColor(fragment.activity, R.color.white));
            radioMember.setTextColor(ContextCompat.getColor(fragment.activity, R.color.white));
            selectedRole = role;

            switch(role) {
                case LEADER:
                    radioLeader.setTextColor(ContextCompat.getColor(fragment.activity, R.color.ColorPrimary));
                    roleDescText.setText(fragment.activity.getString(R.string.leader_desc));
                    break;
                case CO_LEADER:
                    radioCoLeader.setTextColor(ContextCompat.getColor(fragment.activity, R.color.ColorPrimary));
                    roleDescText.setText(fragment.activity.getString(R.string.coleader_desc));
                    break;
                case MEMBER:
                    radioMember.setTextColor(ContextCompat.getColor(fragment.activity, R.color.ColorPrimary));
                    roleDescText.setText(fragment.activity.getString(R.string.member_desc));
                    break;
            }
        }

        public View createContent(ViewGroup container, FullScreenDialogFragment dialogFragment) {
            // Inflates through the fragment's layoutInflater rather than the activity's.
            View contentView = fragment.layoutInflater.inflate(R.layout.dialog_change_clan_role, container, false);

            ((TextView) contentView.findViewById(R.id.title_text)).setText(player.lgn);
            roleDescText = (TextView) contentView.findViewById(R.id.role_desc);
            radioLeader = contentView.findViewById(R.id.radio_leader);
            radioCoLeader = contentView.findViewById(R.id.radio_coleader);
            radioMember = contentView.findViewById(R.id.radio_member);
            // Leaders see all three roles, co-leaders only the member role, and anyone else sees
            // none.
            if (viewerRole == ClanRole.LEADER) {
                radioLeader.setVisibility(View.VISIBLE);
                radioCoLeader.setVisibility(View.VISIBLE);
                radioMember.setVisibility(View.VISIBLE);
            } else if (viewerRole == ClanRole.CO_LEADER) {
                radioLeader.setVisibility(View.GONE);
                radioCoLeader.setVisibility(View.GONE);
                radioMember.setVisibility(View.VISIBLE);
            } else {
                radioLeader.setVisibility(View.GONE);
                radioCoLeader.setVisibility(View.GONE);
                radioMember.setVisibility(View.GONE);
            }

            // The initial selection comes from the member's current role and is drawn directly
            // instead of through setSelectedRole, with the same colors and description.
            selectedRole = player.clanRole;
            switch(selectedRole) {
                case LEADER:
                    radioLeader.toggle();
                    radioLeader.setTextColor(ContextCompat.getColor(fragment.activity, R.color.ColorPrimary));
                    roleDescText.setText(fragment.activity.getString(R.string.leader_desc));
                    break;
                case CO_LEADER:
                    radioCoLeader.toggle();
                    radioCoLeader.setTextColor(ContextCompat.getColor(fragment.activity, R.color.ColorPrimary));
                    roleDescText.setText(fragment.activity.getString(R.string.coleader_desc));
                    break;
                case MEMBER:
                    radioMember.toggle();
                    radioMember.setTextColor(ContextCompat.getColor(fragment.activity, R.color.ColorPrimary));
                    roleDescText.setText(fragment.activity.getString(R.string.member_desc));
                    break;
            }

            radioLeader.setOnClickListener(new LeaderRadioClickListener(this));
            radioCoLeader.setOnClickListener(new CoLeaderRadioClickListener(this));
            radioMember.setOnClickListener(new MemberRadioClickListener(this));

            ViewGroup buttonsContainer = (ViewGroup) contentView.findViewById(R.id.buttons_container);
            ViewGroup okButton = (ViewGroup) buttonsContainer.findViewById(R.id.ok_button);

            // The radio group is handed to the OK listener so it can be disabled while the request
            // runs.
            RadioGroup rolesGroup = (RadioGroup) contentView.findViewById(R.id.roles_group);
            okButton.setOnClickListener(new RoleOkClickListener(this, dialogFragment, buttonsContainer, rolesGroup));

            Button cancelButton = (Button) buttonsContainer.findViewById(R.id.cancel_button);
            cancelButton.setOnClickListener(new RoleCancelClickListener(this, dialogFragment));
            return contentView;
        }

        /**
         * Each radio listener stores its role and redraws through setSelectedRole, which sets
         * selectedRole again to the same value.
         */
        class LeaderRadioClickListener implements View.OnClickListener {
            final RoleChangeDialog dialog;

            LeaderRadioClickListener(RoleChangeDialog dialog) {
                this.dialog = dialog;
            }

            public void onClick(View view) {
                dialog.selectedRole = ClanRole.LEADER;
                dialog.setSelectedRole(dialog.selectedRole);
            }
        }

        class CoLeaderRadioClickListener implements View.OnClickListener {
            final RoleChangeDialog dialog;

            CoLeaderRadioClickListener(RoleChangeDialog dialog) {
                this.dialog = dialog;
            }

            public void onClick(View view) {
                dialog.selectedRole = ClanRole.CO_LEADER;
                dialog.setSelectedRole(dialog.selectedRole);
            }
        }

        class MemberRadioClickListener implements View.OnClickListener {
            final RoleChangeDialog dialog;

            MemberRadioClickListener(RoleChangeDialog dialog) {
                this.dialog = dialog;
            }

            public void onClick(View view) {
                dialog.selectedRole = ClanRole.MEMBER;
                dialog.setSelectedRole(dialog.selectedRole);
            }
        }

        class RoleOkClickListener implements View.OnClickListener {
            final FullScreenDialogFragment dialogFragment;
            final ViewGroup buttonsContainer;
            final RadioGroup rolesGroup;
            final RoleChangeDialog dialog;

            RoleOkClickListener(RoleChangeDialog dialog, FullScreenDialogFragment dialogFragment,
                                ViewGroup buttonsContainer, RadioGroup rolesGroup) {
                this.dialog = dialog;
                this.dialogFragment  = dialogFragment;
                this.buttonsContainer = buttonsContainer;
                this.rolesGroup = rolesGroup;
            }

            public void onClick(View view) {
                // The role name is resolved before any sheet is hidden and is later used in the
                // success toast.
                String roleString = dialog.fragment.activity.getString(dialog.selectedRole.nameResId);
                // Promoting to leader needs an extra yes/no confirmation, and the role sheet is
                // hidden before it opens. Other roles are sent right away with the sheet showing
                // progress.
                if (dialog.selectedRole==ClanRole.LEADER) {
                    dialogFragment.hideMainSheet();
                    dialog.fragment.showDecisionDialog(dialog.fragment.activity.getString(R.string.change_role_to_leader, dialog.player.lgn),
                        dialog.fragment.activity.getString(R.string.no),
                                dialog.fragment.activity.getString(R.string.yes),
                                new RoleChangeConfirmAction(this, roleString));
                } else {
                    UiHelper.showProgressOutside(buttonsContainer);
                    rolesGroup.setEnabled(false);
                    dialog.fragment.changeMemberRole(dialog.clanId, dialog.player, dialog.selectedRole, roleString, dialogFragment);
                }
            }

            /**
             * Reads selectedRole when the player confirms, and passes the confirmation dialog to
             * changeMemberRole so that dialog is the one hidden on the result.
             */
            class RoleChangeConfirmAction implements DialogConfirmAction {
                final RoleOkClickListener listener;
                final String roleString;

                RoleChangeConfirmAction(RoleOkClickListener listener, String roleString) {
                    this.listener = listener;
                    this.roleString = roleString;
                }

                public void onConfirm(FullScreenDialogFragment dialogFragment) {
                    UiHelper.showProgressOutside(listener.buttonsContainer);
                    listener.rolesGroup.setEnabled(false);
                    listener.dialog.fragment.changeMemberRole(listener.dialog.clanId,
                            listener.dialog.player, listener.dialog.selectedRole, roleString, dialogFragment);
                }
            }
        }

        /**
         * Only hides the sheet; the dialog argument is accepted but not stored.
         */
        class RoleCancelClickListener implements View.OnClickListener {
            final FullScreenDialogFragment dialogFragment;

            RoleCancelClickListener(RoleChangeDialog dialog, FullScreenDialogFragment dialogFragment) {
                this.dialogFragment = dialogFragment;
            }

            public void onClick(View view) {
                dialogFragment.hideMainSheet();
            }
        }
    }

    /**
     * Sends role.getNum() as the new role. Once a result arrives while the fragment is active, the
     * given dialogFragment is hidden.
     */
    public void changeMemberRole(String clanId, ClanPlayer player, ClanRole role,
                                  String roleString, FullScreenDialogFragment dialogFragment) {
        presenter.changeRole(clanId, player.memberId, role.getNum(), new ClanPresenter.ClanCallback() {
            @Override
            public void onResult(Integer updateResult, Clan clan) {
                if (!isActive()) return;
                dialogFragment.hideMainSheet();
                if (updateResult != null) {
                    // Result codes: 0 stores the new clan, refreshes and confirms in a toast; 3
                    // means the member is no longer in the clan; 1, 4 or 5 reset clan state with a
                    // permission toast; 20 operation limit; other codes get a generic toast; null
                    // is a network error.
                    if (updateResult == 0) {
                        presenter.updateClan(clan);
                        refreshClanView();
                        ((MainActivity) activity).showToast(activity.getString(R.string.role_changed, player.lgn, roleString));
                    } else if (updateResult == 3) {
                        getGameActivity().showToast(activity.getString(R.string.clan_not_in_clan, player.lgn));
                    } else if (updateResult == 1 || updateResult == 4 || updateResult == 5) {
                        presenter.resetClanState();
                        getGameActivity().showToast(activity.getString(R.string.clan_do_not_have_permission));
                    } else if (updateResult == 20) {
                        getGameActivity().showToast(activity.getString(R.string.operation_limit_exceeded));
                    } else {
                        getGameActivity().showToast(activity.getString(R.string.clan_unknown_error, updateResult));
                    }
                } else {
                    getGameActivity().showToast(activity.getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * Builds a new adapter for each call. Clicks resolve the position against the players list
     * passed in, and pro players are looked up by memberId, giving null when the member has none.
     */
    public void showMembers(String clanId, List<ClanPlayer> players, Map<String,ClanRenraNex> proPlayers, ClanRole myClanRole) {
        this.adapter = new ClanMembersAdapter(players, proPlayers, activity, new ClanMembersAdapter.MemberActionListener() {
            @Override
            public void onMemberClick(View v, int position) {
                ClanPlayer player = players.get(position);
                ClanRenraNex renraNex = proPlayers.get(player.memberId);
                showPlayerDialog(myClanRole, clanId, player, renraNex);
            }

            @Override
            public void onBindMember(ClanMembersAdapter.MemberViewHolder holder, ClanPlayer player, ClanRenraNex renraNex, int position) {
                bindPlayerRow(holder, player, renraNex, position);
            }
        });
        recyclerView.setAdapter(adapter);
        // The presenter holds the list's last scroll state; it is reapplied only after the new
        // adapter is set, and nothing is restored when it is null.
        Parcelable savedState = presenter.saveState();
        if (savedState != null) layoutManager.onRestoreInstanceState(savedState);
    }

    /**
     * Stores the layout manager's scroll state in the presenter so the next showMembers can
     * restore it. Skipped when setUpContent has not found the list yet.
     */
    @Override
    public void onStop() {
        if (recyclerView!=null) presenter.restoreState(layoutManager.onSaveInstanceState());
        super.onStop();
    }

    /**
     * Finds the views and sets up a single-column list, then shows the clan container. The first
     * refreshClanView runs from a layout callback, not directly.
     */
    @Override
    public void setUpContent() {
        this.recyclerView = rootView.findViewById(R.id.list);
        // Tells RecyclerView that item changes never change the list's own size, so it can skip
        // measuring again when the adapter changes.
        this.recyclerView.setHasFixedSize(true);

        int columnCount = 1;
        this.layoutManager = new GridLayoutManager(activity, columnCount);
        GridLayoutManager gridLayoutManager = (GridLayoutManager) this.layoutManager;

        recyclerView.setLayoutManager(gridLayoutManager);

        setupRecyclerDecoration();
        progressPanel = rootView.findViewById(R.id.progress_indicator_panel);
        progressIndicator = progressPanel.findViewById(R.id.progress_indicator);
        clanContainer = rootView.findViewById(R.id.clan_container);

        ViewGroup hintBodyView = (ViewGroup)rootView.findViewById(R.id.hint_top_bar);

        // The top bar uses the points icon, matching the clan point count written by
        // showSuchCoins.
        ImageView imageView = (ImageView)hintBodyView.findViewById(R.id.suchCoinsIco);
        int vIcResId = R.drawable.po_points;
        imageView.setImageResource(vIcResId);
        suchCoinsText = (TextView)hintBodyView.findViewById(R.id.suchCoinsCount);

        showClanPanel();

        // refreshClanView is started from a layout callback, so it runs only after rootView has
        // gone through layout.
        runOnLayout(rootView, new LayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshClanView();
            }
        });
    }

    /**
     * Action run when a yes/no dialog is confirmed. It receives that dialog's fragment and must
     * hide it itself once its request finishes, since the dialog only shows progress.
     */
    public interface DialogConfirmAction {
        void onConfirm(FullScreenDialogFragment dialogFragment);
    }

    /**
     * Opens the role dialog through FullScreenDialogFragment.show rather than showOverlay, guarded
     * by roleBusy until dismissed.
     */
    final void showRoleDialog(ClanRole viewerRole, String clanId, ClanPlayer player) {
        if (roleBusy) return;
        roleBusy = true;

        FullScreenDialogFragment.show(this, new RoleChangeDialog(this, player, viewerRole, clanId))
                .setDismissAction(() -> roleBusy = false);
    }

    /**
     * Generic yes/no dialog used for leaving, kicking and leader promotion. The left button
     * cancels, and the right button shows progress and runs action; decisionBusy blocks a second
     * one until dismissal.
     */
    final void showDecisionDialog(String descText, String leftBtnText, String rightBtnText, DialogConfirmAction action) {
        if (decisionBusy) return;
        decisionBusy = true;

        FullScreenDialogFragment.show(this, new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(ViewGroup content, FullScreenDialogFragment dialogFragment) {
                View contentView = layoutInflater.inflate(R.layout.dialog_decision_new, content, false);
                TextView descriptionText = (TextView) contentView.findViewById(R.id.decision_text);
                descriptionText.setTextColor(ContextCompat.getColor(activity, R.color.red));
                descriptionText.setText(descText);
                ViewGroup buttonsContainer = (ViewGroup) contentView.findViewById(R.id.buttons_container);
                ViewGroup okButton = (ViewGroup) buttonsContainer.findViewById(R.id.ok_button);
                Button cancelButton = buttonsContainer.findViewById(R.id.cancel_button);

                TextView okButtonText = (TextView) okButton.findViewById(R.id.ok_button_text);
                okButtonText.setText(rightBtnText);
                // OneShotClickListener on the confirm button, so repeated taps do not start the
                // action again.
                okButton.setOnClickListener(new OneShotClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        UiHelper.showProgressOutside(buttonsContainer);
                        action.onConfirm(dialogFragment);
                    }
                });

                cancelButton.setText(leftBtnText);
                // Cancel only hides the sheet, and the dismiss action then clears decisionBusy.
                cancelButton.setOnClickListener(v -> dialogFragment.hideMainSheet());
                return contentView;
            }
        }).setDismissAction(() -> decisionBusy = false);
    }

    /**
     * Inflates the clan screen layout that setUpContent and refreshClanView search for their
     * views.
     */
    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup)inflater.inflate(R.layout.my_clan_fragment, parent, false);
    }

    /**
     * Everything the fragment needs from outside: clan data, list scroll state, navigation to
     * other clan screens, and the donate, leave, role and kick requests with their callbacks.
     */
    public interface ClanActions {
        /**
         * Receives the list scroll state from onStop.
         */
        void restoreState(Parcelable rvSavedState);
        /**
         * Returns the stored scroll state for showMembers, or null when there is none.
         */
        Parcelable saveState();
        void findClans();
        /**
         * Read on every refreshClanView and when the donate dialog opens, so it must return the
         * latest clan.
         */
        Clan getClan();
        void donatePoints(String clanId, int pointAmount, ClanPresenter.ClanCallback presenterCallback);
        void leaveClan(String clanId, ClanPresenter.MembersCallback presenterCallback);
        void openPacks(Clan clan);
        void openLeague();
        void changeRole(String clanId, String memberId, int num, ClanPresenter.ClanCallback presenterCallback);
        void openUpgrades(Clan clan);
        void kickMember(String clanId, String memberId, ClanPresenter.ClanCallback presenterCallback);
        void openLog(Clan clan);
        void openInfo(Clan clan);
        /**
         * Called with the server's new clan before refreshClanView, so the refresh draws the
         * updated data.
         */
        void updateClan(Clan clan);
        /**
         * Called on permission failures and after any leave result, to drop the cached clan state.
         */
        void resetClanState();
    }
}
