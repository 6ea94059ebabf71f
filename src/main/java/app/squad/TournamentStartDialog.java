/*
 * Builds the tournament start overlay: the challenge image, title, allowed card types and the
 * squad's requirement checks. It also sets up an OK button that either just closes the sheet or
 * starts play. When bindRequirements reports success, the button gets a PlayButtonListener, which
 * reads this object's fragment, activity, squad and team value to join the queue.
 */
package app.squad;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.adapters.CardTypeAdapter;
import app.game.MainActivity;
import app.sbc.SbcChallenge;
import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

class TournamentStartDialog implements FullScreenDialogFragment.ContentFactory {
    final TournamentFragment fragment;
    final MainActivity activity;
    final Squad squad;
    final int teamValue;

    TournamentStartDialog(TournamentFragment fragment, MainActivity activity, Squad squad, int teamValue) {
        this.fragment = fragment;
        this.activity = activity;
        this.squad = squad;
        this.teamValue = teamValue;
    }

    @Override
    public View createContent(ViewGroup container, FullScreenDialogFragment dialog) {
        // Read from the host each time the content is built, so the dialog shows the host's
        // current challenge.
        SbcChallenge eventGameFormation = fragment.getTournamentHost().getFormation();

        View rootView = LayoutInflater.from(fragment.getGameActivity()).inflate(R.layout.dialog_tournament_start, container, false);

        UiHelper uiHelper = new UiHelper((MainActivity) activity);

        Drawable image = uiHelper.loadDrawableFromDir("tournaments", eventGameFormation.imagePath);
        ((ImageView) rootView.findViewById(R.id.tournament_image)).setImageDrawable(image);
        final GridView gridView = (GridView) rootView.findViewById(R.id.gridview);
        ((TextView) rootView.findViewById(R.id.tournament_name)).setText(eventGameFormation.title);

        // Without card types, the grid is hidden rather than shown empty.
        if (eventGameFormation.cardTypes != null) {
            CardTypeAdapter adapter =
                    new CardTypeAdapter(eventGameFormation.cardTypes, activity, gridView, eventGameFormation.showCross);
            gridView.setAdapter(adapter);
        } else {
            gridView.setVisibility(View.GONE);
        }

        // Fills the requirement rows in rootView for this squad; the returned flag decides the OK
        // button's behaviour below.
        boolean okEnabled = SquadFragment2.bindRequirements(squad, activity, eventGameFormation.requirements, rootView);

        rootView.findViewById(R.id.cancel_button).setOnClickListener(v -> dialog.hideMainSheet());

        View okButtonView = rootView.findViewById(R.id.ok_button);

        ViewGroup okButton = (ViewGroup) okButtonView;

        TextView okButtonTextView = (TextView) okButton.findViewById(R.id.ok_button_text);

        // A squad that fails the checks gets an OK label that only closes the sheet, so no join
        // can start.
        if (!okEnabled) {
            okButtonTextView.setText(R.string.ok);

            okButton.setOnClickListener(v -> dialog.hideMainSheet());
        } else {
            okButtonTextView.setText(R.string.play);
            // The button itself is passed as the container in which PlayButtonListener shows
            // progress on click.
            okButton.setOnClickListener(new PlayButtonListener(this, okButton, eventGameFormation, dialog));

        }

        return rootView;
    }
}
