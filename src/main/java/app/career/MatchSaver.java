/*
 * Records a finished match in two stores. Card and injury stats for the team's squad go to
 * division 0 of the entry table, and the home and away score is appended as a new seasons row
 * under SeasonRepository.currentSeason.
 */
package app.career;

import app.game.MainActivity;

import java.util.List;

import match.MatchResult;

public class MatchSaver {
    private String teamName;
    private MainActivity activity;

    public MatchSaver(MainActivity activity, String teamName) {
        this.activity = activity;
        this.teamName = teamName;
    }

    public void recordMatch(MatchResult result) {
        int season = SeasonRepository.currentSeason;

        EntryRepository er = new EntryRepository(activity);
        List<Integer> players = activity.getProfile().getSquad(teamName);

        er.saveStats(0, players, result.getInjuries(), result.getYellowCards(), result.getRedCards());

        SeasonRepository sr = new SeasonRepository(activity);
        sr.insertSeason(season, result.homeScore, result.awayScore);

    }

}
