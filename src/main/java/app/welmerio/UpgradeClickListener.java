/*
 * Handles a tap on the upgrade button by swapping the button text for a spinning progress image
 * and asking the host to load the upgrade. It hands the host an UpgradeResultCallback, which puts
 * the button back if the upgrade fails.
 */
package app.welmerio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.game.OneShotClickListener;
import app.util.UiHelper;

class UpgradeClickListener extends OneShotClickListener {
    final EvolutionLevelsFragment fragment;
    final ViewGroup group;

    UpgradeClickListener(EvolutionLevelsFragment fragment, ViewGroup group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public void onSingleClick(View view) {
        ImageView progressButton = (ImageView) this.fragment.getView().findViewById(R.id.progress_bar_button);
        UiHelper.startAnimation(progressButton);
        progressButton.setVisibility(View.VISIBLE);
        TextView buttonText = (TextView) this.fragment.getView().findViewById(R.id.upgrade_button_text);
        buttonText.setVisibility(View.GONE);
        // The text view and spinner are passed on so the callback can undo this swap.
        this.fragment.callbacks.loadUpgrade(new UpgradeResultCallback(this, buttonText, progressButton));
    }
}
