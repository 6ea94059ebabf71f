/*
 * Fragment that shows the lighting round's packs, or a message explaining why none are shown.
 * setUpContent finds the views, starts the spinner and leaves only the progress layout visible. It
 * then asks the FragmentHost to loadStatus with showStatus as the callback. showStatus turns the
 * reported status into one of three results: a sign-in prompt, a single message through
 * showErrorText, or the header, remaining time and pack list when packs are left.
 */
package com.solvenix.smoqgames27.lighting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.packs.PackDetailFragment;

import app.util.UiHelper;

public class LightingRoundFragment extends PackDetailFragment {
    private TextView noRoundText;
    private TextView remainingText;
    private View progressLayout;
    private View header;
    private FragmentHost presenter;

    /**
     * The presenter is stored twice, as the typed FragmentHost for the lighting calls and in the
     * base class's host field for the shared pack-list calls.
     */
    public static LightingRoundFragment newInstance(FragmentHost presenter) {
        LightingRoundFragment fragment = new LightingRoundFragment();
        fragment.presenter = presenter;
        fragment.host = presenter;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view returned by super is discarded; rootView is replaced by the lighting
        // layout, which the later findViewById calls depend on.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_lighting_round, container, false);
        return rootView;
    }

    @Override
    public void setUpContent() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        header = rootView.findViewById(R.id.header);
        progressLayout = rootView.findViewById(R.id.progress_layout);
        ImageView progress = (ImageView) progressLayout.findViewById(R.id.progress);
        UiHelper.startAnimation(progress);
        noRoundText = (TextView) rootView.findViewById(R.id.no_lighting_round_text);
        remainingText = (TextView) rootView.findViewById(R.id.remaining_text);

        // Until a status arrives, only the progress layout is visible; every branch of showStatus
        // except the sign-in one replaces it.
        header.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        noRoundText.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        // The callback may run at once, when a cached round is still valid, or later, after a
        // network fetch.
        presenter.loadStatus(this::showStatus);
    }

    @Override
    protected boolean showSpacing() {
        return true;
    }

    /**
     * For NOT_SIGNED_TO_GAMES no view is changed, so the progress layout stays visible behind the
     * sign-in prompt.
     */
    private void showStatus(LightingRoundPresenter.LightingRoundStatus status) {
        if (status == LightingRoundPresenter.LightingRoundStatus.NOT_SIGNED_TO_GAMES) {
            getGameActivity().showSignInPrompt();
        } else if (status == LightingRoundPresenter.LightingRoundStatus.NO_NETWORK) {
            noRoundText.setText(R.string.network_error);
            showErrorText();
        } else if (status == LightingRoundPresenter.LightingRoundStatus.NEW_VERSION) {
            noRoundText.setText(R.string.please_update);
            showErrorText();
        } else if (status == LightingRoundPresenter.LightingRoundStatus.NO_LIGHTING_ROUND)  {
            noRoundText.setText(R.string.no_lighting_round);
            showErrorText();
        } else if (status == LightingRoundPresenter.LightingRoundStatus.REQUEST_FAILED) {
            noRoundText.setText(R.string.request_error);
            showErrorText();
        } else {
            List packs = presenter.getExtraPacks();
            if (packs.size() == 0) {
                noRoundText.setText(R.string.no_packs);
                showErrorText();
            } else {
                header.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                noRoundText.setVisibility(View.GONE);
                // The remaining time is read from the presenter's cached round once, when the list
                // is shown.
                remainingText.setText(presenter.getRemainingText());
                setupList();
            }
        }
    }

    /**
     * Callers set the message text before calling this; it only switches visibility so that the
     * message alone is shown.
     */
    private void showErrorText() {
        header.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        noRoundText.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the status loading and remaining-time text that this fragment needs on top of the base
     * pack-list host.
     */
    public interface FragmentHost extends PackDetailFragment.BaseFragmentView {
        void loadStatus(LightingRoundPresenter.StatusCallback statusCallback);
        String getRemainingText();
    }
}
