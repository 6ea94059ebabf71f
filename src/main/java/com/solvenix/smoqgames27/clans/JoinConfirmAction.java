/*
 * Runs when the player confirms changing clan: it shows progress under the dialog's buttons and
 * sends the join request for the dialog's clan.
 */
package com.solvenix.smoqgames27.clans;

import app.util.UiHelper;

class JoinConfirmAction implements Runnable {

    final JoinClickListener listener;

    JoinConfirmAction(JoinClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        UiHelper.showProgressOutside(listener.buttonsContainer);
        listener.factory.fragment.joinClanById(listener.factory.clan.clanId, listener.dialog);
    }

}
