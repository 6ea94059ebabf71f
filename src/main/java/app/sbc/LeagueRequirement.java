/*
 * Requires at least minCount cards whose getPassing() equals leagueId. The constructor resolves
 * the name once, from the code field of the Nation that NationIndex returns for that id.
 */
package app.sbc;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.model.CardView;
import app.model.Nation;
import app.model.NationIndex;

public class LeagueRequirement implements SbcRequirement {
    private int leagueId;
    private String leagueName;
    private int minCount;

    public LeagueRequirement(int minCount, int leagueId, NationIndex leagueIndex) {
        this.minCount = minCount;
        this.leagueId = leagueId;
        Nation league = leagueIndex.getById(leagueId);
        // An unknown id fails construction instead of leaving leagueName null.
        if(league == null) {
            throw new RuntimeException("Can't find league for MinLeagueRequirement. LeagueId: " + leagueId);
        }
        this.leagueName = league.code;
    }

    private int countPlayers(List players) {
        int count = 0;

        for(int i = 0; i < players.size(); ++i) {
            CardView player = (CardView) players.get(i);
            if (player != null && player.getPassing() == leagueId) {
                ++count;
            }
        }

        return count;
    }

    public String describe(List players, MainActivity mainActivity) {
        String desc = mainActivity.getString(R.string.req_min_league, new Object[]{this.minCount, this.leagueName});
        // A null list gives the bare rule text; otherwise the current count is appended in
        // parentheses.
        if (players != null) {
            desc = desc + " (" + this.countPlayers(players) + ")";
        }

        return desc;
    }

    public boolean matches(List players, MainActivity mainActivity) {
        // Any count at or above minCount passes, e.g. minCount 2 accepts 2 or 3 matching cards.
        int count = this.countPlayers(players);
        return count >= this.minCount;
    }
}
