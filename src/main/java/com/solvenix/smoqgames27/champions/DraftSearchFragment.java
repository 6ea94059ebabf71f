/*
 * Waiting screen for champions matchmaking. Setup shows the background and spinner and asks the
 * host to log in; only a successful login registers the matchmaking listener. The first onResume
 * calls startSearch once. The waiting flag lets only the first of the cancelled, finished, status
 * and match-ready outcomes act, while failures just update the status text each time they arrive.
 */
package com.solvenix.smoqgames27.champions;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.util.UiHelper;
import com.smoqgames.smoq27.R;

public class DraftSearchFragment extends BaseFragment {
    private SearchCallbacks callbacks;
    /**
     * Cleared by the first outcome, which ends the waiting phase.
     */
    private boolean waiting = true;
    private boolean searchStarted = false;
    private TextView statusText;

    public static DraftSearchFragment newInstance(SearchCallbacks callbacks) {
        DraftSearchFragment fragment = new DraftSearchFragment();
        fragment.callbacks = callbacks;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_draft_search_opponent,
                container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run many times, so the flag keeps startSearch to a single call.
        if (!searchStarted) {
            searchStarted = true;
            callbacks.startSearch();
        }
    }

    @Override
    protected void setUpContent() {
        ImageView view = rootView.findViewById(R.id.background);
        view.setImageResource(R.drawable.background_champions);
        statusText = rootView.findViewById(R.id.connecting_text);
        ImageView progress = rootView.findViewById(R.id.progress);
        UiHelper.startAnimation(progress);
        requestLogin();
    }

    private void requestLogin() {
        callbacks.login(new ChampMatchmaker.ResultCallback() {
            @Override
            public void onResult(boolean ok) {
                // The login answer may arrive after the fragment is no longer active; it is then
                // ignored.
                if (!isActive()) {
                    return;
                }
                if (!ok) {
                    // A failed login shows a message and then closes the screen through the host.
                    showMessageThen(activity.getString(R.string.drareno_cant_login), callbacks::close);
                } else {
                    listenForMatch();
                }
            }
        });
    }

    // Only the first matchmaking outcome is handled
    private void listenForMatch() {
        callbacks.addListener(new ChampMatchmaker.MatchmakingListener() {
            @Override
            public void onCancelled() {
                if (waiting) {
                    waiting = false;
                    showMessageThen(activity.getString(R.string.fut_champions_ended), callbacks::close);
                }
            }

            @Override
            public void onFailed(String message) {
                // Not gated by waiting, so each failure message overwrites the status text;
                // statusText is already set because listening only starts after setUpContent.
                statusText.setText(message);
            }

            @Override
            public void onFinished() {
                // Instead of closing, this outcome passes the fragment to
                // MainActivity.handleFragmentUpdate with true.
                if (waiting) {
                    waiting = false;
                    ((MainActivity)activity).handleFragmentUpdate(DraftSearchFragment.this, true);
                }
            }

            @Override
            public void onStatus(String message) {
                if (waiting) {
                    waiting = false;
                    showMessageThen(message, callbacks::close);
                }
            }

            @Override
            public void onMatchReady(app.opponent.OpponentInfo data, OpponentInfo info) {
                if (waiting) {
                    waiting = false;
                    callbacks.onOpponentFound(data, info);
                }
            }
        });
    }


    /**
     * Host contract: login is called first, and addListener only after login succeeds.
     */
    public interface SearchCallbacks {
        public void addListener(ChampMatchmaker.MatchmakingListener listener);
        public void close();
        public void startSearch();
        public void onOpponentFound(app.opponent.OpponentInfo data, OpponentInfo info);

        void login(ChampMatchmaker.ResultCallback callback);
    }
}
