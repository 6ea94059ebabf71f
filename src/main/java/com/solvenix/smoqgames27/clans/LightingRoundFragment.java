/*
 * Shows a lighting round's packs in a list with a header, on top of PackDetailFragment. The screen
 * starts with only a progress spinner. It registers a status listener on its view object and, on
 * each status, shows a specific message or reveals the header and the pack list. The view object
 * passed to newInstance serves both as this fragment's lighting-round view and as the inherited
 * host.
 */
package com.solvenix.smoqgames27.clans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.clans.ClanLightingRoundPresenter.LightingRoundStatus;
import com.smoqgames.smoq27.R;

import app.packs.PackDetailFragment;
import app.util.UiHelper;

public class LightingRoundFragment extends PackDetailFragment {


    private View headerView;
    private LightingRoundView adapter2;
    private View progressLayout;
    private TextView noRoundText;
    private TextView remainingText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The parent's onCreateView still runs, but its returned view is discarded and rootView is
        // overwritten with this layout. As a result, setUpContent looks up every view in
        // fragment_lighting_round.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_lighting_round, container, false);

        return rootView;
    }


    /**
     * The same object is stored as adapter2 and as the inherited host field.
     */
    public static LightingRoundFragment newInstance(LightingRoundView adapter2) {
        LightingRoundFragment fragment = new LightingRoundFragment();
        fragment.adapter2 = adapter2;
        fragment.host = adapter2;
        return fragment;
    }


    @Override
    protected boolean showSpacing() {
        return true;
    }

    @Override
    public void setUpContent() {
        // recyclerView is an inherited field, filled here from this layout.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        headerView = rootView.findViewById(R.id.header);

        progressLayout = rootView.findViewById(R.id.progress_layout);
        ImageView progress1 = (ImageView) progressLayout.findViewById(R.id.progress);
        UiHelper.startAnimation(progress1);

        noRoundText = (TextView) rootView.findViewById(R.id.no_lighting_round_text);
        remainingText = (TextView) rootView.findViewById(R.id.remaining_text);

        // Until the first status arrives, only the progress layout is visible.
        headerView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        noRoundText.setVisibility(View.GONE);

        progressLayout.setVisibility(View.VISIBLE);

        // Each status handled below sets its message text and then switches to the error state.
        // Any status not matched falls through to the pack check.
        adapter2.setStatusListener(status -> {

            if (!isActive()) {
                return;
            }

            // This branch changes no visibility, so the spinner stays on screen behind the sign-in
            // prompt.
            if (status == LightingRoundStatus.NOT_SIGNED_TO_GAMES) {
                getGameActivity().showSignInPrompt();
                return;
            } else if (status == LightingRoundStatus.NO_NETWORK) {
                noRoundText.setText(R.string.network_error);
                showErrorState();
                return;
            } else if (status == LightingRoundStatus.NEW_VERSION) {
                noRoundText.setText(R.string.please_update);
                showErrorState();
                return;
            } else if (status == LightingRoundStatus.NO_LIGHTING_ROUND) {
                noRoundText.setText(R.string.no_lighting_round);
                showErrorState();
                return;
            } else if (status == LightingRoundStatus.REQUEST_FAILED) {
                noRoundText.setText(R.string.request_error);
                showErrorState();
                return;
            } else if (status == LightingRoundStatus.NO_PERMISSIONS) {
                noRoundText.setText(R.string.clan_do_not_have_permission);
                showErrorState();
                return;
            } else if (status == LightingRoundStatus.OPERATION_LIMIT_EXCEEDED) {
                noRoundText.setText(R.string.operation_limit_exceeded);
                showErrorState();
                return;
            }


            // An empty pack list is shown as an error message rather than as an empty list.
            // getExtraPacks must not return null here.
            if (adapter2.getExtraPacks().size() == 0) {
                noRoundText.setText(R.string.no_packs);
                showErrorState();
            } else {
                headerView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                noRoundText.setVisibility(View.GONE);
                // The subtitle is refreshed on every successful status, not just the first.
                remainingText.setText(adapter2.getSubtitle());
                // setupList runs only after the list has been made visible, and it runs again for
                // each non-error status.
                setupList();
            }
        });

        ImageView backgroundImageView = (ImageView) rootView.findViewById(R.id.background);
        backgroundImageView.setImageResource(R.drawable.background_clans);
    }

    /**
     * Callers set noRoundText before calling this method, so the message is already in place when
     * it becomes visible.
     */
    private void showErrorState() {
        headerView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        noRoundText.setVisibility(View.VISIBLE);
    }

    /**
     * Extends the base view with a subtitle for the header and registration of the status listener
     * that drives this fragment's states.
     */
    public interface LightingRoundView extends PackDetailFragment.BaseFragmentView {
        String getSubtitle();
        void setStatusListener(ClanLightingRoundPresenter.StatusCallback statusCallback);
    }


}
