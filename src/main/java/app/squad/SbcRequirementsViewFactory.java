/*
 * Builds the requirements sheet shown over the finish fragment: title, reward card, requirement
 * list checked against the current lineup, and cancel and exchange buttons. The boolean from
 * bindRequirements decides whether exchange gets an ExchangeClickListener or is hidden.
 */
package app.squad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.sbc.SbcChallenge;
import app.ui2.FullScreenDialogFragment;

class SbcRequirementsViewFactory implements FullScreenDialogFragment.ContentFactory {
    final SbcFinishFragment finishFragment;

    SbcRequirementsViewFactory(SbcFinishFragment finishFragment) {
        this.finishFragment = finishFragment;
    }

    @Override
    public View createContent(ViewGroup parent, final FullScreenDialogFragment dialog) {
        final SbcFinishFragment.SbcFinishListener listener = finishFragment.getSbcFinish();
        final SbcChallenge set = listener.getFormation();

        LayoutInflater inflater = LayoutInflater.from(finishFragment.getGameActivity());
        View v = inflater.inflate(R.layout.dialog_sbc_requirements_new, parent, false);

        TextView name = (TextView)v.findViewById(R.id.sbc_name_text);
        // The description is preferred; titleRes is the fallback when it is null.
        if(set.description != null){
            name.setText(set.description);
        }
        else{
            name.setText(set.titleRes);
        }

        ViewGroup reward = (ViewGroup)v.findViewById(R.id.reward_sbc_card);
        set.reward.bindView((MainActivity) finishFragment.getGameActivity(), reward, false);

        // The result gates the exchange button below.
        boolean canExchange = SquadFragment2.bindRequirements(finishFragment.getLineup(), (MainActivity) finishFragment.getGameActivity(), set.requirements, v);

        // Cancel only hides the sheet and leaves the squad unchanged.
        v.findViewById(R.id.cancel_button).setOnClickListener(view -> dialog.hideMainSheet());

        Button exchangeButton = (Button)v.findViewById(R.id.ok_button);
        exchangeButton.setText(R.string.sbc_exchange);

        if(canExchange){
            exchangeButton.setOnClickListener(new ExchangeClickListener(this, dialog, listener));
        }
        else {
            // GONE removes the button from the layout, leaving cancel as the only action.
            exchangeButton.setVisibility(View.GONE);
        }

        return v;
    }
}
