/*
 * Requirement tying all cards to one nation id. matches checks each card, describe formats the
 * nation's name resource into a localized template, and applyFilter narrows a CardFilter to the
 * same nation.
 */
package app.sbc;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.cards2.CardFilter;
import app.game.MainActivity;
import app.model.CardView;
import app.model.League;

public class CountryPlayersRequirement implements SbcRequirement {
    /**
     * Compared with each card's getDefending() value, and also used to look up the nation in
     * applyFilter.
     */
    private final int nationId;
    /**
     * String resource for the nation's display name, which is inserted into the description.
     */
    private final int nameResId;

    public CountryPlayersRequirement(int nationId, int nameResId) {
        this.nationId = nationId;
        this.nameResId = nameResId;
    }

    @Override
    public String describe(List cards, MainActivity mainActivity) {
        return mainActivity.getString(R.string.req_country_players_from, mainActivity.getString(nameResId));
    }

    @Override
    public boolean matches(List cards, MainActivity mainActivity) {
        for (int i = 0; i < cards.size(); i++) {
            CardView card = (CardView) cards.get(i);
            // Fails on the first empty slot or the first mismatching card. An empty list falls
            // through and passes.
            if (card == null || card.getDefending() != nationId) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void applyFilter(CardFilter filter, MainActivity mainActivity) {
        // The lookup result is cast to League before it is set as the filter's series.
        filter.setSeries(((League) mainActivity.getOpenPackComponent().getNations().getById(nationId)));
    }
}
