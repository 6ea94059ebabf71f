package app.shell;

import android.view.MotionEvent;
import android.view.View;

/*
 * Consumes all touch events on the input overlay to prevent click-through.
 */
public final class TouchConsumer implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returning true marks every touch handled, so views beneath never get it.
        return true;
    }
}
