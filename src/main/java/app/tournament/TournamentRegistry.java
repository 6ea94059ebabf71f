/*
 * Builds a fixed catalogue of tournaments once and serves lookups by id. The private constructor
 * creates each TournamentInfo with its requirement object and, where given, the card type it
 * admits. It then indexes them in a LinkedHashMap keyed by tournament id. Iterating getTournaments
 * follows the order of the add calls, not id order, so the order written here is the order callers
 * see.
 */
package app.tournament;

import com.solvenix.smoqgames27.cards.GenderOption;
import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import app.sbc.AnyPlayersRequirement;
import app.sbc.BronzePlayersRequirement;
import app.sbc.ClubRequirement2;
import app.sbc.CountryPlayersRequirement;
import app.sbc.CountryRequirement;
import app.sbc.DifferentNationsRequirement;
import app.sbc.ExactTotwGoldRequirement;
import app.sbc.GoldPlayersRequirement2;
import app.sbc.LegendPlayersRequirement;
import app.sbc.LeaguePlayersRequirement;
import app.sbc.NoProIconRequirement;
import app.sbc.SilverPlayersRequirement;
import app.sbc.TotyPlayersRequirement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TournamentRegistry {
    /**
     * Created during class initialisation, so the catalogue exists before any lookup.
     */
    public static TournamentRegistry instance = new TournamentRegistry();

    /**
     * Keys are boxed tournament ids; values are TournamentInfo objects.
     */
    private Map tournaments;

    private TournamentRegistry() {
        tournaments = new LinkedHashMap();

        List allTournaments = new ArrayList();

        // The first two entries set a gender option and leave rules and card types null; the rest
        // take the BOTH_GENDERS default from the shorter constructor.
        allTournaments.add(new TournamentInfo(GenderOption.ONLY_MEN, 2, "Men's Tournament", null, null));
        allTournaments.add(new TournamentInfo(GenderOption.ONLY_WOMEN, 20, "Women's Tournament", null, null));
        allTournaments.add(new TournamentInfo(26, "Mixed Tournament", new AnyPlayersRequirement(), null));
        // Where a card type list is given it holds exactly one type, built with Arrays.asList,
        // which gives a fixed-size list.
        allTournaments.add(new TournamentInfo(6, "Icons Tournament", new LegendPlayersRequirement(), Arrays.asList(CardType.LEGEND)));
        allTournaments.add(new TournamentInfo(3, "No Icon Tournament", new NoProIconRequirement(), null));
        allTournaments.add(new TournamentInfo(5, "One Club Tournament", new ClubRequirement2(), null));
        allTournaments.add(new TournamentInfo(7, "One Nation Tournament", new CountryRequirement(), null));
        allTournaments.add(new TournamentInfo(25, "10 Nations Tournament", new DifferentNationsRequirement(10), null));
        allTournaments.add(new TournamentInfo(1, "Gold Tournament", new GoldPlayersRequirement2(), Arrays.asList(CardType.RARE_GOLD)));
        allTournaments.add(new TournamentInfo(22, "Silver Tournament", new SilverPlayersRequirement(), Arrays.asList(CardType.RARE_SILVER)));
        allTournaments.add(new TournamentInfo(23, "Bronze Tournament", new BronzePlayersRequirement(), Arrays.asList(CardType.RARE_BRONZE)));
        allTournaments.add(new TournamentInfo(24, "TOTW Tournament", new ExactTotwGoldRequirement(11), Arrays.asList(CardType.TOTW_GOLD)));

        // Country and league requirements get their numeric arguments as they stand; the second
        // country argument is a string resource.
        allTournaments.add(new TournamentInfo(8, "England Tournament", new CountryPlayersRequirement(14, R.string.england), null));
        allTournaments.add(new TournamentInfo(9, "TOTY Tournament", new TotyPlayersRequirement(), Arrays.asList(CardType.TOTY)));
        allTournaments.add(new TournamentInfo(10, "Spain Tournament", new CountryPlayersRequirement(45, R.string.spain), null));
        allTournaments.add(new TournamentInfo(12, "Italy Tournament", new CountryPlayersRequirement(27, R.string.italy), null));

        allTournaments.add(new TournamentInfo(37, "France Tournament", new CountryPlayersRequirement(18, R.string.france), null));
        allTournaments.add(new TournamentInfo(32, "Argentina Tournament", new CountryPlayersRequirement(52, R.string.argentina), null));
        allTournaments.add(new TournamentInfo(33, "Brazil Tournament", new CountryPlayersRequirement(54, R.string.brazil), null));
        allTournaments.add(new TournamentInfo(39, "Portugal Tournament", new CountryPlayersRequirement(38, R.string.portugal), null));
        allTournaments.add(new TournamentInfo(38, "Switzerland Tournament", new CountryPlayersRequirement(47, R.string.switzerland), null));
        allTournaments.add(new TournamentInfo(29, "Belgium Tournament", new CountryPlayersRequirement(7, R.string.belgium), null));
        allTournaments.add(new TournamentInfo(30, "Netherlands Tournament", new CountryPlayersRequirement(34, R.string.the_netherlands), null));
        allTournaments.add(new TournamentInfo(40, "Austria Tournament", new CountryPlayersRequirement(4, R.string.austria), null));
        allTournaments.add(new TournamentInfo(41, "Australia Tournament", new CountryPlayersRequirement(195, R.string.australia), null));
        allTournaments.add(new TournamentInfo(11, "Poland Tournament", new CountryPlayersRequirement(37, R.string.poland), null));

        allTournaments.add(new TournamentInfo(14, "English League Tournament", new LeaguePlayersRequirement(1), null));
        allTournaments.add(new TournamentInfo(13, "Spanish League Tournament", new LeaguePlayersRequirement(2), null));
        allTournaments.add(new TournamentInfo(17, "Italian League Tournament", new LeaguePlayersRequirement(3), null));
        allTournaments.add(new TournamentInfo(19, "French League Tournament", new LeaguePlayersRequirement(5), null));
        allTournaments.add(new TournamentInfo(21, "Saudi League Tournament", new LeaguePlayersRequirement(29), null));
        allTournaments.add(new TournamentInfo(18, "Polish League Tournament", new LeaguePlayersRequirement(16), null));
        allTournaments.add(new TournamentInfo(4, "Championship Tournament", new LeaguePlayersRequirement(31), null));

        // The ids are all distinct, so each put adds a new key and the map ends with thirty-three
        // entries; a repeated id would replace the earlier value but keep its original position.
        for (Object item : allTournaments) {
            TournamentInfo tournamentInfo = (TournamentInfo) item;
            tournaments.put(tournamentInfo.tournamentId, tournamentInfo);
        }
    }

    /**
     * Returns null for an id not in the catalogue.
     */
    public TournamentInfo getTournament(int tournamentId) {
        return (TournamentInfo) tournaments.get(tournamentId);
    }

    /**
     * Returns the live map itself, so changes made through it affect every later lookup.
     */
    public Map getTournaments() {
        return tournaments;
    }

    /**
     * Counts map entries, 33 for the catalogue built above.
     */
    public int getTournamentCount() {
        return tournaments.size();
    }
}
