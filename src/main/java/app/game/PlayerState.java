/*
 * Keeps the player's profile in the private "state" shared preferences and mirrors most values in
 * fields. reload runs loadState, which must come before the currency methods: it creates the user
 * id that keys each EncryptedLong, then reads currencies, counters, flags, best packs and the main
 * squad. Setters update the field and commit the matching key at once, while lcl, showPcs,
 * firstStart, formations, sbc marks and non-main squads are read from preferences on each call
 * instead of being cached. Currency-like values are stored as Base64 strings of EncryptedLong
 * values.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.EncryptedLong;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class PlayerState {
    private final Context context;
    /**
     * Stored under key "hhhh" with a default of 20 and read through getHearts, which clamps the
     * value.
     */
    private EncryptedLong hearts;
    /**
     * Loaded from "tokens" but never written here; getPpp returns it.
     */
    private EncryptedLong tokens;
    private int bonus;
    private int matchesBonus;
    private int openedPackCount;
    private int tradeLevel;
    private int clanAge;
    private int lpFriendly, lpChamp;
    private long lastUpdateTime;

    private EncryptedLong memory;
    private EncryptedLong puzzleScore;

    private EncryptedLong dhs;

    private int room;
    /**
     * Cached main squad: 11 ids after a load, or the whole list passed to saveSquad or
     * saveSquadFull for the empty squad name.
     */
    private List squad = new ArrayList();

    private String userId;

    private int badgeConv;
    /**
     * Empty unless a best pack has been saved; after a reload it holds exactly 9 ids.
     */
    private List bestPacks = new ArrayList();

    private boolean rated;
    private boolean promo;
    private boolean soundOn;

    private boolean youTubeClicked;
    private boolean facebookClicked;
    private boolean instaPackClicked;

    /**
     * Generated and stored on first request by getInvitationCode.
     */
    private String invitationCode;

    private int kit;

    private int clanMatchNum;


    private String clanBadgeCreator;

    public PlayerState(Context context) {
        this.context = context;
    }

    private void loadState() {
        SharedPreferences prefs = prefs();

        // The user id is created before any currency because loadCurrency passes it to each
        // EncryptedLong; moving this later would build the first run's currencies with a null id.
        userId = prefs.getString("userId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            putString("userId", userId);
        }

        hearts = loadCurrency(prefs, "hhhh", 20);
        tokens = loadCurrency(prefs, "tokens", 0);

        invitationCode = prefs.getString("invitationCode", null);
        tradeLevel = prefs.getInt("tradeLevel", 1);
        clanAge = prefs.getInt("clanAge", 0);

        badgeConv = prefs.getInt("badge_conv", 0);
        kit = prefs.getInt("kit", 0);

        bonus = prefs.getInt("bonus", 151);
        matchesBonus = prefs.getInt("matches_bonus", 30);

        lpFriendly = prefs.getInt("lpfriendly", 0);
        lpChamp = prefs.getInt("lpchamp", 0);
        memory = loadCurrency(prefs, "memory", 0);
        dhs = loadCurrency(prefs, "dhs", 0);
        puzzleScore = loadCurrency(prefs, "twotousandfortyeight", 0);
        room = prefs.getInt("room", 0);
        rated = prefs.getBoolean("rated", false);
        promo = prefs.getBoolean("promo3", false);
        youTubeClicked = prefs.getBoolean("you_tube_clicked", false);
        instaPackClicked = prefs.getBoolean("insta_pack_clicked", false);
        facebookClicked = prefs.getBoolean("facebook_clicked", false);
        soundOn = prefs.getBoolean("soundOn", true);

        List bestPacks = new ArrayList();
        int i = 0;
        // Best packs load only if slot 0 exists; then all 9 slots are read and any missing one
        // becomes 0, otherwise the list stays empty.
        if (prefs.contains(bestPackKey(0))) {
            while (i < 9) {
                int bestCloudPackText = prefs.getInt(bestPackKey(i), 0);
                bestPacks.add(bestCloudPackText);
                i++;
            }
        }
        this.bestPacks = bestPacks;

        // Only the main squad is cached, and only its first 11 slots, even if saveSquadFull stored
        // 23.
        squad = loadSquad("", prefs);

        openedPackCount = prefs.getInt("openedPackCount", 0);
        lastUpdateTime = prefs.getLong("lastUpdateTime", 0);

        clanBadgeCreator = prefs.getString("clanBadgeCreator", null);

        clanMatchNum = prefs.getInt("clanMatchNum", 0);
    }

    /**
     * Reads 11 ids from keys "squad<name>_<i>", e.g. name "" and slot 3 gives "squad_3" and name
     * "B" gives "squadB_3"; missing slots read as 0.
     */
    private List loadSquad(String squadName, SharedPreferences prefs) {
        List squad = new ArrayList();
        for (int i = 0; i < 11; i++) {
            int teamId = prefs.getInt(squadKey(squadName, i), 0);
            squad.add(teamId);
        }
        return squad;
    }

    /**
     * Same keys as loadSquad over 23 slots, so its first 11 entries are the squad loadSquad
     * returns.
     */
    private List loadSquadFull(String squadName, SharedPreferences prefs) {
        List squad = new ArrayList();
        for (int i = 0; i < 23; i++) {
            int teamId = prefs.getInt(squadKey(squadName, i), 0);
            squad.add(teamId);
        }
        return squad;
    }

    /**
     * Each helper commits synchronously in its own transaction, so the write is stored before it
     * returns.
     */
    private void removeKey(String key) {
        SharedPreferences.Editor edit = prefs().edit();
        edit.remove(key);
        edit.commit();
    }

    private void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = prefs().edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    private void putInt(String key, int value) {
        SharedPreferences.Editor edit = prefs().edit();
        edit.putInt(key, value);
        edit.commit();
    }

    private void putLong(String key, long value) {
        SharedPreferences.Editor edit = prefs().edit();
        edit.putLong(key, value);
        edit.commit();
    }

    private void putString(String key, String value) {
        SharedPreferences.Editor edit = prefs().edit();
        edit.putString(key, value);
        edit.commit();
    }

    private String bestPackKey(int i) {
        return "bestpack_conv_" + i;
    }

    private SharedPreferences prefs() {
        // Every read and write goes through the private "state" file, fetched anew on each call.
        return context.getSharedPreferences("state", Context.MODE_PRIVATE);
    }

    private String squadKey(String squadName, int i) {
        return "squad" + squadName + "_" + i;
    }

    /**
     * An sbc mark is only a key's presence: markSbc stores 1 under "sbc_<id>" and removeSbc
     * deletes it.
     */
    public boolean hasSbc(String id) {
        return prefs().contains("sbc_" + id);
    }

    /**
     * A stored key is decoded from its Base64 string; an absent key gets the default, and nothing
     * is written back until a setter saves it. It uses the current userId, so loadState's id must
     * exist first.
     */
    public EncryptedLong loadCurrency(SharedPreferences prefs, String key, long defaultAmount) {
        EncryptedLong currency = new EncryptedLong(userId);
        if (prefs.contains(key)) {
            currency.setFromBase64(prefs.getString(key, ""));
        } else {
            currency.setEncryptedValue(defaultAmount);
        }
        return currency;
    }

    public void reload() {
        loadState();
    }

    public void setBadgeConv(int newBadgeConv) {
        this.badgeConv = newBadgeConv;
        putInt("badge_conv", newBadgeConv);
    }

    /**
     * Needs at least 9 Integer entries; the field keeps a copy of the whole list while only the
     * first 9 are stored, in one commit.
     */
    public void saveBestPacks(List bestPacks) {
        SharedPreferences.Editor edit = prefs().edit();
        this.bestPacks = new ArrayList(bestPacks);
        for (int i = 0; i < 9; i++) {
            edit.putInt(bestPackKey(i), (Integer) bestPacks.get(i));
        }
        edit.commit();
    }


    /**
     * Each score setter updates the EncryptedLong and stores its Base64 form under the same key
     * loadState reads.
     */
    public void setPuzzleScore(long score) {
        puzzleScore.setEncryptedValue(score);
        putString("twotousandfortyeight", puzzleScore.toBase64());
    }

    public void setDhs(long score) {
        dhs.setEncryptedValue(score);
        putString("dhs", dhs.toBase64());
    }

    public void setMemory(long score) {
        memory.setEncryptedValue(score);
        putString("memory", memory.toBase64());
    }

    public void setLcl(long v) {
        putLong("lcl", v);
    }

    public void setClanBadgeCreator(String v) {
        this.clanBadgeCreator = v;
        putString("clanBadgeCreator", v);
    }

    public void markFirstStartDone() {
        putBoolean("firstStart", false);
    }

    public void markInstaPackClicked() {
        this.instaPackClicked = true;
        putBoolean("insta_pack_clicked", true);
    }

    public void setKit(int kit) {
        this.kit = kit;
        putInt("kit", kit);
    }

    public void setLpFriendly(int v) {
        this.lpFriendly = v;
        putInt("lpfriendly", v);
    }

    public void setLpChamp(int v) {
        this.lpChamp = v;
        putInt("lpchamp", v);
    }


    public void setLastUpdateTime(long v) {
        this.lastUpdateTime = v;
        putLong("lastUpdateTime", v);
    }

    public void setMatchesBonus(int v) {
        this.matchesBonus = v;
        putInt("matches_bonus", v);
    }

    /**
     * Writes the first 11 entries in one commit; only the empty squad name also replaces the
     * cache, and a shorter list or a non-Integer entry throws.
     */
    public void saveSquad(String squadName, List conv) {
        SharedPreferences.Editor edit = prefs().edit();

        if ("".equals(squadName)) {
            this.squad = new ArrayList(conv);
        }

        for (int i = 0; i < 11; i++) {
            edit.putInt(squadKey(squadName, i), (Integer) conv.get(i));
        }
        edit.commit();
    }

    public void markSbc(String id) {
        putInt("sbc_" + id, 1);
    }

    /**
     * For the main squad i must fall within the cached list, 0..10 after a load or 0..22 after
     * saveSquadFull, or the set throws before anything is stored.
     */
    public void setSquadPlayer(String squadName, int i, int value) {
        if ("".equals(squadName)) {
            squad.set(i, value);
        }
        putInt(squadKey(squadName, i), value);
    }

    public int getBadgeConv() {
        return badgeConv;
    }

    /**
     * Like saveSquad over 23 slots; saving the main squad makes getSquad("") return all 23 entries
     * until the next reload trims the cache to 11.
     */
    public void saveSquadFull(String squadName, List list) {
        SharedPreferences.Editor edit = prefs().edit();

        if ("".equals(squadName)) {
            this.squad = new ArrayList(list);
        }

        for (int i = 0; i < 23; i++) {
            edit.putInt(squadKey(squadName, i), (Integer) list.get(i));
        }
        edit.commit();
    }

    public List getBestPacks() {
        return bestPacks;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
        putInt("bonus", bonus);
    }

    public int getPuzzleScore() {
        // Decrypts, narrows to int and clamps negatives to 0; getDhs and getMemory do the same.
        int val = (int) puzzleScore.decryptStoredValue();
        if (val < 0) {
            val = 0;
        }
        return val;
    }

    public void markShowPcs() {
        putBoolean("showPcs", true);
    }

    public int getDhs() {
        int ret = (int) dhs.decryptStoredValue();
        if (ret < 0) {
            ret = 0;
        }

        return ret;
    }

    public void markYouTubeClicked() {
        youTubeClicked = true;
        putBoolean("you_tube_clicked", true);
    }

    public int getMemory() {
        int val = (int) memory.decryptStoredValue();
        if (val < 0) {
            val = 0;
        }
        return val;
    }

    public void setFormation(String term, String game) {
        putString(term + "_formation", game);
    }

    public long getLcl() {
        return prefs().getLong("lcl", 0);
    }


    public void markRated() {
        rated = true;
        putBoolean("rated", true);
    }


    public int getClanAge() {
        return clanAge;
    }

    public void removeSbc(String id) {
        removeKey("sbc_" + id);
    }

    public String getClanBadgeCreator() {
        return clanBadgeCreator;
    }



    public void spendHearts(int amount) {
        // Subtracts from the clamped count and stores the result, e.g. 20 hearts minus 3 stores
        // 17.
        int newValue = getHearts() - amount;
        hearts.setValue(newValue);
        putString("hhhh", hearts.toBase64());
    }

    public int getHearts() {
        int value = (int) hearts.decryptStoredValue();
        // Values outside 0..1000 fall back to 10.
        if (value < 0 || value > 1000) {
            value = 10;
        }
        return value;
    }

    public boolean isInstaPackClicked() {
        return instaPackClicked;
    }

    public String getInvitationCode(Random rand) {
        // The code is made once and persisted, so later calls ignore rand.
        if (invitationCode == null) {
            invitationCode = InviteCodes.generateCode(rand);
            putString("invitationCode", invitationCode);
        }
        return invitationCode;
    }

    public boolean isRated() {
        return rated;
    }

    public int getKit() {
        return kit;
    }

    public boolean isYouTubeClicked() {
        return youTubeClicked;
    }

    public int getLpFriendly() {
        return lpFriendly;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getMatchesBonus() {
        return matchesBonus;
    }

    public List getSquad(String squadName) {
        // The main squad comes from the cache as the live list, so changes to it alter the cache
        // without saving; other names are read from preferences each time.
        if ("".equals(squadName)) {
            return squad;
        }
        SharedPreferences prefs = prefs();
        return loadSquad(squadName, prefs);
    }


    public List getSquadFull(String squadName) {
        // Always reads from preferences, even for the main squad, so it reflects what was
        // committed rather than the cache.
        SharedPreferences prefs = prefs();
        return loadSquadFull(squadName, prefs);
    }

    public int getOpenedPackCount() {
        return openedPackCount;
    }


    public int getBonus() {
        return bonus;
    }

    public boolean isShowPcs() {
        return prefs().getBoolean("showPcs", false);
    }

    public String getFormation(String term) {
        // Read from "<term>_formation" on each call; null when never saved.
        return prefs().getString(term + "_formation", null);
    }

    public void incrementOpenedPackCount() {
        // Pre-increments the field, then stores the new count.
        putInt("openedPackCount", ++openedPackCount);
    }

    public boolean isFirstStart() {
        // Defaults to true until markFirstStartDone stores false.
        return prefs().getBoolean("firstStart", true);
    }

    /**
     * True once startSession has stored the "promo3" flag; until then the splash asks the server.
     */
    public boolean isLoaded() {
        return promo;
    }

    public void startSession() {
        promo = true;
        putBoolean("promo3", true);
    }

    /**
     * The stored tokens value, sent to the server under "ppp".
     */
    public int getPpp() {
        // Unlike the score getters, no clamp is applied.
        return (int) tokens.decryptStoredValue();
    }

    public int getLevel() {
        return tradeLevel;
    }

    /**
     * Champions points: added to the stored "lpchamp" value.
     */
    public void addExperience(int points) {
        setLpChamp(lpChamp + points);
    }

    /**
     * Card ids of the main squad (the empty squad name).
     */
    public Set getCardIdSet() {
        // A new set, so duplicate ids collapse: a squad of [5, 5, 0, ...] gives {5, 0}.
        return new HashSet(squad);
    }

    public Set getKnownNames() {
        // Copies the stored set so callers can change the result without touching the instance
        // preferences returned.
        return new HashSet(prefs().getStringSet("knownNames", new HashSet<String>()));
    }
}
