/*
 * Backs the clan create and edit screen by giving CreateClanFragment a working clan and turning
 * its edits into server requests. The constructor either builds a fresh clan with the default
 * badge, the default kit and random name parts, or builds a working Clan from an existing one and
 * takes its name indices. Badge and kit edits open sub-screens seeded from the working copy.
 * Create and update pack the badge into three values and the kit into a pair of longs before
 * calling ClanDataLoader, and the fragment's callbacks then lead to saveClan and showClan.
 */
package com.solvenix.smoqgames27.clans;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.badgecreator.BadgeCreatorHost;
import com.solvenix.smoqgames27.badgecreator.CustomBadge;
import com.solvenix.smoqgames27.kitcreator.CustomKit;

import badges.BadgeData;
import badges.BadgeRenderer;
import app.game.MainActivity;
import app.kit.ui.CustomKitPresenter;
import app.kit.ui.KitLoader;
import app.kit.ui.LongPair;
import app.ui.Screen;

public class ClanEditor implements Screen, CreateClanFragment.CreateClanController {
    private MainActivity context;
    /**
     * Clan passed in by the caller, or null when creating; isUnchanged compares against it and
     * saveClan copies server results into it.
     */
    private Clan originalClan;
    private boolean isNew;
    /**
     * Working clan that the fragment, badge and kit views read; for an existing clan it is a new
     * Clan object built from originalClan.
     */
    private Clan currentClan;
    /**
     * Indices into ClanHelper.clanNameParts that the fragment uses as starting picker values for a
     * new clan.
     */
    private int nameIndex1;
    private int nameIndex2;

    public ClanEditor(MainActivity context, Clan clan) {
        this.context = context;
        originalClan = clan;
        isNew = clan==null;
        if(isNew) {
            currentClan = new Clan(BadgeRenderer.createDefaultBadge(), KitLoader.defaultKit());
            // Each index is drawn from 0 to length - 1, so 5 parts give values 0..4, and both
            // parts may land on the same word.
            nameIndex1 = context.random.nextInt(ClanHelper.clanNameParts.length);
            nameIndex2 = context.random.nextInt(ClanHelper.clanNameParts.length);
        } else {
            currentClan = new Clan(clan);
            nameIndex1 = currentClan.name1;
            nameIndex2 = currentClan.name2;
        }

    }

    @Override
    public Fragment getFragment() {
        // Each call builds a new fragment that holds this editor as its controller.
        return CreateClanFragment.newInstance(this);
    }

    @Override
    public void saveClan(Clan clanData) {
        // Copies the result into the object the caller passed in, so other holders of that object
        // see the new data; for a new clan nothing is copied.
        if (originalClan != null) {
            originalClan.copyFrom(clanData);
        }
        ClanStateHolder.INSTANCE.updateClanResult(originalClan);

    }

    @Override
    public CustomBadge getBadge() {
        return currentClan.badge;
    }

    @Override
    public CustomKit getKit() {
        return currentClan.kit;
    }

    @Override
    public void updateClan(int nameIndex1, int nameIndex2, int openIndex, final ClanDataLoader.ClanCallback callback) {

        ClanDataLoader loader = new ClanDataLoader(context);
        BadgeData badgeData = BadgeRenderer.toBadgeData(currentClan.badge);
        LongPair packedKit = KitLoader.packKit(currentClan.kit);
        loader.requestChangeClanInfo(currentClan.clanId, badgeData.badge1, badgeData.badge2, badgeData.badge3,
                packedKit.first, packedKit.second, nameIndex1, nameIndex2, openIndex, new ClanDataLoader.ClanCallback() {
            @Override
            public void onClanResult(Integer result, ClanData clanData) {
                callback.onClanResult(result, clanData);
            }
        });
    }

    @Override
    public void showClan(Clan clan) {
        // Navigation is cleared first, then the clan screen is shown for the given clan.
        context.clearNavigation();
        context.showScreen(new ClanPresenter(context, clan));
    }

    @Override
    public int getNameIndex2() {
        return nameIndex2;
    }


    @Override
    public void createClan(int nameIndex1, int nameIndex2, int openIndex, final CustomBadge badge, final ClanDataLoader.ClanDataCallback clanCallback) {
        ClanDataLoader loader = new ClanDataLoader(context);
        BadgeData badgeData = BadgeRenderer.toBadgeData(badge);
        LongPair packedKit = KitLoader.packKit(getKit());
        loader.requestCreateClan(badgeData.badge1, badgeData.badge2, badgeData.badge3,
                packedKit.first, packedKit.second, nameIndex1, nameIndex2,
                context.getPlayerName(),openIndex, clanCallback);
    }

    @Override
    public void changeBadge() {
        // The badge chosen in the creator is stored in the profile as Gson JSON.
        final ClanEditor editor = this;
        context.showScreen(new BadgeCreatorHost(context, getBadge(), (customBadge) -> {
            editor.context.getProfile().setClanBadgeCreator(new com.google.gson.Gson().toJson(customBadge));

        }));
    }

    @Override
    public int getNameIndex1() {
        return nameIndex1;
    }


    @Override
    public void changeKit() {
        context.showScreen(new CustomKitPresenter(context, getKit(),
                getBadge(), new CustomKitPresenter.KitStorage() {
            @Override
            public CustomKit createKit() {

                throw  new RuntimeException("Empty custom clan kit!");
            }

            @Override
            public void saveKit(CustomKit kit) {
                currentClan.kit = kit;
            }
        }));
    }

    @Override
    public boolean isUnchanged(int nameIndex1, int nameIndex2, int openIndex) {
        BadgeData a = BadgeRenderer.toBadgeData(originalClan.badge);
        BadgeData b = BadgeRenderer.toBadgeData(currentClan.badge);
        boolean badgeSame = a.badge2 == b.badge2 && a.badge3 == b.badge3
                && a.badge1 == b.badge1;

        LongPair packedOriginalKit = KitLoader.packKit(originalClan.kit);
        LongPair packedKit = KitLoader.packKit(currentClan.kit);

        boolean kitSame = packedOriginalKit.first == packedKit.first
                && packedOriginalKit.second == packedKit.second;

        return originalClan.open==openIndex && originalClan.name1 == nameIndex1
                && originalClan.name2 == nameIndex2 && badgeSame && kitSame;
    }

    @Override
    public boolean isNewClan() {
        return isNew;
    }

    @Override
    public Clan getClan() {
        return currentClan;
    }
}
