/*
 * Holds one clan activity-log entry copied from a ClanLogData record and turns it into display
 * text. The constructor copies the record's fields and builds the timestamp. describe picks a
 * localized string by the numeric type and fills in names, an amount or a day count.
 * formatRelativeDate renders a time relative to now. equals compares most fields, while hashCode
 * uses only the message id.
 */
package com.solvenix.smoqgames27.clans;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;

import com.smoqgames.smoq27.R;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

public class ClanLog {

    String messageId;
    int type;
    int daysLeft;
    int donated;
    String name1;
    String name2;
    Date date;
    String msg;
    String memberId;
    Map<String, Integer> reactionCounts;
    String deletedBy;

    public ClanLog(ClanLogData data) {
        messageId = data.id;
        type = data.actionNum;
        donated = data.donated;
        name1 = data.lgn1;
        name2 = data.lgn2;
        // data.date is read as milliseconds since the epoch, which is what Date(long) expects.
        date = new Date(data.date);
        msg = data.msg;
        memberId = data.memberId;
        reactionCounts = data.reactions;
        deletedBy = data.clrLgn;
        daysLeft = data.daysL;
    }

    /**
     * The result is rounded to at least a minute, and times older than a week are shown as a date
     * rather than as relative text. The time argument must be non-null because getTime is called
     * on it.
     */
    public static String formatRelativeDate(Context context, Date time) {
        return DateUtils.getRelativeDateTimeString(context, time.getTime(), DateUtils.MINUTE_IN_MILLIS,
                DateUtils.WEEK_IN_MILLIS, 0).toString();

    }

    /**
     * Types 10, 15 to 96, and anything above 100 have no case and return an empty string. For
     * example, type 4 with donated 50 fills name1 and 50 into log_donated_clan.
     */
    public String describe(Activity activity) {
        switch (type) {
            case 0:
                return activity.getString(R.string.log_created_clan, name1);
            case 1:
                return activity.getString(R.string.log_joined_clan, name1);
            case 2:
                return activity.getString(R.string.log_kicked, name1, name2);
            case 3:
                return activity.getString(R.string.log_left, name1);
            case 4:
                return activity.getString(R.string.log_donated_clan, name1, donated);
            case 5:
                return activity.getString(R.string.log_changed_look, name1);
            case 6:
                return activity.getString(R.string.log_role_change_member, name1, name2);
            case 7:
                return activity.getString(R.string.log_role_change_recruiter, name1, name2);
            case 8:
                return activity.getString(R.string.log_role_change_coleader, name1, name2);
            case 9:
                return activity.getString(R.string.log_role_change_leader, name1, name2);

            case 11:
                return activity.getString(R.string.log_upg_stadium, name1);
            case 12:
                return activity.getString(R.string.log_upg_coach, name1);
            case 13:
                return activity.getString(R.string.log_upg_fans, name1);
            case 14:
                return activity.getString(R.string.log_upg_packs, name1);

            // Type 97 formats name2 rather than name1, together with the donated amount.
            case 97:
                return activity.getString(R.string.log_season_reward, name2, donated);

            case 98:
                return activity.getString(R.string.log_leader_change_days, daysLeft);

            case 99:
                return activity.getString(R.string.log_leader_changed, name1);

            case 100:
                // Type 100 returns the raw message text, which is null if the record had none.
                return msg;

        }
        return "";
    }

    /**
     * The argument must be non-null. A null stored memberId gives false rather than throwing.
     */
    public boolean isSameMember(String memberId) {
        return memberId.equals(this.memberId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClanLog)) return false;
        ClanLog clanLog = (ClanLog) o;
        // daysLeft is not part of this comparison, so two entries that differ only in daysLeft are
        // equal.
        return type == clanLog.type &&
                donated == clanLog.donated &&
                Objects.equals(messageId, clanLog.messageId) &&
                Objects.equals(name1, clanLog.name1) &&
                Objects.equals(name2, clanLog.name2) &&
                Objects.equals(date, clanLog.date) &&
                Objects.equals(msg, clanLog.msg) &&
                Objects.equals(memberId, clanLog.memberId) &&
                Objects.equals(reactionCounts, clanLog.reactionCounts) &&
                Objects.equals(deletedBy, clanLog.deletedBy);
    }

    @Override
    public int hashCode() {
        // Hashing only messageId still meets the hashCode contract, because equal objects always
        // share the same messageId.
        return Objects.hash(messageId);
    }
}
