/*
 * Screen controller for the player's own clan, acting as the ClanActions behind MyClanFragment.
 * Donating, changing roles and kicking members each send a ClanDataLoader request and hand back
 * the returned clan converted to a Clan, while the open methods push other screens onto
 * MainActivity. updateClan refreshes the held Clan and the process-wide ClanStateHolder, and
 * saveState and restoreState keep the fragment's view state here.
 */
package com.solvenix.smoqgames27.clans;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

public class ClanPresenter implements Screen, MyClanFragment.ClanActions {
    private MainActivity activity;
    private Clan clanData;
    /**
     * Held here because getFragment builds a new MyClanFragment each time the screen is shown.
     */
    private Parcelable pendingState;

    public ClanPresenter(MainActivity activity, Clan clanData) {
        this.clanData = clanData;
        this.activity = activity;
    }

    @Override
    public Fragment getFragment() {
        return MyClanFragment.newInstance(this);
    }

    @Override
    public void restoreState(Parcelable savedState) {
        pendingState = savedState;
    }

    @Override
    public Parcelable saveState() {
        return pendingState;
    }

    @Override
    public Clan getClan() {
        return clanData;
    }

    @Override
    public void donatePoints(String clanId, int amount, final ClanCallback callback) {
        new ClanDataLoader(activity).requestDonatePoints(clanId, amount, new ClanDataLoader.ClanCallback() {
            @Override
            public void onClanResult(Integer error, ClanData clan) {
                // A null clan from the loader stays null, so the callback gets the error code with
                // no clan.
                Clan clanDto = clan != null ? new Clan(clan) : null;
                callback.onResult(error, clanDto);
            }
        });
    }

    @Override
    public void changeRole(String userName, String clanId, int roleId, final ClanCallback callback) {
        new ClanDataLoader(activity).requestChangeClanRole(userName, clanId, roleId, new ClanDataLoader.ClanCallback() {
            @Override
            public void onClanResult(Integer error, ClanData clan) {
                Clan clanDto = clan != null ? new Clan(clan) : null;
                callback.onResult(error, clanDto);
            }
        });
    }

    @Override
    public void kickMember(String memberId, String clanId, final ClanCallback callback) {
        new ClanDataLoader(activity).requestKickClanMember(memberId, clanId, new ClanDataLoader.ClanCallback() {
            @Override
            public void onClanResult(Integer error, ClanData clan) {
                Clan clanDto = clan != null ? new Clan(clan) : null;
                callback.onResult(error, clanDto);
            }
        });
    }

    @Override
    public void leaveClan(String clanId, final MembersCallback membersCallback) {
        new ClanDataLoader(activity).requestLeaveClan(clanId, new ClanDataLoader.ResultCallback() {
            @Override
            public void onResult(Integer error) {
                membersCallback.onResult(error);
            }
        });
    }

    @Override
    public void updateClan(Clan clan) {
        // Merges the new data into the held clan through copyFrom rather than replacing the
        // reference, then rebuilds the global clan result from the held object.
        clanData.copyFrom(clan);
        ClanStateHolder.INSTANCE.updateClanResult(clanData);
    }

    @Override
    public void openPacks(Clan clan) {
        // Uses the held clanData, not the argument, unlike openUpgrades.
        activity.showScreen(new ClanLightingRoundPresenter(activity, clanData));
    }

    @Override
    public void openUpgrades(Clan clan) {
        activity.showScreen(new ClanUpgradesController(activity, clan));
    }

    @Override
    public void openLeague() {
        activity.showScreen(new ClanLeaguePresenter(activity));
    }

    @Override
    public void openLog(Clan clan) {
        activity.showScreen(new ClanViewModel(activity, clan));
    }

    @Override
    public void openInfo(Clan clan) {
        activity.showScreen(new ClanEditor(activity, clan));
    }

    @Override
    public void resetClanState() {
        // clearNavigation runs before showScreen, so the start screen is added after the existing
        // navigation is cleared rather than being cleared along with it.
        activity.clearNavigation();
        activity.showScreen(new ClanStartController(activity));
    }

    @Override
    public void findClans() {
        activity.showScreen(new ClanListPresenter(activity, true));
    }

    @Override
    public boolean hidesMainTopBar() {
        // Returning true keeps the main top bar hidden while this screen is shown.
        return true;
    }

    public interface MembersCallback {
        void onResult(Integer error);
    }

    public interface ClanCallback {
        void onResult(Integer error, Clan clan);
    }
}
