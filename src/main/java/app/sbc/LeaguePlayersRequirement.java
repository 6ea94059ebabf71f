/*
 * Requires every card in a selection to carry one league id, gives a fixed description for that
 * id, and narrows a card filter to the matching league entry. The id given to the constructor
 * drives all three methods.
 */
package app.sbc;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.cards2.CardFilter;
import app.game.MainActivity;
import app.model.CardView;

public class LeaguePlayersRequirement implements SbcRequirement {
    private final int leagueId;

    public LeaguePlayersRequirement(int leagueId) {
        this.leagueId = leagueId;
    }

    @Override
    public String describe(List cards, MainActivity activity) {
        // Only the eight ids listed have a description; any other id throws a RuntimeException.
        switch (leagueId) {
            case 1:
                return activity.getString(R.string.req_league_england_players);
            case 2: return  activity.getString(R.string.req_league_spain_players);
            case 5: return  activity.getString(R.string.req_league_french_players);
            case 16: return  activity.getString(R.string.req_league_poland_players);
            case 31: return activity.getString(R.string.req_league_championship_players);
            case 29: return activity.getString(R.string.req_league_saudi_players);
            case 4: return activity.getString(R.string.req_league_german_players);
            case 3: return activity.getString(R.string.req_league_italy_players);
            default:
                throw new RuntimeException("Error: wrong countryID" + leagueId);
        }
    }

    @Override
    public boolean matches(List cards, MainActivity activity) {
        for (int i = 0; i < cards.size(); i++) {
            CardView card = (CardView) cards.get(i);
            // The league value compared is whatever getPassing() returns; a null entry fails the
            // check at once, and an empty list returns true.
            if(card == null || card.getPassing() != leagueId) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void applyFilter(CardFilter filter, MainActivity activity) {
        // The league object looked up by this id is passed to setNation on the filter.
        filter.setNation(activity.getOpenPackComponent().getLeaguesData().getById(leagueId));
    }
}
