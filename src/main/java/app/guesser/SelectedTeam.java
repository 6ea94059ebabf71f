/*
 * The team to guess: its id, whether it is a nation, and whether its slot is already solved.
 */
package app.guesser;

public class SelectedTeam {
    String label;
    public int teamId;
    public boolean national;
    public boolean saved;

    public SelectedTeam(int teamId, String label, boolean national) {
        this.teamId = teamId;
        this.label = label;
        this.national = national;
    }
}
