/*
 * Pairs a bonus amount with its type and renders it as a short label.
 */
package app.renranex;

import android.content.Context;

import com.solvenix.smoqgames27.renraNex.RenraNexBonusType;

public class RenraNexBonus {
    public int amount;
    public RenraNexBonusType type;

    public RenraNexBonus(int amount, RenraNexBonusType type) {
        this.amount = amount;
        this.type = type;
    }

    /**
     * Builds a plus sign, the amount, a space and the type's short-name string resource, using the
     * goalkeeper variant when isPlayerGoalkeeper is true. For example, an amount of 5 gives "+5 "
     * followed by that name.
     */
    public String describe(Context context, boolean isPlayerGoalkeeper) {

        return "+" + String.valueOf(amount) + " " + context.getString(isPlayerGoalkeeper ? type.getShortNameIdGk() : type.getShortNameId());
    }
}
