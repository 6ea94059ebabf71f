/*
 * Builds the content of the full-screen update prompt that MainActivity shows for fragments that
 * are not a BaseFragment: a decision dialog with update and cancel buttons, where update opens the
 * app's store page and cancel does nothing.
 */
package app.game;

import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoq27.R;

import app.ui2.DecisionDialogs;
import app.ui2.FullScreenDialogFragment;

class UpdateDialogFactory implements FullScreenDialogFragment.ContentFactory {
    final MainActivity activity;

    UpdateDialogFactory(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createContent(ViewGroup viewGroup, FullScreenDialogFragment fullScreenDialogFragment) {
        MainActivity host = this.activity;
        return DecisionDialogs.createDecisionDialogWithButtons(
                host,
                fullScreenDialogFragment,
                viewGroup,
                host.getString(R.string.please_update_the_app),
                this.activity.getString(R.string.drareno_update),
                this.activity.getString(R.string.cancel),
                false,
                () ->
                {
                    StoreLauncher.openAppPage(UpdateDialogFactory.this.activity.getPackageName(),
                            UpdateDialogFactory.this.activity);
                },
                () ->
                {
                }
        );
    }
}
