package app.game;

/**
 * The paid ("premium") state of this install. The app holds no purchase code, so nothing in it
 * turns premium on: it stays false unless a test sets it.
 */
public class AppSession {
    private static boolean premium = false;

    public static boolean isPremium() {
        return premium;
    }

    /**
     * For tests only.
     */
    public static void setPremium(boolean value) {
        premium = value;
    }
}
