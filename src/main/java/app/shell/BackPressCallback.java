/*
 * Holds one Runnable, fixed at construction; BackPressHandler keeps instances of it.
 */
package app.shell;

public final class BackPressCallback {

    public final Runnable callback;

    public BackPressCallback(Runnable r)
    {
        callback = r;
    }
}
