/*
 * Turns a squad, match type and result into objective points; ClubRule and TierRule give 0 or 1.
 */
package app.events;

import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;

import app.squad.Squad;
import match.MatchResult;

public interface MatchRule {
    int matches(Squad team, MatchType matchType, MatchResult result);
}
