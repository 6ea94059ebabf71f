/*
 * Plain data holder for one saved squad, filled from a database row by SquadRepository.
 */
package app.squad;

import java.util.List;

public class SavedSquad {
    public int squadId;
    public String squadName;
    public int teamRating;
    public String formation;
    public List cardIds;
}
