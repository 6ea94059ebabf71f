/*
 * Keeps a history of Screen objects on top of a FragmentNavigator. openScreen pushes a screen,
 * shows its fragment and toggles the main top bar and chevron bar according to the screen's flags.
 * On back, when a fragment is showing, navigateBack pops the current screen and reopens the
 * nearest earlier restorable one. If none remains, it restores the bars and resets the navigator.
 * When no fragment is showing, the first back press logs an analytics event and shows a toast. A
 * second press within 2 seconds returns false so the activity can exit.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui2.ToastMessage;
import app.util.AnimationHelper;

import com.smoqgames.smoq27.R;

import java.util.Stack;

public class ScreenStack {
    /**
     * Raw Stack of Screen objects; the top is the current screen.
     */
    private Stack screenStack = new Stack();
    private AppCompatActivity activity;
    private FragmentNavigator fragmentHost;
    /**
     * Starts at 0, so the first back press with no fragment showing always shows the toast.
     */
    private long lastBackPressTime;

    public ScreenStack(AppCompatActivity activity, int containerId, int secondContainerId) {
        this.fragmentHost = new FragmentNavigator(activity, containerId, secondContainerId);
        this.activity = activity;
    }

    private void hideChevronBar() {
        ViewGroup chevronBar = activity.findViewById(R.id.activity_chevron_top_bar);
        if (chevronBar!=null) {
            // Fades only a fully opaque bar, so an already fading or hidden bar is not animated
            // again.
            if (chevronBar.getAlpha()==1)
                AnimationHelper.fadeOut(chevronBar, 200).start();
        }
    }

    private void hideMainTopBar() {
        ViewGroup mainTopBar = activity.findViewById(R.id.activity_main_top_bar);
        if (mainTopBar!=null) {
            mainTopBar.setVisibility(View.GONE);
        }
    }

    private void navigateBack() {
        if (screenStack.isEmpty()) {
            fragmentHost.reset();
        } else {
            Screen currentScreen = (Screen)screenStack.peek();
            // A transient current screen ignores back: nothing is popped, yet onBackPressed still
            // returns true.
            if (!currentScreen.isTransient()) {
                screenStack.pop();

                while(!screenStack.isEmpty()) {
                    // Example: with stack [A, B, C], where B is not restorable, this pops C, then
                    // pops and drops B, then pops A, and openScreen pushes A back, leaving [A]. A
                    // is shown with the animation flag false.
                    Screen r = (Screen)screenStack.pop();
                    if (r.isRestorable()) {
                        this.openScreen(r, false);
                        return;
                    }
                }

                this.showMainTopBar();
                this.hideChevronBar();
                fragmentHost.reset();
            }
        }
    }

    private void showFragment(Fragment fragment, boolean withAnimation) {
        fragmentHost.showFragment(fragment, withAnimation);
    }

    private void showChevronBar() {
        ViewGroup chevronBar = activity.findViewById(R.id.activity_chevron_top_bar);
        if (chevronBar!=null) {
            if (chevronBar.getAlpha()!=1)
                AnimationHelper.fadeIn(chevronBar, 200).start();
        }
    }

    private void showMainTopBar() {
        ViewGroup mainTopBar = activity.findViewById(R.id.activity_main_top_bar);
        if (mainTopBar!=null) {
            mainTopBar.setVisibility(View.VISIBLE);
        }
    }

    public void clear() {
        screenStack.clear();
    }

    public Fragment getCurrentFragment() {
        return fragmentHost.currentFragment;
    }

    public Screen getCurrentScreen() {
        return screenStack.empty() ? null : (Screen)screenStack.peek();
    }

    public void push(Screen screen) {
        openScreen(screen, true);
    }

    public void openScreen(Screen scr, boolean resetStack) {
        if (!screenStack.empty()) {
            Screen prev = (Screen)screenStack.peek();
            // A screen of the same kind as the top is ignored, so opening the same screen type
            // twice in a row does not stack it.
            if (prev.isSameKind(scr)) {
                Log.i("smok", "Presenter called twice: " +  scr.getClass());
                return;
            }
        }

        screenStack.add(scr);

        // resetStack is passed on as the animation flag: push passes true to fade between
        // fragments, and the back path passes false.
        showFragment(scr.getFragment(), resetStack);

        if (scr.hidesMainTopBar()) {
            hideMainTopBar();
        } else {
            showMainTopBar();
        }

        if (scr.hidesChevronBar()) {
            hideChevronBar();
        } else {
            showChevronBar();
        }
    }

    public void setOverlayFragment(Fragment fragment) {
        // Removing every fragment also nulls currentFragment, so later back presses take the
        // exit-toast path.
        fragmentHost.removeAllFragments();
        fragmentHost.showSecondaryFragment(fragment);
    }

    public boolean onBackPressed() {
        if (fragmentHost.currentFragment != null) {
            navigateBack();
            return true;
        }
        // a second back press within 2 seconds lets the activity exit
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            return false;
        }

        MainActivity activity = (MainActivity)this.activity;
        Bundle bundle = new Bundle();
        activity.analytics.logEvent("aaa_exit_clicked", bundle);

        ToastMessage.fromResource(this.activity, R.string.tap_back_to_exit, Toast.LENGTH_SHORT).show();
        lastBackPressTime = System.currentTimeMillis();
        return true;
    }

    public void replaceScreen(Screen screen) {
        // Popping the top first makes the new screen take its place instead of stacking above it.
        if (!screenStack.empty())
            screenStack.pop();

        push(screen);
    }

    public void setPendingAction(Runnable pendingAction) {
        fragmentHost.setPendingAction(pendingAction);
    }
}
