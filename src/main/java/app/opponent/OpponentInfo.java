package app.opponent;

import app.model.PlayerCard;
import app.squad.Squad;
import match.MatchResult;

/**
 * The opponent of an online friendly or draft match as read from the shared match document:
 * name, badge, packed kit pair, form (champions), encoded squad and pro player, then the decoded
 * squad, the locally simulated result and the shared seed.
 */
public class OpponentInfo {
    public String name;
    public int badge;
    public long kit;
    public long kitCode;
    public int form;
    public byte[] stats;
    public PlayerCard renraNex;
    public Squad team;
    public MatchResult matchResult;
    public long seed;
}
