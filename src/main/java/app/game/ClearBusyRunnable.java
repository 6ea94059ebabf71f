/*
 * Clears the multi-sell fragment's busy flag so that another sell dialog can be opened.
 */
package app.game;

class ClearBusyRunnable implements Runnable {
    final SellClickListener clis;

    ClearBusyRunnable(SellClickListener clis) {
        this.clis = clis;
    }

    @Override
    public void run() {
        clis.ms.sellInProgress = false;
    }
}
