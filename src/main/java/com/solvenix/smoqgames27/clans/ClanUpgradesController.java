/*
 * Backs the clan upgrades screen: it hides the main top bar and holds the clan being upgraded. It
 * sends upgrade requests through ClanDataLoader and wraps the returned ClanData in a Clan for the
 * caller.
 */
package com.solvenix.smoqgames27.clans;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

public class ClanUpgradesController implements Screen, ClanUpgradesFragment.UpgradeHost {

    private Clan clan;
    private MainActivity activity;

    public ClanUpgradesController(MainActivity activity, Clan clan) {
        this.activity = activity;
        this.clan = clan;
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    @Override
    public Fragment getFragment() {
        return ClanUpgradesFragment.newInstance(this);
    }

    @Override
    public void updateClan(Clan clan) {
        // Copies into the held instance instead of replacing it, so getClan keeps returning the
        // same object, then publishes that object to ClanStateHolder.
        this.clan.copyFrom(clan);
        ClanStateHolder.INSTANCE.updateClanResult(this.clan);
    }

    @Override
    public Clan getClan() {
        return clan;
    }

    @Override
    public void sendUpgrade(String clanId, int upgradeType, int upgradeLevel,
                            final ClanPresenter.ClanCallback callback) {
        new ClanDataLoader(activity).requestUpgradeClan(clanId, upgradeType, upgradeLevel,
                new ClanDataLoader.ClanCallback() {
            @Override
            public void onClanResult(Integer result, ClanData data) {
                // A null ClanData becomes a null Clan, and the result code is passed on either
                // way.
                Clan updatedClan = data != null ? new Clan(data) : null;
                callback.onResult(result, updatedClan);
            }
        });
    }
}
