/*
 * Requires at least minCount cards whose getDefending() equals nationId. The public constructor
 * looks the id up in a LeagueIndex, keeps that entry's shortName and hands it to the private
 * constructor. describe later turns that name into display text through UiHelper.getStringOrThrow,
 * and countPlayers supplies both its suffix and the test in matches.
 */
package app.sbc;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.model.CardView;
import app.model.League;
import app.model.LeagueIndex;
import app.util.UiHelper;

public class NationRequirement implements SbcRequirement {
    private int nationId;
    private String nationName;
    private int minCount;

    /**
     * findNation is evaluated first, so a missing id throws RuntimeException before any field is
     * set.
     */
    public NationRequirement(int nationId, int minCount, LeagueIndex nationIndex) {
        this(findNation(nationId, nationIndex).shortName, nationId, minCount);
    }

    private static League findNation(int nationId, LeagueIndex nationIndex) {
        League nation = (League) nationIndex.getById(nationId);
        if (nation == null) {
            throw new RuntimeException("No nation for id: " + nationId);
        }
        return nation;
    }

    private NationRequirement(String nationName, int nationId, int minCount) {
        this.nationId = nationId;
        this.nationName = nationName;
        this.minCount = minCount;
    }

    private int countPlayers(List players) {
        int count = 0;

        for(int i = 0; i < players.size(); ++i) {
            CardView player = (CardView) players.get(i);
            if (player != null && player.getDefending() == this.nationId) {
                ++count;
            }
        }

        return count;
    }

    public String describe(List players, MainActivity mainActivity) {
        UiHelper helper = new UiHelper(mainActivity);
        String desc;
        // Both wordings first resolve nationName through getStringOrThrow. The minimum wording
        // puts the name before the count. Without players, the minimum wording is used and the
        // count suffix is left out.
        if (players != null && this.minCount == players.size()) {
            // The exact wording applies when minCount equals the number of slots, e.g. 11 of 11. A
            // minCount of 5 with 11 slots takes the minimum wording.
            desc = mainActivity.getString(R.string.req_exactly_11_country, new Object[]{helper.getStringOrThrow(this.nationName)});
        } else {
            desc = mainActivity.getString(R.string.req_country_min, new Object[]{helper.getStringOrThrow(this.nationName), this.minCount});
        }

        if (players != null) {
            desc = desc + " (" + this.countPlayers(players) + ")";
        }
        return desc;
    }

    public boolean matches(List players, MainActivity mainActivity) {
        int count = this.countPlayers(players);
        // A count at or above minCount passes, so extra matching cards do not fail it.
        return count >= this.minCount;
    }
}
