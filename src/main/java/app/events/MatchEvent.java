/*
 * Bundles the match type, squad and result from reportMatch for scorers and checks.
 */
package app.events;

import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;

import app.squad.Squad;
import match.MatchResult;

public class MatchEvent implements CardInfo {
    public MatchType matchType;
    public Squad team;
    public MatchResult result;
}
