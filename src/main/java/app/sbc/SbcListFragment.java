/*
 * Shows a two-column grid of challenges from a presenter, with a search box and a completed filter
 * that are hidden inside a group. A tap submits a group whose parts are all complete, drills into
 * an unfinished group, opens a single challenge, or, for a completed hidden one, shows a rewarded
 * ad and then clears its progress. Each refresh builds a new adapter and reapplies the scroll
 * state that onStop handed to the presenter. Typed text goes through onSearchTextChanged to
 * SbcSearchRunnable, which asks the presenter to filter and calls updateList.
 */
package app.sbc;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.game.AdActivity;
import app.game.BaseGridFragment;
import app.game.MainActivity;
import app.ui2.ToastMessage;
import app.util.UiHelper;

public class SbcListFragment extends BaseGridFragment {
    /**
     * Holds the list loaded by populateList; setupAutocomplete builds the search adapter from it.
     */
    private List players;
    ImageView searchIcon;
    View searchLayout;
    private ViewGroup finishedButton;
    private AutoCompleteTextView playerSearchView;
    /**
     * Set only in newInstance; a fragment created any other way has it null, and setUpContent then
     * builds nothing.
     */
    SbcListPresenter presenter;

    /**
     * Builds a new adapter for each list instead of updating the old one, then reapplies the
     * stored layout state so the scroll position survives the refresh.
     */
    final void updateList(final List list) {
        this.adapter = new SbcAdapter(list, this.activity, new SbcAdapter.SbcAdapterListener() {
            @Override
            public void onItemClick(View view, int i) {
                final SbcChallenge sbc = (SbcChallenge) list.get(i);

                // Repeatable (visible) or not yet complete items are opened; only a completed
                // non-visible item reaches the hidden branch.
                if (sbc.visible
                        || !presenter.isSbcComplete(sbc)) {
                    if (sbc.subChallenges != null) {
                        // The group counts as finished only when each part is complete; an empty
                        // part map leaves this true and submits at once.
                        boolean allFinished = true;
                        for (SbcChallenge subSbc : (Collection<SbcChallenge>) sbc.subChallenges.values()) {
                            boolean sbcComplete = presenter.isSbcComplete(subSbc);
                            if (!sbcComplete) {
                                allFinished = false;
                            }
                        }
                        if (allFinished) {
                            presenter.submitSbc(sbc, rootView, SbcListFragment.this);
                            // submitSbc applies the reward and changes completion state, so the
                            // items are rebound.
                            adapter.notifyDataSetChanged();
                        } else {
                            presenter.drillDown(sbc);
                        }
                    } else {
                        presenter.openRequirement(sbc);
                    }
                } else if (sbc.hidden) {
                    // A completed hidden SBC can be restarted by watching a rewarded ad
                    AdActivity adActivity = (MainActivity) activity;
                    if (adActivity.isRewardReady()) {
                        adActivity.showRewarded(new Runnable() {
                            @Override
                            public void run() {
                                // Progress is cleared only once the ad callback runs, and the list
                                // is rebound so the item shows its new state.
                                presenter.clearSbcProgress(sbc);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        ToastMessage toastMessage = ToastMessage.fromText(activity, "Ad not ready. Check your network or try later.", Toast.LENGTH_SHORT);
                        toastMessage.show();
                    }
                }
            }

            @Override
            public void onBindItem(SbcAdapter.SbcViewHolder sbcViewHolder, SbcChallenge item) {
                bindSbcItem(sbcViewHolder, item);
            }

        });

        this.recyclerView.setAdapter(adapter);
        // saveState returns what onStop stored through restoreState; null means this list has no
        // earlier state.
        Parcelable parcelable = presenter.saveState();
        if (parcelable != null) {
            this.layoutManager.onRestoreInstanceState(parcelable);
        }
    }

    /**
     * Fills one item's title, reward and bottom bar, choosing the bar from whether it is a group,
     * visible, complete, squadBuildingSkipped or hidden.
     */
    private void bindSbcItem(SbcAdapter.SbcViewHolder holder, SbcChallenge item) {
        final SbcChallenge sbc = item;
        holder.nameText.setText(SbcUiHelper.getTitle((MainActivity) activity, sbc));

        holder.rewardView.removeAllViews();
        sbc.reward.bindView((MainActivity)activity, holder.rewardView, false);

        int greyColor = ContextCompat.getColor(activity, com.smoqgames.smoq27.R.color.std_dark_gray);
        int green = ContextCompat.getColor(activity, com.smoqgames.smoq27.R.color.black);
        int white = ContextCompat.getColor(activity, R.color.StdTextColorLight);

        // Each bind resets these defaults first, because the holder may be a reused view still
        // showing another item's state.
        holder.completedText.setVisibility(View.VISIBLE);
        holder.pointsContainer.setVisibility(View.GONE);

        int subCompleted = 0;
        boolean playerCompleted = presenter.isSbcComplete(sbc);
        Map subChallenges = sbc.subChallenges;
        if (subChallenges != null) {

            for (SbcChallenge show : (Collection<SbcChallenge>) subChallenges.values()) {
                if (presenter.isSbcComplete(show)) {
                    subCompleted++;
                }
            }

            // With every part complete, the group shows completed if it is itself marked, and
            // claim reward otherwise.
            if (subCompleted == sbc.subChallenges.size()) {
                if (playerCompleted) {
                    holder.completedText.setText(R.string.sbc_completed);
                    holder.completedText.setTextColor(white);
                    holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_completed);
                    holder.progressBar.setVisibility(View.INVISIBLE);
                } else {
                    holder.completedText.setText(R.string.sbc_claim_reward);
                    holder.completedText.setTextColor(white);
                    holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_claim_reward);
                    holder.progressBar.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.completedText.setTextColor(white);
                holder.completedText.setText(activity.getString(R.string.sbc_number_completed, subCompleted, sbc.subChallenges.size()));
                holder.bottomContainer.setBackgroundResource(0);
                holder.progressBar.setVisibility(View.VISIBLE);
                // Example: 3 of 4 parts complete gives 100 * 3 * 1.0f / 4 = 75.0, shown as 75.
                float percentageCompleted = 100 * subCompleted * 1.0f / sbc.subChallenges.size();
                holder.progressBar.setProgress((int) percentageCompleted);
            }
        } else {
            // A visible single challenge is always shown as repeatable, whatever its completion
            // state.
            if(sbc.visible) {
                holder.completedText.setText(R.string.sbc_repetable);
                holder.completedText.setTextColor(white);
                holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_not_completed);
                holder.progressBar.setVisibility(View.INVISIBLE);
            } else {
                if (playerCompleted) {
                    holder.completedText.setText(R.string.sbc_completed);
                    holder.completedText.setTextColor(white);
                    holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_completed);
                    holder.progressBar.setVisibility(View.INVISIBLE);
                } else {
                    // With squadBuildingSkipped set, the status text is hidden and sortOrder is
                    // shown in the points box instead.
                    if(sbc.squadBuildingSkipped) {
                        holder.pointsText.setText(UiHelper.formatInt(sbc.sortOrder));
                        holder.completedText.setVisibility(View.GONE);
                        holder.pointsContainer.setVisibility(View.VISIBLE);
                    } else {
                        holder.completedText.setText(R.string.sbc_not_completed);
                        holder.completedText.setTextColor(white);
                    }

                    holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_not_completed);
                    holder.progressBar.setVisibility(View.INVISIBLE);
                }
            }

        }

        // Applied last, so for a completed hidden challenge it overrides the text and bar chosen
        // above.
        if(sbc.hidden && playerCompleted) {
            holder.completedText.setText("WATCH AD TO RESTART SBC");
            holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_red);
            holder.adImage.setVisibility(View.VISIBLE);
        } else {
            holder.adImage.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the search box, restores the idle search icon with no click action and reloads the
     * list; z only decides whether the cursor is shown again.
     */
    final void resetSearch(boolean z) {
        this.searchIcon.setImageResource(R.drawable.ic_search_black_48dp);
        ImageView imageView = this.searchIcon;
        imageView.setColorFilter(ResourcesCompat.getColor(this.activity.getResources(),
                com.smoqgames.smoq27.R.color.std_dark_gray, null));
        this.searchIcon.setOnClickListener(null);
        this.playerSearchView.setText("");
        if (z) {
            this.playerSearchView.setCursorVisible(true);
        }
        this.searchLayout.setBackgroundResource(R.drawable.button_search);
        // filterSbcs also records the empty text as the presenter's search text.
        updateList(this.presenter.filterSbcs(""));
    }

    /**
     * The presenter lives in a field, not in fragment arguments, so a fragment the framework
     * recreates has none.
     */
    public static SbcListFragment newInstance(SbcListPresenter presenter) {
        SbcListFragment sbcListFragment = new SbcListFragment();
        sbcListFragment.presenter = presenter;
        return sbcListFragment;
    }

    private void setupAutocomplete() {
        // Reassigns playerSearchView from the same view id, now with a SearchAdapter over players
        // that calls onSearchTextChanged.
        this.playerSearchView = createAutocompleteView(new SearchAdapter(this.activity, this.players, this::onSearchTextChanged), R.id.player_autocomplete);
    }

    private AutoCompleteTextView createAutocompleteView(ArrayAdapter arrayAdapter, int i) {
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) this.rootView.findViewById(i);
        autoCompleteTextView.setAdapter(arrayAdapter);
        // Suggestions appear after one typed character.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setInputType(524288);
        return autoCompleteTextView;
    }

    /**
     * z is the presenter's filter state: on gives a black tick on filter_on, off a white tick on
     * filter_off.
     */
    private void updateFilterIcon(boolean z) {
        ImageView tickView = (ImageView) this.finishedButton.findViewById(R.id.finished_tick);
        if (z) {
            tickView.setColorFilter(ResourcesCompat.getColor(this.activity.getResources(),
                    com.smoqgames.smoq27.R.color.black, null));
            this.finishedButton.setBackgroundResource(R.drawable.filter_on);
            return;
        }
        tickView.setColorFilter(ResourcesCompat.getColor(this.activity.getResources(),
                com.smoqgames.smoq27.R.color.white, null));
        this.finishedButton.setBackgroundResource(R.drawable.filter_off);
    }

    public void onSearchTextChanged(String newText) {
        // Posts the work so that the view and list updates in SbcSearchRunnable run on the UI
        // thread, whichever thread calls this.
        this.activity.runOnUiThread(new SbcSearchRunnable(this, newText));
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        ViewGroup v = (ViewGroup) layoutInflater.inflate(
                R.layout.fragment_sbc_list, viewGroup, false);

        // Inside a group SBC the search row and the filter are hidden
        if(presenter != null && presenter.getSbc() != null) {
            v.findViewById(R.id.first_row).setVisibility(View.GONE);
            v.findViewById(R.id.finished_button).setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void onStop() {
        // Hands the grid's scroll state to the presenter so the next updateList can reapply it;
        // skipped while recyclerView is null.
        if(recyclerView != null)
            presenter.restoreState(this.layoutManager.onSaveInstanceState());
        super.onStop();
    }

    @Override
    public void setUpContent() {
        // A list recreated by the framework has no presenter, so there is nothing to show.
        if (presenter == null) {
            return;
        }
        super.setUpContent();
        this.finishedButton = (ViewGroup) this.rootView.findViewById(R.id.finished_button);
        // Toggling filters again with the current search text, so the search and the completed
        // filter apply together.
        this.finishedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SbcListFragment.this.presenter.toggleFilter();
                boolean finished = SbcListFragment.this.presenter.isFinished();
                updateFilterIcon(finished);
                updateList(presenter.filterSbcs(playerSearchView.getText().toString()));
            }
        });
        updateFilterIcon(this.presenter.isFinished());
        this.playerSearchView = (AutoCompleteTextView) this.rootView.findViewById(R.id.player_autocomplete);
        this.searchIcon = (ImageView) this.rootView.findViewById(R.id.autocomplete_close);
        this.searchIcon.setImageResource(R.drawable.ic_search_black_48dp);
        this.searchLayout = this.rootView.findViewById(R.id.autocomplete_layout);
        // Must follow the lookups above; it replaces playerSearchView with the same view, now with
        // its adapter attached.
        setupAutocomplete();
        // Puts the presenter's last search text back into the box.
        this.playerSearchView.setText(this.presenter.getSearchText());

        TextView upperName = (TextView) this.rootView.findViewById(R.id.upper_name);
        upperName.setText(this.presenter.getTitle());
    }

    @Override
    public int columnCount() {
        return 2;
    }

    @Override
    public void populateList() {
        // Starts from the presenter's stored search text, so returning to the screen keeps the
        // earlier search.
        this.players = this.presenter.filterSbcs(this.presenter.getSearchText());
        updateList(this.players);
    }

    /**
     * Data source for the list fragment; the fragment calls restoreState to store its scroll state
     * and saveState to fetch it back.
     */
    public static interface SbcListPresenter {
        void restoreState(Parcelable parcelable);

        Parcelable saveState();

        String getTitle();

        String getSearchText();

        SbcChallenge getSbc();

        boolean isFinished();

        void drillDown(SbcChallenge sbc);

        void clearSbcProgress(SbcChallenge sbc);

        boolean isSbcComplete(SbcChallenge sbc);

        void openRequirement(SbcChallenge sbc);

        void submitSbc(SbcChallenge sbc, ViewGroup viewGroup, Fragment fragment);

        void toggleFilter();

        List filterSbcs(String str);

    }
}
