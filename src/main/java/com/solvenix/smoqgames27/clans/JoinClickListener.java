/*
 * Handles the join dialog's join button. A player already in a clan first gets a yes/no warning
 * about changing clan: yes runs JoinConfirmAction and no runs JoinCancelAction. Other players go
 * straight to the join, with a progress indicator.
 */
package com.solvenix.smoqgames27.clans;

import android.view.View;
import android.view.ViewGroup;

import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

import com.smoqgames.smoq27.R;

class JoinClickListener implements View.OnClickListener {

    final JoinDialogFactory factory;
    final ViewGroup buttonsContainer;
    final FullScreenDialogFragment dialog;

    JoinClickListener(JoinDialogFactory factory, ViewGroup buttonsContainer, FullScreenDialogFragment dialog) {
        this.factory = factory;
        this.buttonsContainer = buttonsContainer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Both branches end in joinClanById with this same dialog, which closes it when the reply
        // arrives.
        if (factory.fragment.clanActions.isInClan()) {
            FindClanFragment fragment = factory.fragment;
            fragment.showWarningDecision(fragment.activity.getString(R.string.are_you_sure_change_clan),
                    fragment.activity.getString(R.string.yes),
                    fragment.activity.getString(R.string.no),
                    new JoinConfirmAction(this),
                    new JoinCancelAction(this));

        } else {
            UiHelper.showProgressOutside(buttonsContainer);
            factory.fragment.joinClanById(factory.clan.clanId, dialog);
        }
    }

}
