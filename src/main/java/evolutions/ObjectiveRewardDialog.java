/*
 * Builds the content of a full-screen dialog for one evolution objective: a title with the
 * objective's total, its description with progress, and a cancel button. Objectives that are
 * completed but not yet claimed hide the continue button. Otherwise the button shows the
 * objective's goto text, pushes the objective's relocation screen when there is one, and closes
 * the dialog.
 */
package evolutions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solvenix.smoqgames27.evolutions.EvolutionObjectiveProgress;
import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.ui.Screen;
import app.ui2.FullScreenDialogFragment;

class ObjectiveRewardDialog implements FullScreenDialogFragment.ContentFactory {
    final EvolutionObjectiveProgress progress;
    final EvolutionLevelsFragment levelsFragment;

    ObjectiveRewardDialog(EvolutionLevelsFragment levelsFragment, EvolutionObjectiveProgress progress) {
        this.levelsFragment = levelsFragment;
        this.progress = progress;
    }

    @Override
    public View createContent(ViewGroup container, final FullScreenDialogFragment dialog) {
        View v = this.levelsFragment.getLayoutInflater().inflate(R.layout.dialog_objective_rewards, container, false);

        ((TextView) v.findViewById(R.id.upper_name)).setText(this.levelsFragment.getGameActivity().getString(this.progress.getNameResId(), new Object[]{this.progress.getTotal()}));
        v.findViewById(R.id.middle_container).setVisibility(View.GONE);
        Button continueButton = (Button) v.findViewById(R.id.ok_button);
        TextView descriptionText = (TextView) v.findViewById(R.id.description_text);

        // The count is capped at the total, so 4 of 3 reads (3/3).
        descriptionText.setText(this.levelsFragment.getGameActivity().getString(this.progress.getDescriptionResId()) + " (" + Math.min(this.progress.getCount(), this.progress.getTotal()) + "/" + this.progress.getTotal() + ")");
        boolean completed = this.progress.getTotal() <= this.progress.getCount();

        if (!this.progress.isClaimed() && completed) {

            continueButton.setVisibility(View.GONE);

        } else {
            continueButton.setVisibility(View.VISIBLE);
            continueButton.setText(this.progress.getGotoDescription());
            continueButton.setOnClickListener(view
                    -> {
                MainActivity activity = (MainActivity)this.levelsFragment.getGameActivity();
                Screen relocatePresenter = this.progress.getRelocatePresenter(activity);
                // With no relocation screen, the click only closes the dialog.
                if (relocatePresenter != null) {
                    activity.pushScreen(relocatePresenter);
                }

                dialog.hideMainSheet();
            });
        }

        v.findViewById(R.id.cancel_button).setOnClickListener(view -> dialog.hideMainSheet());
        return v;
    }
}
