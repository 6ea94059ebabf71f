package com.solvenix.smoqgames27.renraNex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.signin.GamesBaseActivity;
import app.util.UiHelper;

public class RenraNexSearchFragment extends BaseFragment {

    public static RenraNexSearchFragment newInstance(SearchHost host) {
        RenraNexSearchFragment fragment = new RenraNexSearchFragment();
        fragment.host = host;
        return fragment;
    }

    private SearchHost host;

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup parent) {
        return (ViewGroup) layoutInflater.inflate(
                com.smoqgames.smoq27.R.layout.fragment_draft_search_opponent, parent, false);
    }

    @Override
    protected void setUpContent() {
        ImageView background = rootView.findViewById(com.smoqgames.smoq27.R.id.background);
        background.setImageResource(com.smoqgames.smoq27.R.drawable.background_renranex);

        ImageView progress = rootView.findViewById(com.smoqgames.smoq27.R.id.progress);
        UiHelper.startAnimation(progress);
        runOnRootLayout(() -> loadOpponent());
    }

    private void loadOpponent() {
        GamesBaseActivity mainActivity = (MainActivity) activity;

        // When not signed in, only the prompt is shown: no search starts and the spinner keeps
        // running.
        if (!mainActivity.isSignedIn()) {
            mainActivity.showSignInPrompt();
            return;
        }

        TextView connectingText = rootView.findViewById(com.smoqgames.smoq27.R.id.connecting_text);
        ImageView progress = rootView.findViewById(com.smoqgames.smoq27.R.id.progress);

        host.searchOpponent(rootView, new RenraNexCloudPresenter.ResultCallback() {
            @Override
            public void onResult(Integer resultCode, RenraNexCard renraNexCard) {
                // Drops late results once the fragment is no longer active, so its views are not
                // touched after it has left.
                if (!isActive()) return;

                // The null check comes first, so the int comparisons below never unbox null. Null,
                // -1 and -2 stop the spinner and show an error. Any other code goes by the card:
                // code 0 with a card calls onOpponentFound, and code 0 with null calls
                // onOpponentNotFound.
                if (resultCode == null) {
                    progress.setVisibility(View.GONE);
                    connectingText.setText(activity.getString(com.smoqgames.smoq27.R.string.network_error));
                } else if (resultCode == -1) {
                    progress.setVisibility(View.GONE);
                    connectingText.setText(activity.getString(com.smoqgames.smoq27.R.string.drareno_maintenance));
                } else if (resultCode == -2) {
                    progress.setVisibility(View.GONE);
                    connectingText.setText(activity.getString(com.smoqgames.smoq27.R.string.please_update));
                } else if (renraNexCard != null) {
                    host.onOpponentFound(renraNexCard);
                } else {
                    host.onOpponentNotFound();
                }
            }
        });
    }

    /**
     * Runs the search and receives the outcome. onOpponentFound and onOpponentNotFound are only
     * called for codes other than null, -1 and -2.
     */
    public interface SearchHost {
        void searchOpponent(ViewGroup rootView, RenraNexCloudPresenter.ResultCallback callback);

        void onOpponentNotFound();

        void onOpponentFound(RenraNexCard opponent);
    }
}
