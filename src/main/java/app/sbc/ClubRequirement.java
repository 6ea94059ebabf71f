/*
 * Checks a squad for a minimum number of cards whose getChemistry() equals a club id, and
 * describes that rule. The club name is looked up once through RareCardIndex at construction.
 * countPlayers feeds both the count that describe shows and the test in matches.
 */
package app.sbc;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.model.CardView;
import app.model.RareCardIndex;
import app.model.RareCardInfo;

public class ClubRequirement implements SbcRequirement {
    private int clubId;
    private String clubName;
    private int minCount;

    /**
     * findClub runs before the private constructor, so an unknown id throws before any object
     * exists.
     */
    public ClubRequirement(int clubId, int minCount, RareCardIndex clubIndex) {
        this(findClub(clubId, clubIndex).name, clubId, minCount);
    }

    private static RareCardInfo findClub(int clubId, RareCardIndex clubIndex) {
        RareCardInfo club = clubIndex.getById(clubId);
        if (club == null) {
            throw new RuntimeException("No club for id: " + clubId);
        }
        return club;
    }

    private ClubRequirement(String clubName, int clubId, int minCount) {
        this.clubId = clubId;
        this.clubName = clubName;
        this.minCount = minCount;
    }

    /**
     * Empty slots are null and never count.
     */
    private int countPlayers(List players) {
        int count = 0;

        for(int i = 0; i < players.size(); ++i) {
            CardView player = (CardView) players.get(i);
            if (player != null && player.getChemistry() == this.clubId) {
                ++count;
            }
        }

        return count;
    }

    public String describe(List players, MainActivity mainActivity) {
        String desc;
        // The exact wording is chosen when the minimum fills every slot, e.g. minCount 11 with an
        // 11-entry list. Otherwise the minimum wording gets both the count and the name.
        if (this.minCount == players.size()) {
            desc = mainActivity.getString(R.string.req_exactly_11_club, new Object[]{this.clubName});
        } else {
            desc = mainActivity.getString(R.string.req_min_club, new Object[]{this.minCount, this.clubName});
        }

        desc = desc + " (" + this.countPlayers(players) + ")";
        return desc;
    }

    public boolean matches(List players, MainActivity mainActivity) {
        int count = this.countPlayers(players);
        return count >= this.minCount;
    }
}
