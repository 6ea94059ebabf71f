/*
 * Search screen for the 3D mode. setUpContent starts the progress animation and asks the presenter
 * to check login, and only after a successful login does it register an invitation listener
 * through the presenter. Listener callbacks either update the status text or end the screen;
 * actionPending lets only the first of onOpponentConnecting, onRetry and onMatchReady act.
 * onResume calls onSearchStart only on the first resume.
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

public class SearchOpponent3dFragment extends BaseFragment {

    /**
     * Set only by newInstance; the no-argument constructor leaves it null.
     */
    private SearchOpponent3dActions presenter;
    private TextView connectingText;
    /**
     * One-shot flag: the first guarded callback clears it, and each guarded callback acts only
     * while it is still true.
     */
    private boolean actionPending = true;
    /**
     * Keeps onSearchStart to one call per fragment instance, however many times the fragment
     * resumes.
     */
    private boolean searchStarted = false;

    public SearchOpponent3dFragment() {
    }

    public static SearchOpponent3dFragment newInstance(SearchOpponent3dActions presenter) {
        SearchOpponent3dFragment fragment = new SearchOpponent3dFragment();
        fragment.presenter = presenter;
        return fragment;
    }

    public interface SearchOpponent3dActions {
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
                // Not guarded by actionPending, so the status text keeps changing. connectingText
                // is already set, because subscribeCallbacks runs only after setUpContent has
                // found it.
                connectingText.setText(statusText);
            }

            @Override
            public void onRetry() {
                if(actionPending) {
                    actionPending = false;
                    ((MainActivity)activity).handleFragmentUpdate(SearchOpponent3dFragment.this, true);
                }
            }

            @Override
            public void onUpdateRequired() {
                // Not guarded by actionPending, so every call cancels the screen and shows the
                // update dialog, even after another callback has acted.
                presenter.onCancel();
                new UpdateCheckerService((MainActivity)activity, true, false).showUpdateDialog(SearchOpponent3dFragment.this);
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

                                     // The login answer can arrive after the fragment is no longer
                                     // active; in that case nothing happens.
                                     if (!isActive()) {
                                         return;
                                     }
                                     if (!success) {
                                         showMessageThen(activity.getString(R.string.drareno_cant_login), presenter::onCancel);
                                         return;
                                     }
                                     // Callbacks are registered only after a successful login, so
                                     // no search listener exists before then.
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
        ((ImageView)rootView.findViewById(R.id.background)).setImageResource(R.drawable.background_3d_modes);
        connectingText = (TextView)rootView.findViewById(R.id.connecting_text);
        UiHelper.startAnimation((ImageView) rootView.findViewById(R.id.progress));
        connectToService();
    }
}
