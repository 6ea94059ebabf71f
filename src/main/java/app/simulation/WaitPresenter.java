/*
 * Builds the bot opponent team off the main thread while WaitFragment shows progress, then moves
 * to the opponent screen. runAfterWait starts a LoadTask that runs loadData in the background and
 * the fragment's callback afterwards. onWaitEnd then passes the built Squad to a new
 * OpponentPresenter.
 */
package app.simulation;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.squad.Squad;
import app.ui.Screen;

public class WaitPresenter implements Screen, WaitFragment.WaitListener {

    private final MatchSimulation packs;
    private MainActivity activity;
    private Squad pageData;

    public WaitPresenter(MainActivity activity) {
        this.activity = activity;
        this.packs = activity.matchSimulation;
    }

    private void loadData() {
        pageData = packs.createBotTeam();
    }

    @Override
    public Fragment getFragment() {
        WaitFragment fragment = WaitFragment.newInstance(this);
        return fragment;
    }

    @Override
    public void onWaitEnd() {
        activity.replaceScreen(new OpponentPresenter(activity, pageData));
    }

    @Override
    public void runAfterWait(Runnable runnable) {
        // pageData is written on the background thread and read in onWaitEnd, which runs from
        // onPostExecute on the main thread after the work completes.
        new LoadTask(() -> loadData(), runnable).execute();
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    // Runs the work in the background, then the callback on the main thread.
    public static class LoadTask extends AsyncTask<Void, Void, Void> {

        private Runnable onDone;
        private Runnable work;

        public LoadTask(Runnable work, Runnable runnable) {
            this.onDone = runnable;
            this.work = work;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            work.run();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, so the callback can touch views and replace
            // screens.
            finishWork(result);
        }

        void finishWork(Void result) {
            onDone.run();
        }
    }

    @Override
    public boolean isRestorable() {
        return false;
    }
}
