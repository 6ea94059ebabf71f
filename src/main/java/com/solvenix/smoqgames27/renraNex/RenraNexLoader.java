/*
 * Installs a player avatar on the device, either from a server result or as a default, and shows
 * it. loadRenraNex decodes the avatar and loadout, stores them with points and xp in
 * RenraNexPrefs, and rebuilds the saved skill tree progress from six bit masks.
 * createDefaultRenraNex stores a bearded default with an empty loadout and cleared progress. Both
 * end in showCard, which renders the portrait and makes the built PlayerCard the inventory's
 * selected card.
 */
package com.solvenix.smoqgames27.renraNex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.model.PlayerCard;
import app.renranex.RenraNexCode;
import app.renranex.RenraNexLoadout;
import app.renranex.RenraNexPrefs;
import app.renranex.ShopConfig;
import app.skilltree.MissionProgressDao;

import java.util.ArrayList;
import java.util.List;

public abstract class RenraNexLoader {

    /**
     * Progress is cleared and rewritten before showCard because createCard computes stats from
     * MissionProgressDao. The tree numbers 1 to 6 pair with the six masks in order.
     */
    public static RenraNexCard loadRenraNex(MainActivity context, ViewGroup container, RenraNexCloudFunDao.RenraNexResult result) {
        ShopConfig shopConfig = new ShopConfig(result.colors, result.parts1, result.parts2, result.infos);
        RenraNexCard renraNex = RenraNexCard.decode(shopConfig);
        RenraNexPrefs renraNexPrefs = context.getOpenPackComponent().getSeasonTickets().getProManager();
        renraNexPrefs.savePlayer(renraNex);
        RenraNexCode inventoryCode = new RenraNexCode(result.inventoryParts1, result.inventoryParts2);
        RenraNexLoadout inventory = RenraNexLoadout.fromCode(inventoryCode);
        renraNexPrefs.saveIdle(inventory);
        renraNexPrefs.setPointsPerPlay(result.points);
        renraNexPrefs.setXpBonus(result.exp);

        MissionProgressDao dao = new MissionProgressDao(context);
        dao.clear();
        List<MissionProgressDao.NodeEntry> entries = new ArrayList<>();
        entries.addAll(bitsToSkills(1, result.skillTree1));
        entries.addAll(bitsToSkills(2, result.skillTree2));
        entries.addAll(bitsToSkills(3, result.skillTree3));
        entries.addAll(bitsToSkills(4, result.skillTree4));
        entries.addAll(bitsToSkills(5, result.skillTree5));
        entries.addAll(bitsToSkills(6, result.skillTree6));
        dao.insertAll(entries);
        showCard(context, container, renraNex);
        return renraNex;
    }

    public static void createDefaultRenraNex(MainActivity context, ViewGroup container) {
        RenraNexPrefs renraNexPrefs = context.getOpenPackComponent().getSeasonTickets().getProManager();
        // When the prefs report locked, nothing is stored or shown.
        if (!renraNexPrefs.isLocked()) {
            RenraNexCard renraNex = RenraNexCard.createDefault(true);
            renraNexPrefs.savePlayer(renraNex);
            renraNexPrefs.saveIdle(new RenraNexLoadout());
            renraNexPrefs.setPointsPerPlay(0L);
            renraNexPrefs.setXpBonus(0L);
            // With progress cleared, the shown card gets only the base 45 and part bonuses.
            MissionProgressDao dao = new MissionProgressDao(context);
            dao.clear();
            showCard(context, container, renraNex);
        }
    }

    /**
     * The view is never attached to a window, so it is measured and laid out at exactly x by y
     * before drawing; both values must be positive for createBitmap.
     */
    private static Bitmap renderToBitmap(View view, int x, int y) {
        view.measure(
                View.MeasureSpec.makeMeasureSpec(x, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(y, View.MeasureSpec.EXACTLY)
        );
        view.layout(0, 0, x, y);
        Bitmap bitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    // Each set bit of the mask marks an unlocked node at that index in the given tree.
    private static List<MissionProgressDao.NodeEntry> bitsToSkills(int level, long skills) {
        List<MissionProgressDao.NodeEntry> entries = new ArrayList<>();
        // toBinaryString puts the highest set bit first, so the string is reversed to make index i
        // match bit i. For example, 5 (binary 101) gives nodes 0 and 2, and a negative mask yields
        // 64 digits with bit 63 included.
        String skillsBinary = Long.toBinaryString(skills);
        skillsBinary = new StringBuilder(skillsBinary).reverse().toString();
        for (int i = 0; i < skillsBinary.length(); i++) {
            char c = skillsBinary.charAt(i);
            if (c == '1') {
                entries.add(new MissionProgressDao.NodeEntry(level, i));
            }
        }
        return entries;
    }

    private static void showCard(MainActivity context, ViewGroup container, RenraNexCard renraNex) {
        inflatePortrait(context, container, renraNex);
        PlayerCard card = renraNex.createCard(
                context,
                context.getOpenPackComponent().getClubsData(),
                context.getOpenPackComponent().getLeaguesData()
        );

        context.getOpenPackComponent().getInventory().setSelectedCard(card);
    }

    /**
     * Inflates the layout without attaching it, colors its parts, and stores a portrait half as
     * wide as the container and two thirds as tall, for example 300 by 200 for a 600 px container.
     * The container needs a width of at least 4 px, or one side of the bitmap reaches 0.
     */
    public static void inflatePortrait(Activity activity, ViewGroup container, RenraNexCard renraNex) {
        ViewGroup characterView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.renranex_character_layout_portrait, container, false);
        RenraNexCreatorFragment.updateColoredParts(renraNex, characterView);
        int size = container.getWidth() / 2;
        renraNex.portrait = renderToBitmap(characterView, size, size * 2 / 3);
    }
}
