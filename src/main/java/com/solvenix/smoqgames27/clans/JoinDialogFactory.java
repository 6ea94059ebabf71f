/*
 * Builds the content of the join dialog for one ClanSummary: name, "#"-prefixed id, rank, leader,
 * the four upgrade levels and member count. The cancel button is hidden, so the join button is the
 * only action. The badge is drawn later by BadgeLayoutListener, and the join button is handled by
 * JoinClickListener; both read the fragment and the clan back from this factory.
 */
package com.solvenix.smoqgames27.clans;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

import com.smoqgames.smoq27.R;

class JoinDialogFactory implements FullScreenDialogFragment.ContentFactory {

    final FindClanFragment fragment;
    final ClanSummary clan;

    JoinDialogFactory(FindClanFragment fragment, ClanSummary clan) {
        this.fragment = fragment;
        this.clan = clan;
    }

    @Override
    public View createContent(ViewGroup container, final FullScreenDialogFragment dialog) {
        final View contentView = fragment.layoutInflater
                .inflate(R.layout.dialog_clan_join, container, false);
        final ViewGroup buttonsContainer = contentView.findViewById(R.id.buttons_container);
        final ViewGroup okButton = buttonsContainer.findViewById(R.id.ok_button);
        final Button cancelButton = buttonsContainer.findViewById(R.id.cancel_button);
        cancelButton.setVisibility(View.GONE);
        final TextView okButtonText = contentView.findViewById(R.id.ok_button_text);

        okButtonText.setText(R.string.join);
        ((TextView) contentView.findViewById(R.id.team_name)).setText(clan.clanName);
        ((TextView) contentView.findViewById(R.id.id_name)).setText("#" + clan.clanId);
        ((TextView) contentView.findViewById(R.id.rank)).setText(clan.rank == 0 ? fragment.activity.getString(R.string.unranked) : "#" + clan.rank);
        TextView leaderName = contentView.findViewById(R.id.leader_name);
        // A null leader leaves the line empty instead of printing "null" after the label.
        if (clan.leaderId != null) {
            leaderName.setText(fragment.activity.getString(R.string.leader) + ": " + clan.leaderId);
        } else {
            leaderName.setText("");
        }

        TextView coachLevel = contentView.findViewById(R.id.coach_level);
        TextView stadiumLevel = contentView.findViewById(R.id.stadium_level);
        TextView fansLevel = contentView.findViewById(R.id.fans_level);
        TextView packsLevel = contentView.findViewById(R.id.packs_level);
        coachLevel.setText(String.valueOf(clan.upgrade1Level));
        stadiumLevel.setText(String.valueOf(clan.upgrade2Level));
        fansLevel.setText(String.valueOf(clan.upgrade3Level));
        packsLevel.setText(String.valueOf(clan.upgrade4Level));

        final ViewGroup teamBadge = contentView.findViewById(R.id.team_badge);
        new UiHelper(fragment.activity);
        // The badge waits for a layout pass instead of being drawn here, before the container has
        // been laid out.
        teamBadge.getViewTreeObserver().addOnGlobalLayoutListener(new BadgeLayoutListener(this, teamBadge));

        ((TextView)contentView.findViewById(R.id.players)).setText(
                clan.membersCount + "/" + (ClanHelper.START_SLOT_COUNT + clan.upgrade1Level));

        okButton.setOnClickListener(new JoinClickListener(this, buttonsContainer, dialog));
        return contentView;
    }

}
