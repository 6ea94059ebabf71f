/*
 * Invite screen that lists recently played opponents and offers two more ways to pick one: the
 * games player search and a typed invitation code. The host supplies the list, texts and badges
 * and keeps the scroll state, which onPause saves and populateList restores. Every path ends in
 * host.inviteRecentPlayer with a PlayedPlayer. A list tap goes through a confirmation first. A
 * valid code is used as both name and uid. For a search result, the first player's display name
 * and player id are used.
 */
package app.friendly;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.clans.ClanLogFragment;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.smoqgames.smoq27.R;

import app.game.BaseGridFragment;
import app.game.InviteCodes;
import app.game.MainActivity;
import app.packs.PaddingDecoration;
import app.ui.TouchFeedback;
import app.ui2.FullScreenDialogFragment;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InviteFragment extends BaseGridFragment {

    /**
     * Must be set through newInstance before the fragment is shown, because every callback reads
     * it.
     */
    InviteHost host;

    public static InviteFragment newInstance(InviteHost host) {
        InviteFragment fragment = new InviteFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup group) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_invite, group, false);
    }

    @Override
    public void onPause () {
        // Keep the list's scroll state so it can be restored when the adapter is recreated
        if (recyclerView !=null) {
            host.setState(layoutManager.onSaveInstanceState());
        }

        super.onPause();
    }

    @Override
    public void setUpContent() {
        super.setUpContent();
        ImageView background = rootView.findViewById(R.id.background);
        background.setImageResource(host.getBackgroundRes());

        // Both visibilities depend on the same count. The header shows when there is at least one
        // recent player, and the empty text shows when there is none. With FriendlyInviteHost,
        // each call queries the database again.
        rootView.findViewById(R.id.recently_text).setVisibility(host.getRecentPlayers().size() > 0 ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.no_recently_played).setVisibility(host.getRecentPlayers().size() <= 0 ? View.VISIBLE : View.GONE);
        TextView noRecentlyPlayed = rootView.findViewById(R.id.no_recently_played);
        noRecentlyPlayed.setText(host.getEmptyText());

        addItemDecoration();

        Button okButton = rootView.findViewById(R.id.ok_button);
        // The two standard buttons are given new roles: ok opens the player search and cancel
        // opens the code dialog.
        okButton.setText(R.string.google_games);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchPlayerSearch();
            }
        });

        Button cancelButton = rootView.findViewById(R.id.cancel_button);
        cancelButton.setText(R.string.code);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InviteFragment.this.showCodeDialog();
            }
        });
    }

    @Override
    protected void addItemDecoration() {
        PaddingDecoration mItemDecoration =
                new PaddingDecoration(ClanLogFragment.getPopupWidth(activity));
        recyclerView.addItemDecoration(mItemDecoration);
    }

    private void showCodeDialog() {
        FullScreenDialogFragment.show(this, new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(ViewGroup parent, final FullScreenDialogFragment fragment) {
                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_online_invite_friend, parent, false);
                final EditText editText = (EditText) view.findViewById(R.id.edit_text_field);

                ImageView closeButton = view.findViewById(R.id.close);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close icon clears the field rather than dismissing the dialog.
                        String newText = "";
                        editText.setText(newText);
                    }
                });

                TouchFeedback.addTouchFeedback(view.findViewById(R.id.ok_button)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        // Trimming and upper-casing with the root locale mean that " ab12 " is
                        // checked as "AB12" whatever the device language is.
                        String code = editText.getText().toString().trim();
                        code = code.toUpperCase(Locale.ROOT);

                        if (code.isEmpty()) {
                            fragment.showToast(activity.getString(R.string.enter_code));
                        } else if (InviteCodes.isValidCode(code)) {
                            // A typed code brings no display name or badge, so the code serves as
                            // both name and uid, with badge 0.
                            PlayedPlayer player = new PlayedPlayer();
                            player.name = code;
                            player.badgeId = 0;
                            player.lastPlayed = System.currentTimeMillis();
                            player.uid = code;

                            host.inviteRecentPlayer(player);
                            // Dismissed only after a valid code; empty or invalid input keeps the
                            // dialog open and shows a toast.
                            fragment.dismiss();
                        } else {
                            fragment.showToast(activity.getString(R.string.incorrect_code));
                        }
                    }
                });

                return view;
            }
        });
    }

    @Override
    public void populateList() {
        final List players = host.getRecentPlayers();
        // The adapter and the click listener get the same list instance, so a position points to
        // the same player in both.
        adapter = new PlayedPlayersAdapter(players, activity, new RecentPlayerClickListener(this, players));

        recyclerView.setAdapter(adapter);

        Parcelable state = host.getState();
        // Applied after the adapter is set, so the saved scroll position is restored over the new
        // items.
        if (state != null) {
            layoutManager.onRestoreInstanceState(state);
        }
    }

    /**
     * Returns true in both branches; when the player is signed out it only shows the sign-in
     * prompt.
     */
    public boolean launchPlayerSearch() {
        final MainActivity mainActivity = (MainActivity) activity;
        if (!mainActivity.isSignedIn()) {
            mainActivity.showSignInPrompt();
        }
        else {
            mainActivity.getGamesClient().getPlayerSearchIntent().addOnSuccessListener(mainActivity, new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    // The intent arrives asynchronously, so it is started only if the fragment is
                    // still active at that point.
                    if (isActive()) {
                        try {
                            // onActivityResult matches this same request code to send the result
                            // to handlePlayerSearchResult.
                            startActivityForResult(intent, 20116);
                        }
                        catch (ActivityNotFoundException ex) {
                            mainActivity.showConnectionError();
                        }
                    }
                }
            }).addOnFailureListener(mainActivity, mainActivity.createFailureListener("There was a problem selecting opponents."));
        }
        return true;
    }

    /**
     * Called by RecentPlayerClickListener for each cell; the stored last-played time becomes the
     * cell's date.
     */
    final void bindRecentPlayer(PlayedPlayersAdapter.PlayerViewHolder holder, PlayedPlayer player) {
        holder.nameView.setText(player.name);
        holder.badgeView.setImageDrawable(host.getBadgeDrawable(player.badgeId));
        holder.setInviteDate(activity, new Date(player.lastPlayed));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 20116) {
            handlePlayerSearchResult(resultCode, data);
        }
    }

    private void handlePlayerSearchResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            Log.w("smok", "*** handle select player, " + resultCode);
            return;
        }

        List<PlayerEntity> list = data.getParcelableArrayListExtra("player_search_results");
        // Only the first selected player is invited, and an absent or empty list does nothing.
        if (list != null && !list.isEmpty()) {
            PlayerEntity player = list.get(0);
            PlayedPlayer p = new PlayedPlayer();
            p.name = player.getDisplayName();
            // Search results carry no badge, so 0 is used. The lastPlayed value here doesn't last,
            // because PlayedPlayersStore.save stamps its own time.
            p.badgeId = 0;
            p.lastPlayed = System.currentTimeMillis();
            p.uid = player.getPlayerId();
            host.inviteRecentPlayer(p);
        }
    }

    public interface InviteHost {
        void setState(Parcelable state);

        Parcelable getState();

        int getBackgroundRes();

        String getEmptyText();

        Drawable getBadgeDrawable(int badgeId);

        List getRecentPlayers();

        void inviteRecentPlayer(PlayedPlayer player);
    }
}
