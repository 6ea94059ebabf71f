package app.progress;

/**
 * One Which-Team slot: a team (index) within a level, and whether it was named.
 */
public class SelectionEntry {
    public int level;
    public int index;
    public boolean solved;
}
