/*
 * Opens the action popup for a message on a long press. It shows the blur overlay, fills the
 * picked_msg preview with bindMessageDetails, and wires the delete, report, six emoji and
 * add-emoji buttons. It then places the button panel near the pressed row. The delete, report and
 * add-emoji listeners keep a reference to this object to reach the fragment, the entry and the
 * bound position.
 */
package com.solvenix.smoqgames27.clans;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.util.UiHelper;

class MessageLongClickListener
        implements View.OnLongClickListener {
    final ClanLogFragment fragment;
    final ClanLog log;
    /**
     * Adapter position at bind time; DeleteResultCallback compares it with the item count to
     * decide on a local delete mark.
     */
    final int position;
    final ClanLogAdapter2.LogViewHolder holder;

    MessageLongClickListener(ClanLogFragment fragment, ClanLog log, int position, ClanLogAdapter2.LogViewHolder holder) {
        this.fragment = fragment;
        this.log = log;
        this.position = position;
        this.holder = holder;
    }

    public boolean onLongClick(View v) {
        this.fragment.blurView.setVisibility(View.VISIBLE);
        ViewGroup pickedMsgContainer = (ViewGroup) this.fragment.rootView.findViewById(R.id.picked_msg);
        // A new holder over picked_msg lets the row binding fill the preview as well.
        this.fragment.bindMessageDetails((new ClanLogAdapter2.LogViewHolder(pickedMsgContainer)),

                this.log);
        ViewGroup deleteButton = (ViewGroup) this.fragment.rootView.findViewById(R.id.delete);
        ViewGroup reportButton = (ViewGroup) this.fragment.rootView.findViewById(R.id.report);
        // Delete is offered only on one's own message, or to a leader or co-leader. Otherwise the
        // button is hidden and its old listener cleared, since all messages share the popup views.
        if (!this.fragment.membership.getMyMemberId().equals(this.log.memberId) &&
                this.fragment.membership.getMyRole() != ClanRole.LEADER &&
                this.fragment.membership.getMyRole() != ClanRole.CO_LEADER) {
            deleteButton.setVisibility(8);
            deleteButton.setOnClickListener(null);
        } else {
            deleteButton.setVisibility(0);
            deleteButton.setOnClickListener(new DeleteClickListener(this));
        }


        reportButton.setOnClickListener(new ReportClickListener(this));

        final int[] viewPosition = new int[2];
        // Window coordinates of the pressed row; index 1 is its top edge.
        this.holder.itemView.getLocationInWindow(viewPosition);
        final ViewGroup buttonsContainer = (ViewGroup) this.fragment.rootView.findViewById(R.id.buttons_container);

        final UiHelper helper = new UiHelper(this.fragment.activity);
        final int maxHeight = this.fragment.rootView.getHeight();

        this.fragment.bindEmojiButton("❤️", (TextView) this.fragment.rootView.findViewById(R.id.emoji1), this.log.messageId);
        this.fragment.bindEmojiButton("😆", (TextView) this.fragment.rootView.findViewById(R.id.emoji2), this.log.messageId);
        this.fragment.bindEmojiButton("😮", (TextView) this.fragment.rootView.findViewById(R.id.emoji3), this.log.messageId);
        this.fragment.bindEmojiButton("😢", (TextView) this.fragment.rootView.findViewById(R.id.emoji4), this.log.messageId);
        this.fragment.bindEmojiButton("😠", (TextView) this.fragment.rootView.findViewById(R.id.emoji5), this.log.messageId);
        this.fragment.bindEmojiButton("👍", (TextView) this.fragment.rootView.findViewById(R.id.emoji6), this.log.messageId);

        int minHeight = helper.dpToPx(50);
        int popupHeight = (this.fragment.rootView.findViewById(R.id.title_container)).getHeight();
        int popupH = this.holder.itemView.getHeight() + helper.dpToPx(130);
        final int finalFloat = helper.dpToPx(80);

        // keep the popup inside the visible area
        float popupY = (viewPosition[1] - finalFloat);
        // popupY starts 80 dp above the row top. Below 50 dp it is raised to 50 dp; otherwise, if
        // row height plus 130 dp would pass the root height, it is moved up. At density 3, a row
        // at y 300 gives 60, which is raised to 150. A 200 px row at y 1800 in a 2000 px root
        // gives 1560 + 590 > 2000, so popupY becomes 1410.
        if (popupY < minHeight) {
            popupY = minHeight;
        } else if (popupY + popupH > maxHeight) {
            popupY = (maxHeight - popupH);
        }
        buttonsContainer.setY(popupY);

        View addEmoji = this.fragment.rootView.findViewById(R.id.emoji_add);
        addEmoji.setOnClickListener(new EmojiAddClickListener(this));
        // Returning true reports the long click as consumed.
        return true;
    }
}
