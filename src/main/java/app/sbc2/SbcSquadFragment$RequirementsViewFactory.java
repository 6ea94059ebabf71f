/*
 * Builds the body of the full-screen requirements dialog for the fragment's current challenge: its
 * name, its reward card, and up to seven requirement rows ticked when met. populateRequirementRows
 * both fills those rows and reports whether every shown requirement holds. That result decides
 * whether the exchange button appears at all, so the squad can only be submitted from this dialog
 * when the current selection passes.
 */
package app.sbc2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.sbc.SbcChallenge;
import app.game.MainActivity;
import app.ui2.FullScreenDialogFragment;

class SbcSquadFragment$RequirementsViewFactory implements FullScreenDialogFragment.ContentFactory {
    final SbcSquadFragment fragment;

    SbcSquadFragment$RequirementsViewFactory(SbcSquadFragment fragment) {
        this.fragment = fragment;}

    @Override
    public View createContent(ViewGroup container, FullScreenDialogFragment dialog) {
        SbcChallenge challenge = this.fragment.source.getEvolution();
        View view = LayoutInflater.from(this.fragment.getGameActivity()).inflate(R.layout.dialog_sbc_requirements_new, container, false);

        TextView nameText = view.findViewById(R.id.sbc_name_text);
        // A challenge description takes priority; only when it is null is the string resource in
        // titleRes used.
        if (challenge.description != null) {
            nameText.setText(challenge.description);
        } else {
            nameText.setText(challenge.titleRes);
        }

        ViewGroup rewardCard = view.findViewById(R.id.reward_sbc_card);
        challenge.reward.bindView((MainActivity) this.fragment.getGameActivity(), rewardCard, false);

        // The cards are re-read from the data source here, so the ticks reflect the selection at
        // the moment the dialog opens.
        boolean allMet = SbcSquadFragment.populateRequirementRows(
                this.fragment.source.getSelectedCards(),
                (MainActivity) this.fragment.getGameActivity(),
                challenge.requirements,
                view,
                challenge.evolutionRequirements);

        view.findViewById(R.id.cancel_button)
                .setOnClickListener(v -> dialog.dismiss());

        Button exchangeButton = view.findViewById(R.id.ok_button);
        exchangeButton.setText(R.string.sbc_exchange);
        // When a requirement fails, the button is hidden and never gets a listener, so an unmet
        // squad has no exchange path here.
        if (!allMet) {
            exchangeButton.setVisibility(View.GONE);
        } else {
            exchangeButton.setOnClickListener(new SbcSquadFragment$RequirementsViewFactory$ExchangeClickListener(this, dialog));
        }

        return view;
    }
}
