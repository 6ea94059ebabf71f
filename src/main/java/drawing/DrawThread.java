package drawing;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.solvenix.smoqgames27.drop.DropView;

/**
 * Frame loop for a DropView: while running, locks the view's surface, lets the view draw one frame
 * on it and posts it. DropView stops it through setRunning(false) and then joins it.
 */
public class DrawThread extends Thread {
    private final DropView view;
    private volatile boolean running = false;

    public DrawThread(DropView view) {
        this.view = view;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        SurfaceHolder holder = view.getHolder();
        while (running) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    synchronized (holder) {
                        view.drawFrame(canvas);
                    }
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
