/*
 * Runs when the player declines the change-clan warning, and only closes the join dialog.
 */
package com.solvenix.smoqgames27.clans;

class JoinCancelAction implements Runnable {

    final JoinClickListener listener;

    JoinCancelAction(JoinClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.hideMainSheet();
    }

}
