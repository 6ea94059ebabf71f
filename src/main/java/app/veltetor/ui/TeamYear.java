/*
 * Pairs a team id with a year for one slot in a stage.
 */
package app.veltetor.ui;

public class TeamYear {

    public int teamId;
    public int year;

    public TeamYear(int teamId, int year) {
        this.teamId = teamId;
        this.year = year;
    }
}
