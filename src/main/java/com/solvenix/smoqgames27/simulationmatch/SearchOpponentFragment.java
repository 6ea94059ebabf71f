/*
 * Search screen for the draft mode, using the draft background. setUpContent starts the progress
 * animation and checks login through the presenter. After a successful login it registers an
 * invitation listener whose callbacks update the status text or end the screen. onResume calls
 * onSearchStart only the first time.
 */
package com.solvenix.smoqgames27.simulationmatch;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.updatechecker.UpdateCheckerService;
import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.opponent.OpponentInfo;
import app.util.UiHelper;

public class SearchOpponentFragment extends BaseFragment {

    /**
     * Set only by newInstance; the no-argument constructor leaves it null.
     */
    private SearchOpponentActions presenter;
    private TextView connectingText;
    /**
     * One-shot flag: onOpponentConnecting, onRetry and onMatchReady each act only while it is true
     * and clear it first, so at most one of them takes effect.
     */
    private boolean actionPending = true;
    /**
     * Keeps onSearchStart to one call per fragment instance, however many times the fragment
     * resumes.
     */
    private boolean searchStarted = false;

    public SearchOpponentFragment() {
    }

    public static SearchOpponentFragment newInstance(SearchOpponentActions presenter) {
        SearchOpponentFragment fragment = new SearchOpponentFragment();
        fragment.presenter = presenter;
        return fragment;
    }

    public interface SearchOpponentActions {
        void onSearchStart();
        void onMatchFound(OpponentInfo opponent);
        void onCancel();
        void registerListener(FriendlyMatchManager.InvitationListener invitationListener);
        void checkLogin(FriendlyMatchManager.LoginCallback callback);
    }

    private void subscribeCallbacks() {

        presenter.registerListener(new FriendlyMatchManager.InvitationListener() {
            @Override
            public void onOpponentConnecting(String opponentName, String message) {
                if(actionPending) {
                    actionPending = false;
                    showMessageThen(message, presenter::onCancel);
                }
            }

            @Override
            public void onStatusText(String statusText) {
                // Not guarded by actionPending. connectingText is already set here, because this
                // listener is registered only after setUpContent has found it.
                connectingText.setText(statusText);
            }

            @Override
            public void onRetry() {
                if(actionPending) {
                    actionPending = false;
                    ((MainActivity)activity).handleFragmentUpdate(SearchOpponentFragment.this, true);
                }
            }

            @Override
            public void onUpdateRequired() {
                // Not guarded by actionPending, so every call cancels the screen and shows the
                // update dialog.
                presenter.onCancel();
                new UpdateCheckerService((MainActivity)activity, true, false).showUpdateDialog(SearchOpponentFragment.this);
            }

            @Override
            public void onMatchReady(OpponentInfo opponent) {
                if(actionPending) {
                    actionPending = false;
                    presenter.onMatchFound(opponent);
                }

            }
        });
    }

    private void connectToService() {
        presenter.checkLogin(new FriendlyMatchManager.LoginCallback() {
             @Override
             public void onLoginResult(boolean success) {

                 // The login answer can arrive after the fragment is no longer active; in that
                 // case it is ignored.
                 if (!isActive()) {
                     return;
                 }
                 if (!success) {
                     showMessageThen(activity.getString(R.string.drareno_cant_login), presenter::onCancel);
                     return;
                 }
                 // The listener is registered only after a successful login.
                 subscribeCallbacks();
             }
         }

        );
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_draft_search_opponent, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!searchStarted) {
            searchStarted = true;
            presenter.onSearchStart();
        }

    }

    @Override
    protected void setUpContent() {
        ((ImageView)rootView.findViewById(R.id.background)).setImageResource(R.drawable.background_draft);
        connectingText = (TextView)rootView.findViewById(R.id.connecting_text);
        UiHelper.startAnimation((ImageView) rootView.findViewById(R.id.progress));
        connectToService();
    }
}
