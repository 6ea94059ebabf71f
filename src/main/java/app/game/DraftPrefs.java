/*
 * Keeps one draft session in shared preferences and mirrors it in fields: the seed, formation,
 * manager, state, bot flag, ticket, a squad of slots and up to four pairs of picks. load must run
 * before the getters show saved data. Each setter writes the field and its preference together.
 * addPick records a pair of picks and moves the state to 3 when the round ends.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DraftPrefs extends PreferenceStore {
    private String formation;
    private int seed;
    private int manager;
    private int state;
    private boolean bot;
    private String ticket;
    /**
     * Card values by slot: 23 entries once saved, but load fills only 11 zeros when nothing has
     * been saved.
     */
    public List squad = new ArrayList();
    /**
     * Parallel lists: index i of each holds one of the two values of pick i.
     */
    public List firstPicks = new ArrayList();
    public List secondPicks = new ArrayList();

    public DraftPrefs(Context context) {
        super(context);
    }

    private String firstPickKey(int index) {
        return "draftList1_" + index;
    }

    private String secondPickKey(int index) {
        return "draftList2_" + index;
    }

    private String squadKey(int index) {
        return "draftSquad_" + index;
    }

    public void setSeed(int i) {
        this.seed = i;
        putInt("draftSeed", i);
    }

    /**
     * Needs at least 23 entries. The field keeps a copy of the whole list, but only the first 23
     * are saved. With fewer entries, get throws before commit, so the field changes but nothing is
     * saved.
     */
    public void setSquad(List list) {
        SharedPreferences.Editor editor = getPrefs().edit();
        this.squad = new ArrayList(list);
        for (int i = 0; i < 23; i++) {
            editor.putInt(squadKey(i), ((Integer) list.get(i)).intValue());
        }
        editor.commit();
    }

    public void setFormation(String str) {
        this.formation = str;
        putString("draftFormation", str);
    }

    public void setState(int i) {
        this.state = i;
        putInt("draftState", i);
    }

    public void setTicket(String ticket2) {
        this.ticket = ticket2;
        putString("ticket", ticket2);
    }

    @Override
    public void load() {
        SharedPreferences prefs = getPrefs();
        this.bot = prefs.getBoolean("draft_bot", false);
        this.state = prefs.getInt("draftState", 0);
        // A missing ticket gives a new random UUID on each load, and it is not saved here, so it
        // keeps changing until setTicket stores one.
        this.ticket = prefs.getString("ticket", UUID.randomUUID().toString());
        this.firstPicks = new ArrayList();
        this.secondPicks = new ArrayList();
        // Reads pairs up to the first slot where either value is missing, and at most four pairs.
        for (int i = 0; i < 4; i++) {
            String str = firstPickKey(i);
            String str2 = secondPickKey(i);
            int intValue = prefs.getInt(str, -1);
            int intValue2 = prefs.getInt(str2, -1);
            if (intValue == -1 || intValue2 == -1) {
                break;
            }
            this.firstPicks.add(Integer.valueOf(intValue));
            this.secondPicks.add(Integer.valueOf(intValue2));
        }
        this.squad = new ArrayList();
        // Whether slot 0 exists decides the shape: a saved squad is read as 23 values, otherwise
        // 11 zero placeholders are used.
        if (prefs.contains(squadKey(0))) {
            for (int i2 = 0; i2 < 23; i2++) {
                int i3 = prefs.getInt(squadKey(i2), 0);
                this.squad.add(Integer.valueOf(i3));
            }
        } else {
            for (int i4 = 0; i4 < 11; i4++) {
                this.squad.add(Integer.valueOf(0));
            }
        }
        this.formation = prefs.getString("draftFormation", null);
        // -1 means no seed, the same value reset writes.
        this.seed = prefs.getInt("draftSeed", -1);
        this.manager = prefs.getInt("draftManager", 0);
    }

    /**
     * Saves the new pair at index equal to the current count, so picks must be added here in
     * order. The draft ends (state 3) when the second value beats the first, or after the fourth
     * pick. For example, picks (5,3) then (4,7) end at the second pick, since 7 > 4.
     */
    public void addPick(int i, int i2) {
        SharedPreferences.Editor editor = getPrefs().edit();
        int pickCount = this.firstPicks.size();
        editor.putInt(firstPickKey(pickCount), i);
        editor.putInt(secondPickKey(pickCount), i2);
        this.firstPicks.add(Integer.valueOf(i));
        this.secondPicks.add(Integer.valueOf(i2));
        if (i2 > i || pickCount + 1 >= 4) {
            this.state = 3;
            editor.putInt("draftState", 3);
        }
        editor.commit();
    }

    /**
     * Puts all draft keys and fields back to their defaults; the ticket and the bot flag are kept.
     */
    public void reset() {
        setState(0);
        removePref(firstPickKey(0));
        removePref(firstPickKey(1));
        removePref(firstPickKey(2));
        removePref(firstPickKey(3));
        this.firstPicks.clear();
        removePref(secondPickKey(0));
        removePref(secondPickKey(2));
        removePref(secondPickKey(1));
        removePref(secondPickKey(3));
        this.secondPicks.clear();
        setFormation(null);
        setManager(0);
        clearSquad();
        setSeed(-1);
    }

    /**
     * Writes 23 zero slots, so later loads read a 23-entry squad rather than load's 11-slot
     * fallback.
     */
    public void clearSquad() {
        SharedPreferences.Editor editor = getPrefs().edit();
        this.squad = new ArrayList();
        for (int i = 0; i < 23; i++) {
            this.squad.add(Integer.valueOf(0));
            editor.putInt(squadKey(i), 0);
        }
        editor.commit();
    }

    public boolean isBot() {
        return this.bot;
    }

    public int getManager() {
        return this.manager;
    }

    public List getFirstPicks() {
        return this.firstPicks;
    }

    public List getSecondPicks() {
        return this.secondPicks;
    }

    public int getSeed() {
        return this.seed;
    }

    public List getSquad() {
        return this.squad;
    }

    public String getFormation() {
        return this.formation;
    }

    public int getState() {
        return this.state;
    }

    public int getPickCount() {
        return getFirstPicks().size();
    }

    /**
     * If the last pair's first value is greater than its second, that pick is done and the count
     * is returned. Otherwise, on a tie or a higher second value, the last index is returned again.
     * For example, a single pick (6,2) gives 1 and (3,3) gives 0.
     */
    public int getNextPickIndex() {
        int pickCount = getPickCount();
        if (pickCount != 0) {
            List firstPicks2 = getFirstPicks();
            int i = pickCount - 1;
            return ((Integer) firstPicks2.get(i)).intValue() > ((Integer) getSecondPicks().get(i)).intValue() ? pickCount : i;
        }
        return 0;
    }

    public void setBot(boolean bot2) {
        this.bot = bot2;
        putBoolean("draft_bot", bot2);
    }

    public void setManager(int i) {
        this.manager = i;
        putInt("draftManager", i);
    }
}
