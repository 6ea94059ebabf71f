package app.transfers;

/**
 * One saved Guess-the-Player stage: the season (chunk of RecordTable), the stage index inside it
 * and whether it was solved.
 */
public class TransferRecord {
    public int season;
    public int stage;
    public boolean done;
}
