/*
 * Displays four clan upgrades, each with its level, bonus text and next cost, and lets leaders and
 * co-leaders buy the next level. The host passed to newInstance supplies the Clan in setUpContent;
 * setUpContent must find coinsText before refreshUpgrades runs, because setCoins writes to it. A
 * tap on an upgrade view opens a dialog built by UpgradeDialogFactory. A confirmed purchase goes
 * through host.sendUpgrade, and a successful result hands the clan to host.updateClan and rebinds
 * all four views. The upgradeInProgress flag keeps a second dialog from opening until the first is
 * dismissed.
 */
package com.solvenix.smoqgames27.clans;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.game.OneShotClickListener;
import app.ui.TouchFeedback;
import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

public class ClanUpgradesFragment extends BaseFragment {
    /**
     * Set only through newInstance; setUpContent dereferences it, so a fragment created any other
     * way fails there.
     */
    UpgradeHost host;
    Clan clan;
    private TextView coinsText;
    /**
     * True from the moment a dialog opens until its dismiss action runs; taps in between are
     * ignored by startUpgrade.
     */
    private boolean upgradeInProgress;

    public interface UpgradeHost {
        Clan getClan();
        void updateClan(Clan c);
        void sendUpgrade(String clanId, int upgradeId, int upgradeLvl, ClanPresenter.ClanCallback callback);
    }

    /**
     * values is indexed by upgrade level; when it is null, the description is shown without a
     * number.
     */
    public static class ClanBonus {
        public int[] values;
        ClanBonusType type;
    }

    /**
     * costs[i] is the price of going from level i to i + 1, so costs.length is the maximum level.
     */
    public static class UpgradeInfo {
        int nameResId;
        int iconResId;
        int[] costs;
        public ClanBonus bonus1;
        ClanBonus bonus2;
    }

    /**
     * Each descResID is a string resource that getBonusText formats with the level's value when
     * the bonus has values.
     */
    public enum ClanBonusType {
        BETTER_PACKS(R.string.clan_bonus_better_packs),
        PRO_EXP(R.string.clan_bonus_pro_exp),
        PRO_POINTS(R.string.clan_bonus_pro_points),
        MATCH_UPGRADE(R.string.clan_bonus_match_upgrade),
        PLAYER_SLOTS(R.string.clan_bonus_player_slots),
        MATCH_INCOME(R.string.clan_bonus_match_income);

        int descResID;

        ClanBonusType(int descResID) {
            this.descResID = descResID;
        }
    }

    /**
     * Builds a new list on each call; positions 0 to 3 match upgrade1Lvl to upgrade4Lvl, and the
     * view ids upgrade1 to upgrade4. All four cost tables have 10 entries, so 10 is the top level.
     * The value tables have 21 entries, but only indices 0 to 10 are reached. Example: stadium at
     * level 3 shows values[3] = 3 slots and costs[3] = 550, and its dialog previews values[4] = 4.
     */
    public static List buildUpgrades() {
        List upgrades = new ArrayList<UpgradeInfo>();

        UpgradeInfo stadium = new UpgradeInfo();
        stadium.nameResId = R.string.clan_upgrade_stadium;
        stadium.iconResId = R.drawable.stadion;
        stadium.costs = new int[] {60, 140, 300, 550, 1800, 2800, 4000, 5600, 11000, 14000};
        ClanBonus stadiumBonus1 = new ClanBonus();
        stadiumBonus1.type = ClanBonusType.PLAYER_SLOTS;
        stadiumBonus1.values = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
        stadium.bonus1 = stadiumBonus1;

        upgrades.add(stadium);

        UpgradeInfo trainer = new UpgradeInfo();
        trainer.nameResId = R.string.clan_upgrade_coach;
        trainer.iconResId = R.drawable.clan_trainer;
        trainer.costs = new int[] {60, 140, 300, 550, 1800, 2800, 4000, 5600, 11000, 14000};
        ClanBonus bonus1 = new ClanBonus();
        bonus1.type = ClanBonusType.PRO_EXP;
        bonus1.values = new int[] {0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36, 38, 40};
        trainer.bonus1 = bonus1;

        upgrades.add(trainer);

        UpgradeInfo fans = new UpgradeInfo();
        fans.nameResId = R.string.clan_upgrade_fans;
        fans.iconResId = R.drawable.clan_fans;
        fans.costs = new int[] {60, 140, 300, 550, 1800, 2800, 4000, 5600, 11000, 14000};

        ClanBonus clanBonus2 = new ClanBonus();
        clanBonus2.type = ClanBonusType.PRO_POINTS;
        clanBonus2.values = new int[] {0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36, 38, 40};
        fans.bonus1 = clanBonus2;

        upgrades.add(fans);

        UpgradeInfo packs = new UpgradeInfo();
        packs.nameResId = R.string.clan_upgrade_packs;
        packs.iconResId = R.drawable.card_clan_icon;
        packs.costs = new int[] {60, 140, 300, 550, 1800, 2800, 4000, 5600, 11000, 14000};

        // No values array, so its text is the plain description at every level.
        ClanBonus clanBonus3 = new ClanBonus();
        clanBonus3.type = ClanBonusType.BETTER_PACKS;
        packs.bonus1 = clanBonus3;

        upgrades.add(packs);

        return upgrades;
    }

    /**
     * A null bonus gives an empty string, which is how every upgrade's bonus2 shows. lvl must be a
     * valid index into values when values is present.
     */
    final String getBonusText(int lvl, ClanBonus b) {
        if (b != null) {
            int[] effects = b.values;

            if (effects != null) {
                return this.activity.getString(b.type.descResID, b.values[lvl]);
            } else {
                return this.activity.getString(b.type.descResID);
            }
        } else {
            return "";
        }
    }

    /**
     * Label reads as the name followed by "(lvl/10)". The click listener captures lvl as it was at
     * bind time, so a new bind is needed after a level change.
     */
    private void bindUpgradeView(final int lvl, final int index, ViewGroup upgradeView) {
        List upgrades = buildUpgrades();
        final UpgradeInfo info = (UpgradeInfo) upgrades.get(index);
        TextView nameText = (TextView) upgradeView.findViewById(R.id.name);
        ImageView iconImage = (ImageView) upgradeView.findViewById(R.id.image);
        nameText.setText(this.activity.getString(info.nameResId) + " (" + lvl + "/" + info.costs.length + ")");
        iconImage.setImageResource(info.iconResId);
        TextView bonus1text = (TextView) upgradeView.findViewById(R.id.bonus1);
        TextView bonus2text = (TextView) upgradeView.findViewById(R.id.bonus2);
        bonus1text.setText(this.getBonusText(lvl, info.bonus1));
        bonus2text.setText(this.getBonusText(lvl, info.bonus2));
        TextView upgradeValue = (TextView) upgradeView.findViewById(R.id.value);
        ImageView icon = (ImageView) upgradeView.findViewById(R.id.icon);
        int[] costs = info.costs;
        // At level 10 the price icon is hidden and the max-level text replaces the cost; a tap
        // then only shows a toast.
        final boolean upgradable = lvl < costs.length;
        if (upgradable) {
            upgradeValue.setText(String.valueOf(costs[lvl]));
            icon.setVisibility(View.VISIBLE);
        } else {
            upgradeValue.setText(this.activity.getString(R.string.max_level, lvl));
            icon.setVisibility(View.GONE);
        }

        upgradeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upgradable) {
                    startUpgrade(info, lvl, index);
                } else {
                    ((MainActivity) activity).showToast(activity.getString(R.string.clan_upgrade_max));
                }
            }
        });
    }

    /**
     * Calls setCoins first, so coinsText must already be set. Runs from setUpContent and again
     * after a successful upgrade, which re-registers all four click listeners with the new levels.
     */
    final void refreshUpgrades() {
        setCoins(this.clan.clanPoints);
        Clan c = this.clan;
        int lvl1 = c.upgrade1Lvl, lvl2 = c.upgrade2Lvl, lvl3 = c.upgrade3Lvl, lvl4 = c.upgrade4Lvl;

        this.bindUpgradeView(lvl1, 0, (ViewGroup) rootView.findViewById(R.id.upgrade1));
        this.bindUpgradeView(lvl2, 1, (ViewGroup) rootView.findViewById(R.id.upgrade2));
        this.bindUpgradeView(lvl3, 2, (ViewGroup) rootView.findViewById(R.id.upgrade3));
        this.bindUpgradeView(lvl4, 3, (ViewGroup) rootView.findViewById(R.id.upgrade4));
    }

    public static ClanUpgradesFragment newInstance(UpgradeHost host) {
        ClanUpgradesFragment fragment = new ClanUpgradesFragment();
        fragment.host = host;
        return fragment;
    }

    private void setCoins(int coins) {
        coinsText.setText(UiHelper.formatInt(coins));
    }

    /**
     * The flag is set before the dialog is shown, so a second quick tap returns here without
     * opening another dialog.
     */
    private void startUpgrade(UpgradeInfo info, int lvl, int index) {
        if (upgradeInProgress) return;
        upgradeInProgress = true;
        ClanUpgradesFragment fragment = this;

        FullScreenDialogFragment dialog = FullScreenDialogFragment.show(this,
                new UpgradeDialogFactory(fragment, info, lvl, index));
        // Clears the flag whenever the dialog closes, whether by cancel or after a result, so
        // another upgrade can be started.
        dialog.setDismissAction(() -> upgradeInProgress = false);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.clan_upgrades_fragment, container, false);
    }

    @Override
    public void setUpContent() {
        // The clan is read here and later used for points, levels, the member's role and the id
        // sent with upgrades.
        this.clan = this.host.getClan();
        ViewGroup pointsBar = (ViewGroup) rootView.findViewById(R.id.points_top_bar);
        coinsText = (TextView) pointsBar.findViewById(R.id.suchCoinsCount);
        ((ImageView) pointsBar.findViewById(R.id.suchCoinsIco))
                .setImageResource(R.drawable.po_points);
        this.refreshUpgrades();
    }

    /**
     * Builds the purchase dialog for one upgrade; level is the current level and index is the
     * upgrade's list position.
     */
    static class UpgradeDialogFactory implements FullScreenDialogFragment.ContentFactory {
        final ClanUpgradesFragment fragment;
        final UpgradeInfo info;
        final int level;
        final int index;

        UpgradeDialogFactory(ClanUpgradesFragment fragment, UpgradeInfo info, int level, int index) {
            this.fragment = fragment;
            this.info = info;
            this.level = level;
            this.index = index;
        }

        @Override
        public View createContent(ViewGroup parent, FullScreenDialogFragment dialog) {
            LayoutInflater layoutInflater = fragment.layoutInflater;
            View contentView = layoutInflater.inflate(R.layout.dialog_decision_buy_clan_upgrade,
                    parent, false);
            TextView title = (TextView) contentView.findViewById(R.id.title_text);
            title.setText(fragment.activity.getString(info.nameResId).toUpperCase());
            TextView bonus1Text = (TextView) contentView.findViewById(R.id.bonus1);
            TextView bonus2Text = (TextView) contentView.findViewById(R.id.bonus2);
            // Previews the bonus at level + 1, meaning after the purchase. This index is valid
            // because the dialog only opens when level is below 10.
            bonus1Text.setText(fragment.getBonusText(level + 1, info.bonus1));
            bonus2Text.setText(fragment.getBonusText(level + 1, info.bonus2));
            ViewGroup buttonsContainer = (ViewGroup) contentView.findViewById(R.id.buttons_container);
            contentView.findViewById(R.id.ok_button)
                    .findViewById(R.id.ok_button_icon).setVisibility(View.VISIBLE);
            ViewGroup okButton = (ViewGroup) contentView.findViewById(R.id.ok_button);
            TextView okButtonPrice = (TextView) okButton.findViewById(R.id.ok_button_text);
            Button cancelButton = (Button) contentView.findViewById(R.id.cancel_button);
            TextView aSure = (TextView) contentView.findViewById(R.id.sure_text);

            ClanRole myRole = fragment.clan.getMyRole();
            // Only leaders and co-leaders get a priced OK button. Others see the no-right text,
            // and the cancel button, relabeled OK, is their only button.
            boolean leaderOrCoLeader = myRole == ClanRole.LEADER || myRole == ClanRole.CO_LEADER;

            aSure.setText(fragment.activity.getString(leaderOrCoLeader? R.string.clan_upgrade_are_you_sure
                    : R.string.clan_upgrade_no_right_to_upgrade_desc));
            if (leaderOrCoLeader) {
                // The price is costs[level], the same number shown on the upgrade view.
                okButtonPrice.setText(String.valueOf(info.costs[level]));
                ((ImageView) okButton.findViewById(R.id.ok_button_icon)).setImageResource(R.drawable.po_points);
                OneShotClickListener listener = new OneShotClickListener() {
                    @Override
                    public void onSingleClick(View okButton) {
                        UiHelper.showProgressOutside(buttonsContainer);
                        // The upgrade id sent is 1-based: index 0, the stadium, is sent as 1. The
                        // level sent is the current level, not the target level.
                        fragment.host.sendUpgrade(fragment.clan.clanId, index + 1, level,
                                new ClanPresenter.ClanCallback() {
                            @Override
                            public void onResult(Integer error, Clan clan) {
                                // If the fragment is no longer active, the result is dropped and
                                // the dialog stays as it is.
                                if (!fragment.isActive()) {
                                    return;
                                }

                                dialog.hideMainSheet();

                                // A null error means the request got no result and is shown as a
                                // network error. Code 0 is success, 7 shows the not-enough
                                // message, and 1, 2 and 5 show the no-permission message. Any
                                // other code appears in the unknown-error message.
                                if (error != null) {
                                    if (error == 0) {
                                        // The host receives the returned clan first, and then
                                        // refreshUpgrades rebinds the coins and all four views.
                                        fragment.host.updateClan(clan);
                                        fragment.refreshUpgrades();
                                        fragment.getGameActivity().showToast(
                                                fragment.activity.getString(R.string.clan_upgraded));
                                    } else if (error == 7) {
                                        fragment.getGameActivity().showToast(
                                                fragment.activity.getString(R.string.clan_not_enough));
                                    } else if (error == 1 || error == 2 || error == 5) {
                                        fragment.getGameActivity().showToast(
                                                fragment.activity.getString(R.string.clan_do_not_have_permission));
                                    } else {
                                        fragment.getGameActivity().showToast(
                                                fragment.activity.getString(R.string.clan_unknown_error, error));
                                    }
                                } else {
                                    fragment.getGameActivity().showToast(fragment.activity.getString(R.string.network_error));
                                }
                            }
                        });
                    }
                };
                TouchFeedback.addTouchFeedback(contentView.findViewById(R.id.ok_button))
                        .setOnClickListener(listener);
                cancelButton.setText(fragment.activity.getString(R.string.cancel));
            } else {
                okButton.setVisibility(View.GONE);
                cancelButton.setText(fragment.activity.getString(R.string.ok));
            }
            // Only closes the sheet, which also runs the dismiss action that clears
            // upgradeInProgress.
            TouchFeedback.addTouchFeedback(cancelButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.hideMainSheet();
                }
            });
            return contentView;
        }
    }
}
