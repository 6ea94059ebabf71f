/*
 * Shows a confirmation overlay for selling a collection of card entries, then sells them one after
 * another on an AsyncTask while a progress bar and counter update. showConfirm must build the
 * overlay before startSell runs, because it assigns the progress views that the task and startSell
 * use. The cancelled flag is set on the UI thread and read by the background loop, so the
 * remaining cards are skipped. Each sale goes through the SellListener, which is also refreshed
 * when the scaled progress changes and when the task ends.
 */
package app.cards2;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.Collection;
import java.util.Iterator;

import app.game.BaseFragment;
import app.game.OneShotClickListener;
import app.packs2.CardValues;
import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

public class MultiSellDialog {
    private boolean enabled;
    private ProgressBar progressBar;
    private TextView counterText;
    /**
     * Set to true only by cancel and never reset, so once cancelled this dialog sells no further
     * cards.
     */
    private boolean cancelled;
    private SellListener handler;
    private SellTask sellTask;
    private Activity activity;
    /**
     * The elements are cast to CardValues wherever they are read.
     */
    private Collection selection;
    private View progressContainer;

    public MultiSellDialog(SellListener handler, Activity activity, Collection cards) {
        this.enabled = true;
        this.cancelled = false;
        this.activity = activity;
        this.selection = cards;
        this.handler = handler;
    }

    public interface ResultCallback {
        void onResult(boolean cancelled);
    }

    private void startSell(int totalCards, ResultCallback callback) {
        this.progressContainer.setVisibility(View.VISIBLE);
        this.sellTask = new SellTask(callback);
        // The card count travels as the task's single parameter and becomes the denominator of the
        // progress scale.
        this.sellTask.execute(new Integer[]{totalCards});
    }

    public long getTotalValue() {
        long total = 0;

        // The points are summed into a long, and an empty selection gives 0.
        for (Iterator it = this.selection.iterator(); it.hasNext(); total += (long) ((CardValues) it.next()).getPoints()) {
        }

        return total;
    }

    public boolean isSelling() {
        // A task that is pending or running counts as selling.
        return this.sellTask != null && this.sellTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    public void cancel() {
        if (this.sellTask != null) {
            this.cancelled = true;
            // cancel(false) does not interrupt the worker thread, so the flag above is what stops
            // further sales. A cancelled AsyncTask skips onPostExecute, so finishSell and its
            // callback do not run.
            this.sellTask.cancel(false);
        }
    }

    public void showConfirm(BaseFragment ui, ResultCallback callback) {
        ui.showOverlay(new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(ViewGroup container, FullScreenDialogFragment dialog) {
                // The count is captured when the overlay is built and is used both in the text and
                // as the task's total.
                final int count = selection.size();
                View dialogView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_multisell, container, false);
                final TextView sellText = (TextView) dialogView.findViewById(R.id.sell_text);
                sellText.setText(activity.getString(R.string.multisell_text, count, UiHelper.formatCount(getTotalValue())));
                final View okButton = dialogView.findViewById(R.id.ok_button);
                okButton.setOnClickListener(new OneShotClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        sellText.setVisibility(View.GONE);
                        startSell(count, new ResultCallback() {
                            @Override
                            public void onResult(boolean wasCancelled) {
                                callback.onResult(wasCancelled);
                                dialog.dismiss();
                            }
                        });
                        // Disabling OK after the task starts prevents a second task from being
                        // launched from the same overlay.
                        okButton.setEnabled(false);
                    }
                });
                dialogView.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel reports true to the caller at once and closes the overlay without
                        // waiting for the task to stop.
                        MultiSellDialog.this.cancel();
                        callback.onResult(true);
                        dialog.dismiss();
                    }
                });
                progressBar = (ProgressBar) dialogView.findViewById(R.id.progress_bar);
                // The maximum of 1000 matches the 0..1000 scale that sellCards publishes.
                progressBar.setMax(1000);
                counterText = (TextView) dialogView.findViewById(R.id.progress_card_counter);
                progressContainer = dialogView.findViewById(R.id.selling_progress_container);
                return dialogView;
            }
        });
    }

    private class SellTask extends AsyncTask {
        private ResultCallback callback;
        private int lastProgress;

        public SellTask(ResultCallback callback) {
            this.lastProgress = 0;
            this.callback = callback;
        }

        protected Void sellCards(Integer... params) {
            Integer totalCards = params[0];
            int progress = 0;

            for (Iterator it = selection.iterator(); it.hasNext(); ) {
                CardValues entry = (CardValues) it.next();
                // After cancellation the iterator still walks the rest of the selection but sells
                // and reports nothing.
                if (!cancelled) {
                    handler.sell(entry);
                    // For the third of eight cards, progress becomes 3 and 3/8*1000 = 375 is
                    // published together with 3 and 8.
                    ++progress;
                    // progress is reported on a 0..1000 scale, followed by the card counter
                    publishProgress(new Integer[]{(int) ((float) progress / (float) totalCards * 1000.0F), progress, totalCards});
                }
            }

            return null;
        }

        protected void finishSell(Void result) {
            // This runs on the UI thread after the loop: the listener is refreshed once more, then
            // the result is reported as not cancelled.
            handler.refresh();
            callback.onResult(false);
        }

        protected void updateProgress(Integer... values) {
            int progress = values[0];
            int currentCard = values[1];
            int totalCards = values[2];
            // The refresh happens only when the scaled value changes. With 5000 cards, 1/5000*1000
            // truncates to 0, so the value reaches 1 only at card 5, giving one refresh per five
            // sales.
            if (progress != this.lastProgress) {
                handler.refresh();
                this.lastProgress = progress;
            }

            // progressBar stays null until showConfirm has built the overlay.
            if (progressBar != null) {
                progressBar.setProgress(progress);
                counterText.setText(currentCard + "/" + totalCards);
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The raw task passes the Integer[] built in startSell straight through, which is why
            // these casts hold.
            return this.sellCards((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            this.finishSell((Void) result);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            this.updateProgress((Integer[]) values);
        }
    }
}
