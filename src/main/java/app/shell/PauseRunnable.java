/*
 * Runnable that calls onPause on the host's player when run, with the host fixed at construction.
 */
package app.shell;

public final class PauseRunnable implements Runnable {

    public final VideoHost host;

    public PauseRunnable(VideoHost videoHost)
    {
        this.host = videoHost;
    }

    @Override
    public void run() {
        this.host.player.onPause();
    }
}
