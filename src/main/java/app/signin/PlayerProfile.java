package app.signin;

/**
 * A player as the other side of an online session sees them: the name and badge sent in the
 * hello message. The badge id is the rank, which callers turn into the badge drawable.
 */
public class PlayerProfile implements PlayerInfo {
    private final String name;
    private final int badgeId;
    private final String playerId;

    public PlayerProfile(String name, int badgeId, String playerId) {
        this.name = name;
        this.badgeId = badgeId;
        this.playerId = playerId;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public int getRank() {
        return badgeId;
    }
}
