/*
 * Groups match results by round for drawing and bracket lookups.
 */
package app.tournament;

import java.util.List;

public class BracketRounds {
    public List firstRound;
    public List quarterRound;
    public List semiRound;
    public MatchResult finalResult;
}
