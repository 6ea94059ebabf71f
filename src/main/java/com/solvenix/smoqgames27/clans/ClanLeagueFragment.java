/*
 * Displays the clan league leaderboard one page at a time, with the season number, remaining time
 * and paging arrows. setUpContent finds the views, hides the header area, sets up the list and
 * starts the first load. The arrow listeners change currentPage and call loadPage again. loadPage
 * hides everything behind a spinner and asks LeagueCallbacks for the data; the reply either shows
 * the clans through a new ClanLeagueAdapter or shows an error text and a toast. The loading flag,
 * set by loadPage and cleared by the reply, keeps the arrows from starting a second load, and the
 * list's scroll state is passed to and from the callbacks object across onStop.
 */
package com.solvenix.smoqgames27.clans;

import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

import badges.BadgeRenderer;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.packs.PaddingDecoration;
import app.util.UiHelper;

public class ClanLeagueFragment extends BaseFragment {
    /**
     * Number of clans on a full page; a reply with fewer rows than this is treated as the last
     * page and hides the right arrow.
     */
    public static int PAGE_SIZE = 10;

    // Item spacing: 1.5% of the screen width.
    public static int calculateCellHeight(FragmentActivity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenwidth = displayMetrics.widthPixels;
        float verticalMargin2 = 1.5f;
        // For example, a 1080 px wide screen gives (int)(10.8 * 1.5) = 16 px.
        int cellHeight = (int) (screenwidth / 100f * verticalMargin2);
        return cellHeight;
    }

    ViewGroup titleContainer;
    ViewGroup header;
    TextView leaderboardText;
    ViewGroup upperContainer;
    private TextView upperNameText;
    ViewGroup rewardsButton;
    private TextView remainingText;

    ViewGroup arrowRightButtonContainer;
    ViewGroup arrowFirstPageContainer;
    ViewGroup arrowLeftButton;

    private RecyclerView listView;
    /**
     * Set only through newInstance; every load, rewards click and scroll-state save goes through
     * it.
     */
    private LeagueCallbacks callbacks;
    private ViewGroup arrowFirstPageButton;
    private ViewGroup arrowLeftPageButton;
    private ViewGroup arrowRightButton;
    /**
     * Page index taken from the last successful reply; 0 is the first page.
     */
    private int currentPage;
    private RecyclerView.LayoutManager layoutManager;

    private void setupListView() {
        PaddingDecoration itemDecoration = new PaddingDecoration(calculateCellHeight(activity));
        listView.addItemDecoration(itemDecoration);
    }

    public static ClanLeagueFragment newInstance(LeagueCallbacks callbacks) {
        ClanLeagueFragment fragment = new ClanLeagueFragment();
        fragment.callbacks = callbacks;
        return fragment;
    }

    private RecyclerView.Adapter adapter;

    /**
     * True from the start of loadPage until a reply reaches an active fragment; the arrow
     * listeners return early while it is set.
     */
    private boolean loading;

    private void loadPage(Integer page) {
        loading = true;
        ImageView progressView = (ImageView) rootView.findViewById(R.id.progress_adapter);
        TextView connectingView = (TextView) rootView.findViewById(R.id.connecting_text_adapter);
        // Everything except the spinner is hidden until the reply arrives, so the previous page
        // and its buttons are not shown during a load.
        listView.setVisibility(View.GONE);
        connectingView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        UiHelper.startAnimation(progressView);

        TextView noClansText = (TextView) rootView.findViewById(R.id.no_more_clans_text);
        noClansText.setVisibility(View.GONE);

        titleContainer.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
        leaderboardText.setVisibility(View.GONE);
        upperContainer.setVisibility(View.GONE);

        arrowRightButtonContainer.setVisibility(View.GONE);
        arrowFirstPageContainer.setVisibility(View.GONE);
        arrowLeftButton.setVisibility(View.GONE);
        rewardsButton.setVisibility(View.GONE);

        callbacks.loadLeague(page, new ClanLeaguePresenter.LeagueCallback() {
            @Override
            public void onLeagueLoaded(Integer error, int page, List leaderboardData, Integer seasonNum, Long remainingSeconds) {
                // A reply that reaches a fragment that is no longer active is ignored, which
                // leaves its views untouched and loading still true.
                if (isActive() == false) {
                    return;
                }
                loading = false;

                progressView.setVisibility(View.GONE);
                // A null error means the request itself failed and is shown as a network error; 0
                // is success, 20 is the operation limit, and any other code is shown with its
                // number.
                if (error != null) {
                    if (error.intValue() == 0) {
                        listView.setVisibility(View.VISIBLE);
                        showClans(leaderboardData);
                        // currentPage takes the page named in the reply, not the one requested, so
                        // the first request, made with no page number, still ends with a concrete
                        // page.
                        currentPage = page;

                        titleContainer.setVisibility(View.VISIBLE);
                        header.setVisibility(View.VISIBLE);
                        leaderboardText.setVisibility(View.VISIBLE);
                        upperContainer.setVisibility(View.VISIBLE);

                        arrowRightButtonContainer.setVisibility(View.VISIBLE);
                        arrowFirstPageContainer.setVisibility(View.VISIBLE);
                        arrowLeftButton.setVisibility(View.VISIBLE);
                        rewardsButton.setVisibility(View.VISIBLE);

                        upperNameText.setText(activity.getString(R.string.clan_season, seasonNum));
                        String timeString = UiHelper.formatRemainingTime(remainingSeconds, activity.getResources());
                        remainingText.setText(timeString);

                        if (leaderboardData.size() == 0) {
                            noClansText.setVisibility(View.VISIBLE);
                        } else {
                            noClansText.setVisibility(View.GONE);
                        }

                        // For example, page 3 with 10 rows shows the first, left and right arrows;
                        // page 1 with 10 rows shows only left and right; page 0 with 4 rows shows
                        // none of the three.
                        if (currentPage > 1) {
                            arrowFirstPageButton.setVisibility(View.VISIBLE);
                        } else {
                            arrowFirstPageButton.setVisibility(View.GONE);
                        }

                        if (leaderboardData.size() < PAGE_SIZE) {
                            arrowRightButton.setVisibility(View.GONE);
                        } else {
                            arrowRightButton.setVisibility(View.VISIBLE);
                        }

                        if (currentPage == 0) {
                            arrowLeftPageButton.setVisibility(View.GONE);
                            arrowFirstPageButton.setVisibility(View.GONE);
                        } else {
                            arrowLeftPageButton.setVisibility(View.VISIBLE);
                        }


                    } else {
                        // On a server error the list is replaced by the error text, and the same
                        // message is shown as a toast through MainActivity, so the host activity
                        // must be a MainActivity.
                        listView.setVisibility(View.GONE);
                        connectingView.setVisibility(View.VISIBLE);

                        arrowLeftPageButton.setVisibility(View.GONE);
                        arrowRightButton.setVisibility(View.GONE);

                        if (error.intValue() == 20) {
                            connectingView.setText(activity.getString(R.string.operation_limit_exceeded));
                            ((MainActivity)activity).showToast(activity.getString(R.string.operation_limit_exceeded));
                        } else {
                            connectingView.setText(activity.getString(R.string.clan_unknown_error, error));
                            ((MainActivity)activity).showToast(activity.getString(R.string.clan_unknown_error, error));
                        }
                    }
                } else {
                    listView.setVisibility(View.GONE);
                    connectingView.setVisibility(View.VISIBLE);

                    arrowFirstPageButton.setVisibility(View.GONE);
                    arrowLeftPageButton.setVisibility(View.GONE);
                    arrowRightButton.setVisibility(View.GONE);

                    connectingView.setText(activity.getString(R.string.network_error));
                    ((MainActivity)activity).showToast(activity.getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * Builds a fresh adapter for each loaded page instead of updating the old adapter's list.
     */
    protected void showClans(List clans) {
        adapter = new ClanLeagueAdapter(clans, activity, new ClanLeagueAdapter.ItemListener() {
            @Override
            public void onItemClick(View v, int position) {
            }

            @Override
            public void bindItem(ClanLeagueAdapter.ClanViewHolder holder, ClanSummary item, int position) {
                holder.placeText.setText(String.valueOf(item.rank));
                holder.nameText.setText(item.clanName);
                // The badge is drawn at three quarters of the row height set by the adapter; for
                // example, 154 px rows give a 115 px badge.
                int badgeHeight = holder.itemView.getLayoutParams().height;
                BadgeRenderer.drawBadge(item.badge, holder.badgeContainer, (int) (badgeHeight * 0.75));

                // For example, scored 30 with diff 12 shows "(30:18)".
                int maxRating = item.scored - item.diff;
                holder.pointsText.setText(String.valueOf(item.wins));
                holder.scoreText.setText("(" + item.scored + ":" + maxRating + ")");
            }
        });
        listView.setAdapter(adapter);
        // The saved state stays in the callbacks object until the next onStop, so it is reapplied
        // after every page load, not only the first one.
        Parcelable state = callbacks.getState();
        if (state != null) {
            layoutManager.onRestoreInstanceState(state);
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.clan_league_fragment, container, false);
        return v;
    }

    // Keeps the list scroll position for when the list is shown again.
    @Override
    public void onStop() {
        // listView is null if setUpContent never ran, and then there is no scroll state to save.
        if (listView != null) {
            Parcelable state = layoutManager.onSaveInstanceState();
            callbacks.setState(state);
        }
        super.onStop();
    }

    @Override
    public void setUpContent() {
        titleContainer = rootView.findViewById(R.id.title_container);
        header = rootView.findViewById(R.id.header);
        leaderboardText = rootView.findViewById(R.id.leaderboard_text);
        upperContainer = rootView.findViewById(R.id.upper);

        // These container lookups use the same ids as arrowRightButton, arrowFirstPageButton and
        // arrowLeftPageButton below, so each container field and its matching button field refer
        // to the same view.
        arrowRightButtonContainer = rootView.findViewById(R.id.arrow_right_button);
        arrowFirstPageContainer = rootView.findViewById(R.id.arrow_first_page_button);
        arrowLeftButton = rootView.findViewById(R.id.arrow_left_button);
        rewardsButton = (ViewGroup) rootView.findViewById(R.id.rewards_button);
        rewardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onRewardsClicked();
            }
        });

        // The header area and buttons start hidden; only a successful reply in loadPage shows
        // them.
        titleContainer.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
        leaderboardText.setVisibility(View.GONE);
        upperContainer.setVisibility(View.GONE);
        arrowRightButtonContainer.setVisibility(View.GONE);
        arrowFirstPageContainer.setVisibility(View.GONE);
        arrowLeftButton.setVisibility(View.GONE);
        rewardsButton.setVisibility(View.GONE);

        upperNameText = rootView.findViewById(R.id.upper_name);
        remainingText = rootView.findViewById(R.id.remaining_text);
        arrowFirstPageButton = rootView.findViewById(R.id.arrow_first_page_button);
        arrowLeftPageButton = rootView.findViewById(R.id.arrow_left_button);
        arrowRightButton = rootView.findViewById(R.id.arrow_right_button);
        listView = (RecyclerView) rootView.findViewById(R.id.list);
        listView.setHasFixedSize(true);
        // A one-column grid behaves as a vertical list; its state is the one saved in onStop and
        // restored in showClans.
        layoutManager = new GridLayoutManager(activity, 1);
        listView.setLayoutManager(layoutManager);
        setupListView();
        // The first load passes no page number; currentPage is set only from the reply.
        loadPage(null);

        arrowFirstPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loading) {
                    return;
                }
                currentPage = 0;
                loadPage(currentPage);
            }
        });

        arrowLeftPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not move below page 0 and does not start a second load while one is
                // running.
                if (currentPage <= 0 || loading) {
                    return;
                }
                currentPage--;
                loadPage(currentPage);
            }
        });

        arrowRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loading) {
                    return;
                }
                // No upper bound is checked here; the right arrow is visible only after a full
                // page has been loaded.
                currentPage++;
                loadPage(currentPage);
            }
        });
    }

    /**
     * Implemented by ClanLeaguePresenter; getState and setState carry the list's layout-manager
     * state across fragment instances.
     */
    public interface LeagueCallbacks {
        void loadLeague(Integer page, ClanLeaguePresenter.LeagueCallback callback);

        void onRewardsClicked();

        Parcelable getState();

        void setState(Parcelable state);
    }
}
