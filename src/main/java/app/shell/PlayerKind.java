package app.shell;

/*
 * Identifies which player implementation backs a UnityPlayer instance.
 */
public enum PlayerKind {
    ActivityOrService(0),
    GameActivity(1);

    /**
     * Numeric code per kind: ActivityOrService is 0, GameActivity is 1.
     */
    public final int value;

    private PlayerKind(int value) {
        this.value = value;
    }
}
