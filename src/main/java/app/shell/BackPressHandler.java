/*
 * Tracks whether the onBack Runnable is registered by keeping or clearing a BackPressCallback that
 * wraps it; registering twice reuses the existing callback, and unregistering only drops the
 * reference.
 */
package app.shell;

public class BackPressHandler {

    public final Runnable onBack;
    public BackPressCallback callback;
    public boolean enabled;

    public BackPressHandler(Runnable r)
    {
        this.callback = null;
        this.enabled = true;
        this.onBack = r;
    }

    public void registerOnBackPressedCallback() {
        if (this.callback != null)
            return;

        callback = new BackPressCallback(onBack);
    }

    public void unregisterOnBackPressedCallback() {
        this.callback = null;
    }
}
