/*
 * Shows a ranked clans list fetched through the host. setUpContent starts a progress animation and
 * asks the host for the data. When the data arrives, the screen shows an error text, an
 * empty-state text or the list. The scroll position passes through the host: onStop hands the
 * layout manager's state to restoreState, and showLeaderboard reads it back with saveState after
 * setting the adapter.
 */
package com.solvenix.smoqgames27.champions;

import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.clans.ClanHelper;
import com.smoqgames.smoq27.R;

import java.util.Arrays;
import java.util.List;

import badges.BadgeRenderer;
import app.packs.PaddingDecoration;
import app.game.BaseFragment;
import app.util.UiHelper;

public class ChampionsTop100Fragment extends BaseFragment {

    /**
     * Null after the system recreates the fragment; setUpContent then returns early and
     * recyclerView stays null, which onStop checks.
     */
    private Top100Host top100Host;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    private void setupDecoration() {
        int cardWidth = getCardWidth(activity);
        PaddingDecoration paddingDecoration = new PaddingDecoration(cardWidth);
        recyclerView.addItemDecoration(paddingDecoration);
    }

    // 1.5% of the screen width
    public static int getCardWidth(FragmentActivity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For a 1080 px wide display: 1080 / 100 = 10.8, times 1.5 = 16.2, cast to 16 px.
        float width = displayMetrics.widthPixels / 100.0f;
        return (int) (width * 1.5f);
    }


    public static Fragment newInstance(Top100Host top100Host) {
        ChampionsTop100Fragment championsTop100Fragment = new ChampionsTop100Fragment();
        // The host is kept in a field, not in arguments, so a fragment the system recreates on its
        // own comes back without it and shows the network error in place of the list.
        championsTop100Fragment.top100Host = top100Host;
        return championsTop100Fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_clans_champions_top_100, container, false);
    }


    // Keeps the list's scroll position for the next time the screen is shown
    @Override
    public void onStop() {
        if (recyclerView != null) {
            // layoutManager is assigned together with recyclerView in setUpContent, so the null
            // check on the list covers both.
            Parcelable state = layoutManager.onSaveInstanceState();
            top100Host.restoreState(state);
        }
        super.onStop();
    }

    @Override
    protected void setUpContent() {
        TextView noScoresYet = rootView.findViewById(R.id.no_scores_yet);
        ImageView progressImageView = rootView.findViewById(R.id.progress);
        UiHelper.startAnimation(progressImageView);

        if (top100Host == null) {
            progressImageView.setVisibility(View.GONE);
            noScoresYet.setText(R.string.network_error);
            noScoresYet.setVisibility(View.VISIBLE);
            return;
        }

        recyclerView = rootView.findViewById(R.id.list);
        // The list stays hidden, with the progress image showing, until a non-empty result
        // arrives.
        recyclerView.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);

        // A grid with one span lays items out as a single column.
        layoutManager = new GridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(layoutManager);

        setupDecoration();
        ((TextView) rootView.findViewById(R.id.upper_name)).setText(activity.getString(R.string.top_100_clans_yesterday));
        top100Host.requestTop100(new ChampionsTop100Presenter.Top100Receiver() {
            @Override
            public void onTop100Loaded(ClansTop100Response result) {
                // The reply can arrive after the fragment is no longer active; its views are then
                // left untouched.
                if (!isActive()) {
                    return;
                }
                progressImageView.setVisibility(View.GONE);

                // Null from the host means the fetch failed, either with no player or with no
                // cloud result, so the network error text is shown.
                if (result == null) {
                    noScoresYet.setText(R.string.network_error);
                    noScoresYet.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                // A missing or empty array shows the no-scores view with the layout's own text,
                // not the error text.
                if (result.top100 == null || result.top100.length == 0) {
                    noScoresYet.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }

                noScoresYet.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                showLeaderboard(Arrays.asList(result.top100));
            }
        });

    }


    protected void showLeaderboard(List cloudLeaderboards) {

        adapter = new ClanLeaderboardAdapter(
                cloudLeaderboards,
                activity,
                new ClanLeaderboardAdapter.ClanClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                    }

                    @Override
                    public void bindClanRow(ClanLeaderboardAdapter.ClanLeaderboardViewHolder holder, ClanChampLeaderboard content, int position) {

                        holder.placeView.setText(String.valueOf(content.pos));
                        holder.nameView.setText(ClanHelper.getClanName(content.name1, content.name2));

                        int height = holder.itemView.getLayoutParams().height;
                        // Each badge part is a string passed to Long.parseLong, which throws
                        // NumberFormatException for non-numeric text; the badge is drawn at three
                        // quarters of the row height, so a 200 px row gives 150 px.
                        BadgeRenderer.drawBadge(BadgeRenderer.createBadge(Long.parseLong(content.badge1), Long.parseLong(content.badge2), Long.parseLong(content.badge3)), holder.badgeView, (int)(height * 0.75));

                        // Conceded goals are scored minus diff: scored 40 with diff 15 gives 25,
                        // shown as (40:25), while the points view shows wins.
                        int goals = content.scored - content.diff;
                        holder.pointsView.setText(String.valueOf(content.wins));
                        holder.scoreView.setText("(" + content.scored + ":" + goals + ")");
                    }
                });

        recyclerView.setAdapter(adapter);


        // Restoring after setAdapter lets the layout manager apply the saved position to the new
        // list; on the first show the host has no state and nothing is restored.
        Parcelable state = top100Host.saveState();
        if (state != null) {
            layoutManager.onRestoreInstanceState(state);
        }
    }


    /**
     * requestTop100 may answer at once or later and may pass null on failure; saveState returns
     * whatever restoreState last stored.
     */
    public interface Top100Host {
        void requestTop100(ChampionsTop100Presenter.Top100Receiver top100Receiver);

        Parcelable saveState();

        void restoreState(Parcelable state);
    }
}
