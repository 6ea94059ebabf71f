/*
 * Shows a spinning progress image while the listener does its waiting work, then tells the
 * listener the wait is over. setUpContent starts the animation and passes runAfterWait a callback.
 * That callback calls onWaitEnd only if the fragment is still active, so a fragment that has left
 * the screen does not trigger navigation.
 */
package app.simulation;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.util.UiHelper;

public class WaitFragment extends BaseFragment {

    private WaitListener callbacks;

    public static WaitFragment newInstance(WaitListener callbacks) {
        WaitFragment w = new WaitFragment();
        w.callbacks = callbacks;
        return w;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_pack_and_play_wait, parent, false);
    }

    @Override
    protected void setUpContent() {
        UiHelper.startAnimation((ImageView) rootView.findViewById(R.id.progress));
        WaitFragment self = this;
        callbacks.runAfterWait(() -> {
            if (self.isActive()) {
                self.callbacks.onWaitEnd();
            }
        });
    }

    public interface WaitListener {
        void onWaitEnd();

        void runAfterWait(Runnable runnable);
    }
}
