/*
 * Opens the clan log screen for one clan and answers the log fragment's lookups against that clan.
 * It keeps the Parcelable handed to restoreState and returns it from saveState, so the log's saved
 * state is handed back when the screen is rebuilt.
 */
package com.solvenix.smoqgames27.clans;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

public class ClanViewModel implements Screen, ClanLogFragment.ClanLogHost {
    private MainActivity context;
    private Clan clan;
    private Parcelable savedState;

    public ClanViewModel(MainActivity context,Clan clan){
        this.context=context;
        this.clan=clan;
    }
    @Override
    public Fragment getFragment() {

        return ClanLogFragment.newInstance(this);
    }

    @Override
    public void restoreState(Parcelable savedState) {
        this.savedState=savedState;
    }

    @Override
    public Parcelable saveState() {
        return savedState;
    }

    @Override
    public Clan getMembership() {
        return clan;
    }

    @Override
    public ClanRenraNex getRenraNex(String memberId) {
        return clan.proPlayers.get(memberId);
    }

    @Override
    public ClanPlayer getClanPlayer(String memberId) {
        // Linear scan of the clan's players by member id; returns null if none match.
        for (ClanPlayer player : clan.players) {
            if (player.memberId.equals(memberId)) {
                return player;
            }
        }
        return null;
    }
}
