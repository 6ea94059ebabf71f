/*
 * Shows a clan's log as a list anchored to the bottom, and keeps it in sync with the newest 50
 * entries of ClanLog/{clanId}/Log through a Firestore snapshot listener. newInstance must set the
 * host before setUpContent runs. setUpContent builds the list, calls loadMessages and prepares the
 * blur overlay that MessageLongClickListener later shows for the delete, report and emoji popup.
 * Each snapshot is merged into the shared messages list, which ClanLogAdapter2 renders through
 * bindLogRow and bindMessageDetails. Tapping a reaction summary opens a dialog that loads the
 * reactors and binds each row with bindReactionRow. onStop hands the scroll state to the host and
 * removes the listener.
 */
package com.solvenix.smoqgames27.clans;

import android.os.Build;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.smoqgames.smoq27.R;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.BlurView;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.game.ThrottledClickListener;
import app.packs.PaddingDecoration;
import app.render.BlurEffect;
import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ClanLogFragment extends BaseFragment {

    /**
     * Set only by newInstance; a fragment built through the no-arg constructor keeps it null,
     * which setUpContent checks before anything else.
     */
    private ClanLogHost host;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    ClanLogAdapter2 adapter;
    /**
     * Shared with ClanLogAdapter2, which renders it oldest first; the snapshot listener only
     * replaces or appends entries, so entries older than the listened 50 stay in the list.
     */
    private List<ClanLog> messages = Collections.synchronizedList(new ArrayList<ClanLog>());
    /**
     * Copied from the host in setUpContent; the action listeners read its clanId, member id and
     * role from here.
     */
    Clan membership;
    /**
     * Overlay over main_view shown by a long press; tapping it, picking an emoji, delete or report
     * hides it again.
     */
    BlurView blurView;
    private ListenerRegistration listenerRegistration;
    /**
     * Id of the message whose reaction summary was last tapped; bindReactionRow clears the own
     * reaction on this id, not on a field of the tapped row.
     */
    private String selectedMessageId = "";

    /**
     * Decides whether new entries should pull the list down: true on an empty list, or when the
     * last visible position is one of the last two. With 20 items, last visible 18 gives 18 >= 18
     * and returns true, while 17 returns false.
     */
    private boolean isNearListEnd() {
        if (adapter.getItemCount() == 0) {
            return true;
        }
        final int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        Log.i("smok", "last " + lastVisiblePos + "adapter.getItemCount() " + adapter.getItemCount());
        return (lastVisiblePos >= adapter.getItemCount() - 2);
    }

    public ClanLogFragment() {
        super();
    }

    /**
     * The only path that sets host; a plain new instance has none and shows nothing.
     */
    public static ClanLogFragment newInstance(ClanLogHost host) {
        ClanLogFragment fragment = new ClanLogFragment();
        fragment.host = host;
        return fragment;
    }

    /**
     * Puts the emoji on one of the six popup buttons. A tap sends that reaction for msgId through
     * reactToMessage and hides the blur overlay (8 is View.GONE).
     */
    final void bindEmojiButton(String emoji, TextView emojiButton, String msgId) {
        emojiButton.setText(emoji);
        emojiButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                ClanLogFragment.this.reactToMessage(emoji, msgId);
                ClanLogFragment.this.blurView.setVisibility(8);
            }
        });
    }

    final void onEmojiPicked(String msgId) {
    }


    /**
     * Opens a full-screen dialog that spins a progress image while ClanDataLoader fetches the
     * reactions to this message. A result of 0 fills reactions_list through showReactionsList. Any
     * other code appears in the unknown-error toast, and null shows the network-error toast; both
     * failure paths close the sheet.
     */
    private void showReactionPicker(ClanLog log) {
        FullScreenDialogFragment.show(this, new FullScreenDialogFragment.ContentFactory() {
            public View createContent(ViewGroup parent, FullScreenDialogFragment dialog) {
                View contentView = ClanLogFragment.this.layoutInflater.inflate(R.layout.dialog_reactions, parent, false);
                final ImageView progressBar = (ImageView) contentView.findViewById(R.id.progress_adapter);
                progressBar.setVisibility(View.VISIBLE);
                UiHelper.startAnimation(progressBar);

                new ClanDataLoader(activity).requestReactionsToMsg(membership.clanId, log.messageId, new ClanDataLoader.ReactionsCallback() {
                    public void onReactionsResult(Integer errCode, ReactionsListData result) {
                        progressBar.setVisibility(View.GONE);
                        if (errCode != null) {
                            if (errCode == 0) {
                                RecyclerView recyclerView1 = (RecyclerView) contentView.findViewById(R.id.reactions_list);
                                showReactionsList(result, recyclerView1, dialog);
                            } else {
                                getGameActivity().showToast(activity.getString(R.string.clan_unknown_error, errCode));
                                dialog.hideMainSheet();
                            }
                        } else {
                            getGameActivity().showToast(activity.getString(R.string.network_error));
                            dialog.hideMainSheet();
                        }
                    }
                });

                return contentView;
            }
        });
    }

    private void addSpacingDecoration() {
        // Item spacing equals getPopupWidth, which is 1.5% of the screen width in pixels.
        PaddingDecoration spacingDecoration = new PaddingDecoration(getPopupWidth(activity));
        this.recyclerView.addItemDecoration(spacingDecoration);
    }

    /**
     * Binds one reactor row in the dialog. Rows are recycled, so every branch resets the click
     * listener, role text and card visibility. Only the current player's row gets a click, which
     * asks the server to clear that reaction on selectedMessageId; codes 20 and 21 map to the
     * limit and muted toasts.
     */
    private void bindReactionRow(ClanLogAdapter.LogViewHolder holder, ReactionOnListData log, FullScreenDialogFragment dialog) {
        holder.nameText.setText(log.lgn1);
        holder.reactionText.setText(log.reaction);
        final ClanPlayer clanPlayer = this.host.getClanPlayer(log.memberId);
        if (clanPlayer != null) {
            holder.positionText.setVisibility(View.VISIBLE);
            String roleName = activity.getString(clanPlayer.clanRole.getNameResId());
            if (clanPlayer.me) {
                holder.positionText.setText(roleName + " " + activity.getString(R.string.click_to_remove_reaction));
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    public void onThrottledClick(View v) {
                        ClanDataLoader clanDataLoader = new ClanDataLoader(ClanLogFragment.this.activity);

                        // The sheet closes before the request is sent, so the user sees the
                        // outcome only as a toast.
                        dialog.hideMainSheet();
                        clanDataLoader.requestClearClanMsgReaction(ClanLogFragment.this.membership.clanId, selectedMessageId, new ClanDataLoader.ResultCallback() {
                            public void onResult(Integer errCode) {
                                if (errCode != null) {
                                    if (errCode == 0) {
                                        ClanLogFragment.this.getGameActivity().showToast(ClanLogFragment.this.activity.getString(R.string.reaction_removed));
                                    } else if (errCode == 20) {
                                        ClanLogFragment.this.getGameActivity().showToast(ClanLogFragment.this.activity.getString(R.string.operation_limit_exceeded));
                                    } else if (errCode == 21) {
                                        ClanLogFragment.this.getGameActivity().showToast(ClanLogFragment.this.activity.getString(R.string.you_have_been_muted));
                                    } else {
                                        ClanLogFragment.this.getGameActivity().showToast(ClanLogFragment.this.activity.getString(R.string.clan_unknown_error, errCode));
                                    }
                                } else {
                                    ClanLogFragment.this.getGameActivity().showToast(ClanLogFragment.this.activity.getString(R.string.network_error));
                                }
                            }
                        });
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
                holder.positionText.setText(roleName);
            }
        } else {
            // INVISIBLE keeps the row as tall as rows that show a role.
            holder.positionText.setVisibility(View.INVISIBLE);
            holder.positionText.setText("");
        }
        ClanRenraNex renraNex = this.host.getRenraNex(log.memberId);
        if (renraNex != null) {
            holder.ratingText.setText(String.valueOf(renraNex.ovr));
            holder.proCardContainer.setVisibility(View.VISIBLE);
        } else {
            holder.proCardContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter bind callback. Type 100 entries use the second bubble through bindMessageDetails,
     * with a tappable reaction summary and a long-press popup. Other types use the first bubble,
     * showing the text from describe and a relative date.
     */
    private void bindLogRow(ClanLogAdapter2.LogViewHolder holder, final ClanLog log, final int position) {
        if (log.type == 100) {
            if (log.reactionCounts != null && !log.reactionCounts.isEmpty()) {
                // Set before bindMessageDetails, which clears this listener when there are no
                // reactions, so a recycled row does not keep an old target.
                holder.reactionsContainer.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ClanLogFragment.this.selectedMessageId = log.messageId;
                        ClanLogFragment.this.showReactionPicker(log);
                    }
                });
            }
            bindMessageDetails(holder, log);
            // Inside this branch type is 100, so the long press depends only on the text being
            // non-empty; setting null on the other path drops a listener left on a recycled view.
            if (!log.msg.isEmpty() || log.type != 100) {
                holder.itemView.setOnLongClickListener(new MessageLongClickListener(this, log, position, holder));
            } else {
                holder.itemView.setOnLongClickListener(null);
            }
        } else {
            holder.bubble1.setVisibility(View.VISIBLE);
            holder.bubble2.setVisibility(View.GONE);
            holder.logText.setText(log.describe(activity));
            holder.logText.setSelected(true);
            holder.logDate.setText(ClanLog.formatRelativeDate(activity, log.date));
        }
    }


    /**
     * Finds msgId in messages by linear search. A missing id, or one older than the newest 50 list
     * positions, gets the cannot-react toast and no request is sent. With 60 items, position 9 is
     * below 60 - 50 = 10 and is refused, while position 10 is sent. A 0 result shows no toast.
     */
    private void reactToMessage(String emoji, String msgId) {
        int position = -1;
        for (int i = 0; i < this.messages.size(); i++) {
            if (((ClanLog) this.messages.get(i)).messageId.equals(msgId)) {
                position = i;
                break;
            }
        }
        if (position == -1 || position < this.adapter.getItemCount() - 50) {
            getGameActivity().showToast(getString(R.string.cant_react_to_this_message));
        } else {
            (new ClanDataLoader(this.activity)).requestSetReactionToClanMsg(this.membership.clanId,
                    msgId, emoji, new ClanDataLoader.ResultCallback() {
                        public void onResult(Integer errCode) {
                            if (errCode != null) {
                                if (errCode != 0) {
                                    if (errCode == 20) {
                                        ClanLogFragment.this.getGameActivity().showToast(ClanLogFragment.this.activity.getString(R.string.operation_limit_exceeded));
                                    } else if (errCode == 21) {
                                        ClanLogFragment.this.getGameActivity().showToast(ClanLogFragment.this.activity.getString(R.string.you_have_been_muted));
                                    } else {
                                        ClanLogFragment.this.getGameActivity().showToast(ClanLogFragment.this.activity.getString(R.string.clan_unknown_error, errCode));
                                    }
                                }
                            } else {
                                ClanLogFragment.this.getGameActivity().showToast(ClanLogFragment.this.activity.getString(R.string.network_error));
                            }
                        }
                    });
        }
    }

    /**
     * API 31 and up use the platform RenderEffect blur; older versions use BlurEffect built from
     * the activity.
     */
    private BlurAlgorithm createBlurAlgorithm() {
        if (Build.VERSION.SDK_INT >= 31) {
            return new eightbitlab.com.blurview.RenderEffectBlur();
        } else {
            return new BlurEffect(this.activity);
        }
    }

    /**
     * Returns 1.5% of the display width in pixels, floored: 1080 px gives 10.8 * 1.5 = 16.2, which
     * floors to 16.
     */
    public static int getPopupWidth(FragmentActivity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        float density = width / 100.0F;
        int result = (int) Math.floor(density * 1.5F);
        return result;
    }

    /**
     * Returns up to three entries of likeCounts, highest count first. Collections.sort is stable,
     * so equal counts keep the map's iteration order. An empty map gives an empty list.
     */
    public static List topReactions(Map<String, Integer> likeCounts) {
        List<Map.Entry<String, Integer>> reactions = new ArrayList(likeCounts.entrySet());

        // most frequent reactions first
        Collections.sort(reactions, new Comparator<Map.Entry<String, Integer>>() {
            public int compare(Map.Entry<String, Integer> e1, Map.Entry<String, Integer> e2) {
                return e2.getValue().compareTo(e1.getValue());
            }
        });

        List<Map.Entry<String, Integer>> top3 = new ArrayList<Map.Entry<String, Integer>>();

        for (int i = 0; i < 3 && i < reactions.size(); i++) {
            top3.add(reactions.get(i));
        }

        return top3;
    }

    /**
     * Fills a message bubble from a log entry. bindLogRow uses it for list rows and
     * MessageLongClickListener uses it for the picked-message preview, so it sets every view it
     * touches on all paths.
     */
    final void bindMessageDetails(ClanLogAdapter2.LogViewHolder holder, ClanLog log) {
        holder.bubble1.setVisibility(View.GONE);
        holder.bubble2.setVisibility(View.VISIBLE);

        String deletedBy = log.deletedBy;
        // A deleted type 100 entry shows who deleted it, in red. Every other entry resets the
        // color to white, because views are reused.
        if (deletedBy != null && log.type == 100) {
            holder.messageText.setText(activity.getString(R.string.msg_deleted_by, new Object[]{deletedBy}));
            holder.messageText.setTextColor(ContextCompat.getColor(activity, R.color.red));
        } else {
            holder.messageText.setText(log.describe(activity));
            holder.messageText.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }

        holder.messageText.setSelected(false);
        holder.messageDate.setText(ClanLog.formatRelativeDate(activity, log.date));
        holder.nameText.setText(log.name1);

        // The summary is the top emojis followed by +N. With counts {A:3, B:2}, emojis is AB, the
        // total is 5 and others is 5 - 2 = 3, so the text is AB+3. With {A:1}, the total of 1
        // minus one shown emoji gives no suffix.
        if (log.reactionCounts != null && !log.reactionCounts.isEmpty()) {
            holder.reactionsContainer.setVisibility(View.VISIBLE);

            List<Map.Entry<String, Integer>> topReactions = topReactions(log.reactionCounts);

            String emojis = "";
            for (int i = 0; i < topReactions.size(); i++) {
                emojis = emojis + topReactions.get(i).getKey();
            }

            int reactionCount = 0;
            for (Map.Entry<String, Integer> entry : log.reactionCounts.entrySet()) {
                reactionCount += entry.getValue();
            }
            int others = reactionCount - topReactions.size();

            String reactionText = others > 0 ? emojis + "+" + others : emojis;
            holder.reactionsText.setText(reactionText);
        } else {
            holder.reactionsContainer.setVisibility(View.GONE);
            holder.reactionsContainer.setOnClickListener(null);
        }


        ClanPlayer clanPlayer = this.host.getClanPlayer(log.memberId);
        if (clanPlayer != null) {
            holder.roleText.setVisibility(View.VISIBLE);
            String roleName = activity.getString(clanPlayer.clanRole.getNameResId());
            holder.roleText.setText(roleName);
        } else {
            holder.roleText.setVisibility(View.INVISIBLE);
            holder.roleText.setText("");
        }


        ClanRenraNex renraNex = this.host.getRenraNex(log.memberId);
        if (renraNex != null) {
            holder.rating.setText(String.valueOf(renraNex.ovr));
            holder.proCard.setVisibility(View.VISIBLE);
        } else {
            holder.proCard.setVisibility(View.GONE);
        }


        // leftContainer is shown only for entries posted by the current member; the name is set
        // the same way in both branches.
        if (log.isSameMember(this.host.getMembership().getMyMemberId())) {
            holder.nameText.setText(log.name1);
            holder.leftContainer.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setText(log.name1);
            holder.leftContainer.setVisibility(View.GONE);
        }
    }

    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.clan_log_fragment, container, false);
    }

    /**
     * Hands the list's layout state to the host before the view goes away, and loadMessages reads
     * it back through saveState. The snapshot listener is removed so that no updates reach the
     * fragment after it stops; a later loadMessages registers a new one.
     */
    @Override
    public void onStop() {
        if (this.recyclerView != null && this.layoutManager != null) {
            this.host.restoreState(this.layoutManager.onSaveInstanceState());
        }
        super.onStop();
        if (this.listenerRegistration != null) {
            this.listenerRegistration.remove();
        }
    }

    /**
     * Needs rootView in place, as it looks up list, blurView and main_view there.
     */
    public void setUpContent() {
        // A log recreated by the framework has no host, so there is nothing to show.
        if (host == null) {
            return;
        }
        // Type 100 entries are kept only when the clubs manager level is at least 18; below that,
        // the listener drops them.
        boolean isPremium = getGameActivity().getOpenPackComponent().getClubsManager().getLevel() >= 18;

        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.list);
        this.recyclerView.setHasFixedSize(false);

        this.layoutManager = new LinearLayoutManager(this.activity);
        // Stacking from the end keeps the newest entries, which are last in messages, at the
        // bottom.
        this.layoutManager.setStackFromEnd(true);
        this.recyclerView.setLayoutManager(this.layoutManager);

        addSpacingDecoration();
        this.membership = this.host.getMembership();
        loadMessages(this.membership.clanId, isPremium);

        new ClanDataLoader(this.activity);
        BlurAlgorithm algo = createBlurAlgorithm();
        blurView = (BlurView) this.rootView.findViewById(R.id.blurView);
        final ViewGroup rootView = (ViewGroup) this.rootView.findViewById(R.id.main_view);
        // The blur samples main_view with radius 5; a tap on the overlay hides it.
        blurView.setupWith(rootView, algo).setBlurRadius(5.0F);

        blurView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClanLogFragment.this.blurView.setVisibility(8);
            }
        });
    }

    /**
     * Shows the progress image, attaches a new adapter over messages and starts listening to the
     * newest 50 log entries by date. Each snapshot is put in oldest-first order and merged into
     * messages in place. Only changed entries trigger a full rebind; new entries get item insert
     * notifications.
     */
    public void loadMessages(String clanId, boolean premium) {
        final ImageView progressBar = (ImageView) this.rootView.findViewById(R.id.progress_adapter);
        final TextView connectingText = (TextView) this.rootView.findViewById(R.id.connecting_text_adapter);
        this.recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        connectingText.setVisibility(View.GONE);
        this.adapter = new ClanLogAdapter2(this.messages, this.activity, new ClanLogAdapter2.LogBindListener() {
            public void onBindLog(ClanLogAdapter2.LogViewHolder holder, ClanLog clanLog, int position) {
                ClanLogFragment.this.bindLogRow(holder, clanLog, position);
            }
        });

        Query query = FirebaseFirestore.getInstance()
                .collection("ClanLog")
                .document(clanId)
                .collection("Log");

        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // This window of 50 is the one that reactToMessage and DeleteResultCallback rely on when
        // they treat positions below itemCount - 50 as outside it.
        listenerRegistration = query.orderBy("date", Query.Direction.DESCENDING)
                .limit(50L)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    public void onEvent(QuerySnapshot snapshots, FirebaseFirestoreException e) {
                        progressBar.setVisibility(View.GONE);
                        ClanLogFragment.this.recyclerView.setVisibility(View.VISIBLE);
                        // On error the list is hidden, and both the connecting text and a toast
                        // show the network error.
                        if (e != null) {
                            ClanLogFragment.this.recyclerView.setVisibility(View.GONE);
                            connectingText.setVisibility(View.VISIBLE);
                            connectingText.setText(ClanLogFragment.this.activity.getString(R.string.network_error));
                            ((MainActivity) ClanLogFragment.this.activity).showToast(ClanLogFragment.this.activity.getString(R.string.network_error));
                        } else {
                            boolean messagesUpdated = false;
                            List<ClanLog> msgs = new ArrayList<ClanLog>();
                            for (QueryDocumentSnapshot doc : snapshots) {
                                ClanLogData dataObject = doc.toObject(ClanLogData.class);
                                dataObject.id = doc.getId();
                                ClanLog clanLog = new ClanLog(dataObject);
                                if (clanLog.type != 100 || premium) {
                                    msgs.add(clanLog);
                                }
                            }
                            // The query returns newest first; reversing puts the oldest fetched
                            // entry at index 0, matching the order of messages.
                            Collections.reverse(msgs);

                            // align the fetched page with the already displayed messages
                            int offset = 0;
                            // Example: messages holds m0..m49 and m50 arrives, so the page is
                            // m1..m50. m1 is found at index 1, which makes offset 1. If the first
                            // fetched id is not found, offset stays 0.
                            if (!ClanLogFragment.this.messages.isEmpty() && !msgs.isEmpty()) {
                                ClanLog firstMessageFetched = msgs.get(0);
                                for (int j = 0; j < ClanLogFragment.this.messages.size(); j++) {
                                    ClanLog nextLog = ClanLogFragment.this.messages.get(j);
                                    if (nextLog.messageId.equals(firstMessageFetched.messageId)) {
                                        offset = j;
                                        break;
                                    }
                                }
                            }

                            // Overwrites each displayed entry that differs from its aligned
                            // fetched entry. With offset 1 as above, indexes 1..49 are compared
                            // with msgs 0..48 and m0 is left unchanged. ClanLog.equals decides
                            // what counts as a change.
                            for (int i = offset; i < ClanLogFragment.this.messages.size(); i++) {
                                int j = i - offset;
                                if (j < msgs.size()) {
                                    ClanLog nextLog = msgs.get(j);
                                    ClanLog message = ClanLogFragment.this.messages.get(i);
                                    if (!message.equals(nextLog)) {
                                        ClanLogFragment.this.messages.set(i, nextLog);
                                        messagesUpdated = true;
                                    }
                                }
                            }

                            if (messagesUpdated) {
                                Log.i("smok", "Changed!");
                                ClanLogFragment.this.adapter.notifyDataSetChanged();
                            }

                            // Appends fetched entries past the current end, one at a time. With 50
                            // messages and offset 1, the loop runs only for i = 50 and adds
                            // msgs[49], which is m50.
                            for (int i = ClanLogFragment.this.messages.size(); i < msgs.size() + offset; i++) {
                                ClanLogFragment.this.messages.add(msgs.get(i - offset));
                                ClanLogFragment.this.adapter.notifyItemInserted(i);
                            }
                            // New entries are followed only when the view is already at or near
                            // the bottom, so someone reading older entries is not pulled away.
                            if (ClanLogFragment.this.adapter.getItemCount() > 0 && ClanLogFragment.this.isNearListEnd()) {
                                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                            }
                        }
                    }
                });

        // Restores the scroll state the host stored in onStop.
        Parcelable state = this.host.saveState();
        // Runs once, right after the listener is registered.
        if (state != null) {
            this.layoutManager.onRestoreInstanceState(state);
        }
    }

    /**
     * Binds the dialog's reactions list. Each row is bound by bindReactionRow with the same
     * dialog, so a click can close it. Arrays.asList gives a fixed-size list backed by
     * logs.reactions.
     */
    public void showReactionsList(ReactionsListData logs, RecyclerView recyclerView, final FullScreenDialogFragment dialog) {
        ClanLogAdapter adapter = new ClanLogAdapter(Arrays.asList(logs.reactions), this.activity, new ClanLogAdapter.ReactionListener() {
            public void onReactionClick(ClanLogAdapter.LogViewHolder holder, ReactionOnListData reaction, int position) {
                ClanLogFragment.this.bindReactionRow(holder, reaction, dialog);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Supplies the membership, member lookups and the stored list scroll state. getRenraNex and
     * getClanPlayer may return null, and callers then hide the matching views.
     */
    public interface ClanLogHost {
        /**
         * Read by loadMessages to restore the list's scroll position.
         */
        Parcelable saveState();

        /**
         * Called from onStop with the layout manager's saved state.
         */
        void restoreState(Parcelable state);

        Clan getMembership();

        ClanRenraNex getRenraNex(String memberId);

        ClanPlayer getClanPlayer(String memberId);
    }
}
