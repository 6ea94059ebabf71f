/*
 * Stores one encoded card, an idle loadout, six shop slots, points per play and an XP bonus as
 * preference values from PreferenceStore. load fills most of the cached prefs, and the getters for
 * shops, points and XP bonus return those cached values, so load must have run first. The card and
 * idle getters reload their own keys. The save methods run an encoder (ShopConfig or RenraNexCode)
 * and write its fields into the matching prefs. Each shop slot is stored as a part id plus a
 * part-type id.
 */
package app.renranex;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvenix.smoqgames27.renraNex.RenraNexCard;
import com.solvenix.smoqgames27.renraNex.RenraNexPartType;

import app.ui.PreferenceStore;

public class RenraNexPrefs extends PreferenceStore {

    /**
     * These four hold the ShopConfig fields colors, parts1, parts2 and infos, written by
     * savePlayer and read back by getRenraNex.
     */
    private LongPref cashLimit = new LongPref("cl", 0);
    private LongPref playerOne = new LongPref("pl1", 0);
    private LongPref playerTwo = new LongPref("pl2", 0);
    private LongPref inventoryItems = new LongPref("il", 0);

    /**
     * Holds 1000 until setPointsPerPlay stores another value.
     */
    private LongPref pointsPerPlay = new LongPref("ppp", 1000);
    private LongPref xpBonus = new LongPref("ppxp", 0);

    /**
     * Low and high bits of the RenraNexCode written by saveIdle.
     */
    private LongPref idlePlayerOne = new LongPref("ipl1", 0);
    private LongPref idlePlayerTwo = new LongPref("ipl2", 0);

    /**
     * True until saveShops first runs.
     */
    private BooleanPref firstRefresh = new BooleanPref("firstRefresh", true);

    /**
     * Each slot keeps a part id, with -1 meaning empty, and a type id. Before any save, a slot
     * reads as part 0 of type 1, not as empty.
     */
    private IntPref shop1 = new IntPref("shop1", 0);
    private IntPref shop1Type = new IntPref("shop1t", 1);
    private IntPref shop2 = new IntPref("shop2", 0);
    private IntPref shop2Type = new IntPref("shop2t", 1);
    private IntPref shop3 = new IntPref("shop3", 0);
    private IntPref shop3Type = new IntPref("shop3t", 1);
    private IntPref shop4 = new IntPref("shop4", 0);
    private IntPref shop4Type = new IntPref("shop4t", 1);
    private IntPref shop5 = new IntPref("shop5", 0);
    private IntPref shop5Type = new IntPref("shop5t", 1);
    private IntPref shop6 = new IntPref("shop6", 0);
    private IntPref shop6Type = new IntPref("shop6t", 1);

    /**
     * Fills shops[ix] from one stored slot. An id of -1 stores null. An unknown type id leaves
     * shops[ix] untouched, which is null in the fresh array built by getShops.
     */
    private void resolveShop(IntPref shopN, RenraNexPart[] shops, IntPref shopNt, int ix) {
        if (shopN.getValue() != -1) {
            RenraNexPartType renraNexPartType = RenraNexPartType.getPartTypeFromId(shopNt.getValue());
            if (renraNexPartType != null) {
                shops[ix] = PartRegistry.getPartByIdAndType(shopN.getValue(), renraNexPartType);
            }
        } else {
            shops[ix] = null;
        }
    }

    public RenraNexPrefs(Context context) {
        super(context);
    }

    /**
     * getRenraNex, getIdleState and getIdleData reload their own keys, so they do not depend on
     * this having run.
     */
    @Override
    public void load() {
        SharedPreferences preferences = getPrefs();

        loadPlayers(preferences);
        loadShops(preferences);

        pointsPerPlay.load(preferences);
        xpBonus.load(preferences);

        idlePlayerOne.load(preferences);
        idlePlayerTwo.load(preferences);
    }

    public boolean isFirstRefresh() {
        return firstRefresh.getValue();
    }

    private void loadPlayers(SharedPreferences preferences) {
        cashLimit.load(preferences);
        playerOne.load(preferences);
        playerTwo.load(preferences);
        inventoryItems.load(preferences);
    }

    private void loadShops(SharedPreferences preferences) {
        firstRefresh.load(preferences);

        shop1.load(preferences);
        shop2.load(preferences);
        shop3.load(preferences);
        shop4.load(preferences);
        shop5.load(preferences);
        shop6.load(preferences);

        shop1Type.load(preferences);
        shop2Type.load(preferences);
        shop3Type.load(preferences);
        shop4Type.load(preferences);
        shop5Type.load(preferences);
        shop6Type.load(preferences);
    }

    public RenraNexCard getRenraNex() {
        SharedPreferences preferences = getPrefs();

        loadPlayers(preferences);
        return RenraNexCard.decode(new ShopConfig(cashLimit.getValue(), playerOne.getValue(), playerTwo.getValue(), inventoryItems.getValue()));
    }

    public RenraNexLoadout getIdleState() {
        SharedPreferences preferences = getPrefs();

        idlePlayerOne.load(preferences);
        idlePlayerTwo.load(preferences);
        return RenraNexLoadout.fromCode(new RenraNexCode(idlePlayerOne.getValue(), idlePlayerTwo.getValue()));
    }

    public RenraNexCode getIdleData() {
        SharedPreferences preferences = getPrefs();

        idlePlayerOne.load(preferences);
        idlePlayerTwo.load(preferences);
        return new RenraNexCode(idlePlayerOne.getValue(), idlePlayerTwo.getValue());
    }

    public long getPointsPerPlay() {
        return pointsPerPlay.getValue();
    }

    public RenraNexPart[] getShops() {

        RenraNexPart[] result = new RenraNexPart[6];

        resolveShop(shop1, result, shop1Type, 0);
        resolveShop(shop2, result, shop2Type, 1);
        resolveShop(shop3, result, shop3Type, 2);
        resolveShop(shop4, result, shop4Type, 3);
        resolveShop(shop5, result, shop5Type, 4);
        resolveShop(shop6, result, shop6Type, 5);

        return result;
    }

    public long getXpBonus() {
        return xpBonus.getValue();
    }

    /**
     * With the default of 0, a store that has never received a card reports itself as locked.
     */
    public boolean isLocked() {
        return inventoryItems.getValue() == 0;
    }

    /**
     * Splits renraNexCard.encode() across four prefs; getRenraNex reverses this through
     * RenraNexCard.decode.
     */
    public void savePlayer(RenraNexCard renraNexCard) {
        ShopConfig config = renraNexCard.encode();
        cashLimit.setValue(config.colors);
        playerOne.setValue(config.parts1);
        playerTwo.setValue(config.parts2);
        inventoryItems.setValue(config.infos);
    }

    public void saveIdle(RenraNexLoadout loadout) {
        RenraNexCode renraNexCode = loadout.toCode();

        idlePlayerOne.setValue(renraNexCode.lowBits);
        idlePlayerTwo.setValue(renraNexCode.highBits);
    }

    /**
     * Reads shops[0] to shops[5], so a shorter array throws ArrayIndexOutOfBoundsException. Also
     * clears the first-refresh flag.
     */
    public void saveShops(RenraNexPart[] shops) {
        firstRefresh.setValue(false);

        saveShop(shop1, shop1Type, shops[0]);
        saveShop(shop2, shop2Type, shops[1]);
        saveShop(shop3, shop3Type, shops[2]);
        saveShop(shop4, shop4Type, shops[3]);
        saveShop(shop5, shop5Type, shops[4]);
        saveShop(shop6, shop6Type, shops[5]);
    }

    public void setPointsPerPlay(long value) {
        pointsPerPlay.setValue(value);
    }

    public void setXpBonus(long value) {
        xpBonus.setValue(value);
    }


    /**
     * A null part is stored as -1 in both prefs, which resolveShop reads back as an empty slot.
     * Otherwise the part id and its type id are stored.
     */
    private void saveShop(PreferenceStore.IntPref shopPref, PreferenceStore.IntPref shopTypePref, RenraNexPart part) {
        shopPref.setValue(part == null ? -1 : part.partId);
        shopTypePref.setValue(part != null ? part.type.getId() : -1);
    }
}
