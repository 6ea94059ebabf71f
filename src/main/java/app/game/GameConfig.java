package app.game;

/**
 * Build-wide switches.
 */
public class GameConfig {

    /**
     * Whether MainActivity.onResume runs the two-hourly content update check.
     */
    public static boolean checkUpdatesOnResume() {
        return true;
    }
}
