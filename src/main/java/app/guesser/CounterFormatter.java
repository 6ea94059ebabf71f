package app.guesser;

import java.util.ArrayList;
import java.util.List;

/**
 * The Which-Team level table: the teams of each level, in grid order. A team's index in its
 * level's list is the index SelectionStore keeps. Club ids are those of clubs.json, nation ids the
 * codes of nations.json; the shipped data has fewer teams than the levels hold, so the list wraps
 * round and later levels repeat earlier teams.
 */
public abstract class CounterFormatter {

    static final int TEAMS_PER_LEVEL = 10;

    static final int[] CLUBS = {10, 102, 103, 104, 105, 106, 131681, 108, 109, 110, 111, 112, 113, 114, 115, 116,
            117, 118, 119, 120, 121, 122, 123, 124, 125, 126, 127, 128, 129, 130, 131, 132};

    static final int[] NATIONS = {1, 4, 7, 10, 13, 14, 18, 25, 27, 34, 36, 37, 38, 42, 45, 46, 47, 52, 54, 55, 83,
            95, 163, 167, 183, 195};

    /** A new list on each call, since callers set the teams' saved flags. */
    public static List teamsForLevel(int level) {
        List all = new ArrayList();
        int c = 0;
        int n = 0;
        // Two clubs, then a nation, until both lists are used up.
        while (c < CLUBS.length || n < NATIONS.length) {
            for (int k = 0; k < 2 && c < CLUBS.length; k++, c++) {
                all.add(new SelectedTeam(CLUBS[c], "club", false));
            }
            if (n < NATIONS.length) {
                all.add(new SelectedTeam(NATIONS[n++], "nation", true));
            }
        }

        List teams = new ArrayList();
        for (int i = 0; i < TEAMS_PER_LEVEL; i++) {
            teams.add(all.get((level * TEAMS_PER_LEVEL + i) % all.size()));
        }
        return teams;
    }
}
