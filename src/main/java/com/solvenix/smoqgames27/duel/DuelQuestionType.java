/*
 * Turns a duel question kind into localized question text for a player card, the short label
 * resource for a stat, and the value that is compared between cards. The six stat kinds switch to
 * goalkeeper wording and labels when the card is a goalkeeper. OVERALL reads the card rating.
 * NAME, CLUB and NATION yield string hash codes instead of stats. getQuestion relies on
 * getAttributeResId for the label inside each stat template.
 */
package com.solvenix.smoqgames27.duel;

import android.app.Activity;

import com.smoqgames.smoq27.R;

import app.util.UiHelper;

import app.model.PlayerCard;

public enum DuelQuestionType {
    PAC,SHO,PAS,DRI,DEF,PHY,OVERALL,NAME,CLUB,NATION;

    /**
     * True for exactly NAME, CLUB and NATION, the three kinds whose getAttributeOverall value is a
     * string hash rather than a numeric stat.
     */
    public boolean shouldShowAttributes() {
        return this==NAME || this==CLUB || this==NATION;
    }

    private String getClubQuestion(Activity  activity, PlayerCard playerCard) {
        return activity.getString(R.string.duel_question_club,playerCard.club.name);
    }

    private String getNameQuestion(Activity activity, PlayerCard playerCard) {
        // Uses getDisplayName(true), the same call getAttributeOverall hashes, so the question and
        // the compared value refer to the same name text.
        return activity.getString(R.string.duel_question_name,playerCard.getDisplayName(true));
    }

    private String getNationQuestion(Activity activity, PlayerCard playerCard) {
        UiHelper uiHelper=new UiHelper(activity);
        // The NATION question takes its text from the card's nation name, resolved through
        // UiHelper.getStringOrThrow rather than used as is.
        return activity.getString(R.string.duel_question_nation,uiHelper.getStringOrThrow(playerCard.nation.name));
    }

    /**
     * Reads the goalkeeper flag once and picks one of two switches. In each switch a stat kind
     * formats its own template with the label from getAttributeResId. For example, SHO on a
     * goalkeeper gives duel_question_han filled with the text of R.string.han. The other four
     * kinds behave the same in both branches. Both switches list all ten constants, so the
     * trailing empty string is reached only if no case matches.
     */
    public String getQuestion(Activity activity, PlayerCard playerCard) {
        boolean isGoalkeeper=playerCard.isGoalkeeper();
        if(isGoalkeeper) {
            switch (this) {
                case PAC:
                    return activity.getString(R.string.duel_question_div, activity.getString(getAttributeResId(isGoalkeeper)));
                case SHO:
                    return activity.getString(R.string.duel_question_han, activity.getString(getAttributeResId(isGoalkeeper)));
                case PAS:
                    return activity.getString(R.string.duel_question_kic, activity.getString(getAttributeResId(isGoalkeeper)));
                case DRI:
                    return activity.getString(R.string.duel_question_ref, activity.getString(getAttributeResId(isGoalkeeper)));
                case DEF:
                    return activity.getString(R.string.duel_question_spe, activity.getString(getAttributeResId(isGoalkeeper)));
                case PHY:
                    return activity.getString(R.string.duel_question_pos, activity.getString(getAttributeResId(isGoalkeeper)));
                case OVERALL:
                    return activity.getString(R.string.duel_question_overall);
                case NAME:
                    return getNameQuestion(activity, playerCard);
                case CLUB:
                    return getClubQuestion(activity, playerCard);
                case NATION:
                    return getNationQuestion(activity, playerCard);
            }
        }else {
            switch (this) {
                case PAC:
                    return activity.getString(R.string.duel_question_pac, activity.getString(getAttributeResId(isGoalkeeper)));
                case SHO:
                    return activity.getString(R.string.duel_question_sho, activity.getString(getAttributeResId(isGoalkeeper)));
                case PAS:
                    return activity.getString(R.string.duel_question_pas, activity.getString(getAttributeResId(isGoalkeeper)));
                case DRI:
                    return activity.getString(R.string.duel_question_dri, activity.getString(getAttributeResId(isGoalkeeper)));
                case DEF:
                    return activity.getString(R.string.duel_question_def, activity.getString(getAttributeResId(isGoalkeeper)));
                case PHY:
                    return activity.getString(R.string.duel_question_phy, activity.getString(getAttributeResId(isGoalkeeper)));
                case OVERALL:
                    return activity.getString(R.string.duel_question_overall);
                case NAME:
                    return getNameQuestion(activity, playerCard);
                case CLUB:
                    return getClubQuestion(activity, playerCard);
                case NATION:
                    return getNationQuestion(activity, playerCard);
            }
        }
        return "";
    }

    /**
     * Only the six stat kinds yield a resource; OVERALL, NAME, CLUB and NATION return 0, which
     * must not be passed to getString. getQuestion calls this only for the six stat kinds.
     */
    public int getAttributeResId(boolean isGoalkeeper) {
        if(isGoalkeeper) {
            switch (this) {
                case PAC:
                    return R.string.div;
                case SHO:
                    return R.string.han;
                case PAS:
                    return R.string.kic;
                case DRI:
                    return R.string.ref;
                case DEF:
                    return R.string.spe;
                case PHY:
                    return R.string.pos;
            }
        }else {
            switch (this) {
                case PAC:
                    return R.string.pac;
                case SHO:
                    return R.string.sho;
                case PAS:
                    return R.string.pas;
                case DRI:
                    return R.string.dri;
                case DEF:
                    return R.string.def;
                case PHY:
                    return R.string.phy;
            }
        }
        return 0;
    }

    /**
     * Stat kinds read the card getters whatever the position, so PAC returns getPace for
     * goalkeepers too. The three text kinds return hashCode of the string, so two cards give equal
     * values exactly when the strings are equal.
     */
    public int getAttributeOverall(PlayerCard playerCard) {
        switch (this) {
            case PAC:
                return playerCard.getPace();
            case SHO:
                return playerCard.getShooting();
            case PAS:
                return playerCard.getPassing();
            case DRI:
                return playerCard.getDribbling();
            case DEF:
                return playerCard.getDefending();
            case PHY:
                return playerCard.getPhysical();
            case OVERALL:
                return playerCard.rating;
            case NAME:
                return playerCard.getDisplayName(true).hashCode();
            case CLUB:
                return playerCard.club.name.hashCode();
            case NATION:
                // NATION compares a hash code of the nation name.
                return playerCard.nation.name.hashCode();
        }
        // Reached only if the switch matches no constant.
        return 0;
    }
}
