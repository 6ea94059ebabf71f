/*
 * Mutable holder for one tournament shown in the grid; status starts as READY_TO_ADD,
 * conditionText holds an SbcRequirement, and cards holds CardType objects.
 */
package app.tournament;

import app.sbc.SbcRequirement;

import com.solvenix.smoqgames27.cards.GenderOption;
import com.solvenix.smoqgames27.tournaments.TournamentStatus;

import java.util.List;

public class TournamentItem {
    public TournamentStatus status = TournamentStatus.READY_TO_ADD;
    public SbcRequirement conditionText;
    public String name;
    public List cards;
    public String subtitle;
    public String imageName;
    public boolean locked;
    public GenderOption gender;
    public int tournamentType;

}
