/*
 * Manages two view containers in one activity: a main container that shows one fragment at a time,
 * and a secondary container. showFragment replaces the main fragment, and currentFragment records
 * what it holds. The first fragment shown while currentFragment is null also hides the secondary
 * container and reveals the main one once the transaction commits. reset goes the other way: it
 * removes the main fragment, hides the main container, runs any pending action and shows the
 * secondary container again.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentNavigator {
    /**
     * Callback run each time the secondary container is shown. It stays set and runs again on
     * later resets until it is replaced.
     */
    private Runnable pendingAction;
    private View containerView;
    private View secondContainerView;
    private int containerId;
    private int secondContainerId;
    /**
     * Fragment last placed in the main container, or null when that container counts as empty.
     * Both visibility switching and ScreenStack's back handling depend on it.
     */
    public Fragment currentFragment;
    private AppCompatActivity activity;

    public FragmentNavigator(AppCompatActivity activity, int containerId, int secondContainerId) {
        this.activity = activity;

        containerView = activity.findViewById(containerId);
        this.containerId = containerId;

        this.secondContainerId = secondContainerId;
        secondContainerView = activity.findViewById(secondContainerId);
    }

    private void hideSecondary() {
        secondContainerView.setVisibility(View.GONE);
    }

    private void showContainer() {
        containerView.setVisibility(View.VISIBLE);
    }

    private void showSecondary() {
        if (pendingAction!=null)
            pendingAction.run();
        secondContainerView.setVisibility(View.VISIBLE);
    }

    public void removeAllFragments() {
        // Removes every fragment the manager holds, including one in the secondary container, each
        // in its own transaction.
        List list = activity.getSupportFragmentManager().getFragments();
        if (list != null) {
            for (Fragment f : (List<Fragment>)list) {
                if (f!=null)
                    activity.getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
            }
        }
        currentFragment = null;
    }
    public void removeCurrentFragment() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(containerId);
        if (fragment!=null)
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        currentFragment = null;
    }
    public void reset() {
        removeCurrentFragment();
        hideContainer();
        showSecondary();
    }

    public void hideContainer() {
        containerView.setVisibility(View.GONE);
    }

    public void showFragment(Fragment fragment, boolean withAnimation) {
        if (activity.isFinishing())
            return;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Custom animations are set only when replacing an existing fragment, so the first
        // fragment appears without them.
        if (currentFragment!=null) {
            if (withAnimation)
                transaction.setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out);
            else
                transaction.setCustomAnimations(0, 0);
        }
        transaction.replace(containerId, fragment);
        transaction.commitAllowingStateLoss();

        // Only the change from empty to showing swaps container visibility; later replacements
        // leave visibility as it is.
        if (currentFragment==null)
            transaction.runOnCommit(new Runnable() {
                @Override
                public void run() {
                    hideSecondary();
                    showContainer();
                }
            });

        currentFragment = fragment;
    }

    public void showSecondaryFragment(Fragment fragment) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(secondContainerId, fragment);
        // Uses plain commit, so unlike the other transactions here it throws if called after the
        // activity's state has been saved.
        transaction.commit();
    }

    public void setPendingAction(Runnable pendingAction) {
        this.pendingAction = pendingAction;
    }
}
