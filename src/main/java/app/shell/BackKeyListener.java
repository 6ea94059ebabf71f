package app.shell;

import android.view.KeyEvent;
import android.view.View;

/*
 * Consumes the release of the hardware back key on the spinner overlay.
 */
public final class BackKeyListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the back key's release is consumed; its press and other keys pass on.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
    }
}
