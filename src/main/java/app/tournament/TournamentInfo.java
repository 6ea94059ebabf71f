/*
 * Describes one tournament: numeric id, display name, squad requirement, allowed card types and a
 * gender restriction.
 */
package app.tournament;

import com.solvenix.smoqgames27.cards.GenderOption;

import app.sbc.SbcRequirement;

import java.util.List;

public class TournamentInfo {
    public int tournamentId;
    public String name;
    public SbcRequirement rules;
    public List cardTypes;

    public GenderOption gender;

    /**
     * Defaults the gender option to BOTH_GENDERS; rules and cardTypes may be null, as several
     * registry entries pass.
     */
    public TournamentInfo(int tournamentId, String name, SbcRequirement rules, List cardTypes) {
        this(GenderOption.BOTH_GENDERS, tournamentId, name, rules, cardTypes);
    }

    public TournamentInfo(GenderOption genderOption, int tournamentId, String name, SbcRequirement rules, List cardTypes) {
        this.tournamentId = tournamentId;
        this.name = name;
        this.rules = rules;
        this.cardTypes = cardTypes;
        this.gender = genderOption;
    }
}
