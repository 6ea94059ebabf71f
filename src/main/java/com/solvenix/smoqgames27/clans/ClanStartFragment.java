/*
 * Shows a loading spinner for the clan section. It checks sign-in, asks its presenter to load the
 * player's clan, and then either shows an error message, opens the clan, or sends the user to the
 * retry list. The presenter, normally ClanStartController, is set only through newInstance.
 */
package com.solvenix.smoqgames27.clans;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.util.UiHelper;

public class ClanStartFragment extends BaseFragment {


    private ClanStartView presenter;

    public static ClanStartFragment newInstance(ClanStartView presenter) {
        ClanStartFragment fragment = new ClanStartFragment();
        fragment.presenter = presenter;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_clan_start, parent, false);
    }

    @Override
    protected void setUpContent() {

        ImageView progress = rootView.findViewById(R.id.progress);
        UiHelper.startAnimation(progress);

        // The sign-in check and the load run through runOnRootLayout rather than directly here.
        runOnRootLayout(this::connectAndStart);

    }

    private void connectAndStart() {
        final MainActivity main = (MainActivity) activity;

        // When the user is not signed in, only the prompt is shown. No load starts, and the
        // spinner keeps running.
        if (!main.isSignedIn()) {
            main.showSignInPrompt();
        } else {
            final TextView connectingText = rootView.findViewById(R.id.connecting_text);
            final ImageView progress = rootView.findViewById(R.id.progress);
            presenter.loadClanData(rootView, new ClanStartController.ClanDataCallback() {
                @Override
                public void onResult(Integer error, Clan clan) {
                    // The result can arrive after the fragment stops being active. Returning here
                    // avoids touching its views in that state.
                    if (!isActive()) {
                        return;
                    }

                    // The null check must come first, because the later comparisons unbox the
                    // Integer and would throw a NullPointerException on null.
                    if (error == null) {
                        progress.setVisibility(View.GONE);
                        connectingText.setText(activity.getString(R.string.network_error));
                    } else if (error == -1) {
                        progress.setVisibility(View.GONE);
                        connectingText.setText(activity.getString(R.string.drareno_maintenance));
                    } else if (error == -2) {
                        progress.setVisibility(View.GONE);
                        connectingText.setText(activity.getString(R.string.please_update));
                    } else if (error == 20) {
                        progress.setVisibility(View.GONE);
                        connectingText.setText(activity.getString(R.string.operation_limit_exceeded));
                    } else if (error == 0 && clan != null) {
                        presenter.onClanReady(clan);
                        presenter.openClan(clan);
                    } else {
                        presenter.dismissScreen();
                        presenter.showRetryScreen();

                        if (error == 9 || error == 10) {
                            ClanDataLoader.reportUnknownError("Start", error, main);
                        }
                    }
                }
            });
        }

    }

    public interface ClanStartView {

        void onClanReady(Clan clan);
        void showRetryScreen();
        void dismissScreen();
        void loadClanData(ViewGroup rootView, ClanStartController.ClanDataCallback clanDataCallback);
        void openClan(Clan clan);
    }

}
