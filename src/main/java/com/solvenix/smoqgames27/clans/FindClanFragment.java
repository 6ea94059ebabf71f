/*
 * Shows the list of open clans and lets the player join one from it or by entering a clan code,
 * create a clan or open the leaderboard, with every data request going through the ClanActions
 * host. setUpContent wires the buttons and starts loadClanList, which fills the RecyclerView via
 * showClans; RefreshClickListener reloads the list by force. Picking a clan, from the list or from
 * a code search, goes through confirmJoin to a JoinDialogFactory dialog whose buttons end in
 * joinClanById. Async callbacks return early once isActive is false, and the list's scroll
 * position is parked in the host between onStop and the next showClans.
 */
package com.solvenix.smoqgames27.clans;

import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;
import java.util.Locale;

import badges.BadgeRenderer;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.game.OneShotClickListener;
import app.packs.PaddingDecoration;
import app.signin.GamesBaseActivity;
import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

public class FindClanFragment extends BaseFragment {

    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Package-visible, together with clanActions, so RefreshClickListener, RefreshCallback and the
     * join helpers can reach them.
     */
    RecyclerView clanList;
    ClanActions clanActions;

    /**
     * Set while a join dialog is open so a second tap cannot open another one on top of it.
     */
    private boolean joinInProgress = false;

     /**
      * Returns 1.5% of the display width in pixels, truncated: a 1080-pixel-wide screen gives 10.8
      * × 1.5 = 16.2, so 16.
      */
     public static int computeGridSpacing(FragmentActivity activity){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float pixels = displayMetrics.widthPixels / 100.0f;
        int spacingPixels = (int)(pixels * 1.5f);
        return spacingPixels;
    }

    /** Adds a spacing decoration to the clan list. */
    private void addGridSpacing() {
         int spacingPixels = computeGridSpacing(activity);
        clanList.addItemDecoration(new PaddingDecoration(spacingPixels));
    }

    private void bindClanItem(ClanListAdapter.ClanViewHolder clanViewHolder,
                               ClanSummary clan) {
        clanViewHolder.nameView.setText(clan.clanName);
        // Capacity grows by one per upgrade1Level: with level 2 and 12 members the label reads
        // 12/(START_SLOT_COUNT + 2).
        int maxSlotCount = ClanHelper.START_SLOT_COUNT + clan.upgrade1Level;
        clanViewHolder.playersView.setText(clan.membersCount + "/" + maxSlotCount);
        int parentHeight = clanViewHolder.itemView.getLayoutParams().height;
        // The badge is drawn at half the height from the item's layout params, so 200 pixels gives
        // 100.
        int size = (int)(parentHeight * 0.5);
        BadgeRenderer.drawBadge(clan.badge, clanViewHolder.badgeView, size);
    }

    final void joinClanById(final String clanId, final FullScreenDialogFragment dialog) {
        clanActions.joinClan(clanId, result -> {
            // Replies that arrive once the fragment is no longer active are dropped before any
            // view or toast is touched.
            if (!isActive()) return;
            dialog.hideMainSheet();
            // Null means the request got no answer and 0 is success; the other listed codes map to
            // specific messages, and any unlisted code is shown through clan_unknown_error with
            // its number.
            if (result == null) {
                getGameActivity().showToast(activity.getString(R.string.network_error));
            } else if (result == 0) {
                // On success leaveClan is called, which in ClanListPresenter clears navigation and
                // opens ClanStartController.
                clanActions.leaveClan();
            } else if (result == 2) {
                getGameActivity().showToast(activity.getString(R.string.this_clan_too_many_members));
            } else if (result == 4) {
                getGameActivity().showToast(activity.getString(R.string.clan_join_limit));
            } else if (result == 5) {
                getGameActivity().showToast(activity.getString(R.string.this_clan_is_closed));
            } else if (result == 20) {
                getGameActivity().showToast(activity.getString(R.string.operation_limit_exceeded));
            } else {
                getGameActivity().showToast(activity.getString(R.string.clan_unknown_error, result));
            }
        });
    }

    public static FindClanFragment newInstance(ClanActions clanActions) {
        FindClanFragment findClanFragment = new FindClanFragment();
        findClanFragment.clanActions = clanActions;
        return findClanFragment;
    }

    private void loadClanList() {
        // A player who is not signed in gets the sign-in prompt, the progress panel stays up, and
        // nothing is requested.
        GamesBaseActivity mainActivity = (MainActivity) activity;
        if (!mainActivity.isSignedIn()) {
            mainActivity.showSignInPrompt();
            return;
        }

        TextView connectingText = rootView.findViewById(R.id.connecting_text);
        ImageView imageView = rootView.findViewById(R.id.progress);

        // This is an unforced load, so a list already cached by the host is shown without a new
        // request.
        clanActions.loadClans(false, (errorCode, clans) -> {
            if (!isActive()) return;
            if (errorCode == null) {
                imageView.setVisibility(View.GONE);
                connectingText.setText(activity.getString(R.string.network_error));
            } else if (errorCode == 0) {
                // Success swaps the progress panel for the main panel; every failure keeps the
                // panel, hides the spinner image and puts the message in its text.
                rootView.findViewById(R.id.progress_panel).setVisibility(View.GONE);
                rootView.findViewById(R.id.main_panel).setVisibility(View.VISIBLE);
                showClans(clans);
            } else if (errorCode == 20) {
                imageView.setVisibility(View.GONE);
                connectingText.setText(activity.getString(R.string.operation_limit_exceeded));
            } else {
                imageView.setVisibility(View.GONE);
                connectingText.setText(activity.getString(R.string.clan_unknown_error, errorCode));
            }
        });
    }

    private void showJoinByCodeDialog() {
        showOverlay(new FullScreenDialogFragment.ContentFactory() {

            @Override
            public View createContent(ViewGroup container, final FullScreenDialogFragment dialog) {
                final ViewGroup contentView = (ViewGroup) activity.getLayoutInflater()
                        .inflate(R.layout.dialog_join_clan_by_code, container, false);
                final ViewGroup buttonsContainer = contentView.findViewById(R.id.buttons_container);
                final ViewGroup okButton = buttonsContainer.findViewById(R.id.ok_button);
                final Button cancelButton = buttonsContainer.findViewById(R.id.cancel_button);
                final TextView okButtonText = contentView.findViewById(R.id.ok_button_text);

                okButtonText.setText(R.string.search);

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.hideMainSheet();
                    }
                });

                final EditText editText = contentView.findViewById(R.id.edit_text_field);

                final ImageView imageView = contentView.findViewById(R.id.close);

                imageView.setOnClickListener(view -> editText.setText(""));

                okButton.setOnClickListener(new OneShotClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        // The code is trimmed and upper-cased with Locale.ROOT so the search term
                        // does not change with the device language; " ab12 " becomes "AB12".
                        String trim = editText.getText().toString().trim();
                        trim = trim.toUpperCase(Locale.ROOT);
                        // An empty code only shows a hint toast, calls reset and closes the dialog
                        // without a search.
                        if (trim.isEmpty()) {
                            ((MainActivity) activity).showToast("Enter clan code");
                            reset();
                            dialog.hideMainSheet();
                        } else {
                            // Input and the clear button are disabled and a progress indicator is
                            // shown while the search runs; the dialog is closed as soon as any
                            // reply arrives.
                            editText.setEnabled(false);
                            imageView.setEnabled(false);
                            UiHelper.showProgressOutside(buttonsContainer);
                            clanActions.searchClan(trim,
                                    new ClanListPresenter.ClanDataCallback() {
                                        @Override
                                        public void onClanFetched(Integer errorCode, ClanSummary clan) {
                                            if (!isActive()) return;
                                            dialog.hideMainSheet();
                                            if (errorCode == null) {
                                                ((MainActivity)activity).showToast(activity.getString(R.string.network_error));
                                            }
                                            else if (errorCode == 0) {
                                                // A found clan goes on to the same join dialog used
                                                // for list taps; code 1 means that no clan has that
                                                // code.
                                                confirmJoin(clan);
                                            } else if (errorCode == 1){
                                                getGameActivity().showToast(activity.getString(R.string.clan_not_found));
                                            } else if (errorCode == 20) {
                                                getGameActivity().showToast(activity.getString(R.string.operation_limit_exceeded));
                                            } else {
                                                getGameActivity().showToast(activity.getString(R.string.clan_unknown_error, errorCode));
                                            }
                                        }
                                    });
                        }
                    }
                });

                return contentView;
            }

        });

    }

    private void confirmJoin(ClanSummary clan) {
        if (!joinInProgress) {
            joinInProgress = true;
            FullScreenDialogFragment dialogFragment = FullScreenDialogFragment.show(this, new JoinDialogFactory(this, clan));
            // The flag is cleared in the dismiss action, so another clan can be picked after the
            // dialog closes.
            dialogFragment.setDismissAction(new Runnable() {
                @Override
                public void run() {
                    joinInProgress = false;
                }
            });
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.find_clan_fragment, container, false);
    }

    public interface ClanActions {
        public void loadClans(boolean force, ClanListPresenter.ClanListCallback callback);
        public void joinClan(String id, ClanListPresenter.ClanResultCallback callback);
        public void searchClan(String code, ClanListPresenter.ClanDataCallback callback);
        public void openLeaderboard();
        public void createClan();
        public void leaveClan();
        public boolean isInClan();
        public Parcelable saveState();
        public void restoreState(Parcelable state);
    }


    @Override
    public void onStop() {
        // clanList is null until setUpContent has run; otherwise the layout manager's state is
        // handed to the host, which keeps it for the next showClans.
        if (clanList != null) {
            Parcelable parcelable = layoutManager.onSaveInstanceState();
            clanActions.restoreState(parcelable);
        }
        super.onStop();
    }

    @Override
    public void setUpContent() {
        clanList = rootView.findViewById(R.id.list);
        clanList.setHasFixedSize(true);

        // A single span makes the grid a one-column list while still using GridLayoutManager.
        final int spanCount = 1;
        GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
        this.layoutManager = layoutManager;
        clanList.setLayoutManager(layoutManager);

        addGridSpacing();

        Button okButton = rootView.findViewById(R.id.ok_button);

        okButton.setText(R.string.create_clan);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating a clan is refused with a toast while the player is already in one.
                if (clanActions.isInClan()) {
                    ((MainActivity)activity).showToast(activity.getString(R.string.leave_your_clan_to_create_clan));
                } else {
                    clanActions.createClan();
                }
            }
        });

         final Button cancelButton = rootView.findViewById(R.id.cancel_button);

        cancelButton.setText(R.string.join_using_code);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJoinByCodeDialog();
            }
        });

        rootView.findViewById(R.id.leaderboard_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clanActions.openLeaderboard();
            }
        });

        ViewGroup refreshButton = rootView.findViewById(R.id.refresh_button);
        ImageView progress = rootView.findViewById(R.id.progress_adapter);
        TextView connectingText = rootView.findViewById(R.id.connecting_text_adapter);

        // The refresh button has its own spinner and status text, separate from those of the
        // initial progress panel.
        refreshButton.setOnClickListener(new RefreshClickListener(this, refreshButton, connectingText, progress));

        ImageView imageView = rootView.findViewById(R.id.progress);
        UiHelper.startAnimation(imageView);

        // The initial spinner is animated first, and loading is then handed to runOnRootLayout
        // instead of being started here.
        runOnRootLayout(this::loadClanList);
    }

    public void showClans(List clans) {
        // Each call builds a new adapter over the given list; taps open the join dialog for that
        // entry, and binding goes to bindClanItem.
        adapter = new ClanListAdapter(clans, activity, new ClanListAdapter.ClanActionListener() {
            @Override
            public void onItemClick(View v, int position) {
                ClanSummary clanSummary = (ClanSummary) clans.get(position);
                confirmJoin(clanSummary);
            }

            @Override
            public void onBindItem(ClanListAdapter.ClanViewHolder holder, ClanSummary clanSummary, int position) {
                bindClanItem(holder, clanSummary);
            }
        });

        clanList.setAdapter(adapter);
        // The saved scroll state is read back from the host and applied after setAdapter, so the
        // earlier position is restored over the new items.
        Parcelable parcelable = clanActions.saveState();
        if (parcelable != null) {
            layoutManager.onRestoreInstanceState(parcelable);
        }
    }
}
