/*
 * Passes a set of cards only when none of them is suspended according to division 0 of the entry
 * table. A stored yellow count of exactly 2 or a red value of 1 fails the check. Cards are matched
 * by getSeason() against inventory ids, and null cards and cards without a row pass.
 */
package app.career;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;

import app.model.CardView;

import app.sbc.SbcRequirement;

import java.util.ArrayList;
import java.util.List;

public class NoSuspensionRequirement implements SbcRequirement {
    @Override
    public String describe(List cards, MainActivity act) {
        return act.getString(R.string.req_no_suspension);
    }

    @Override
    public boolean matches(List cards, MainActivity act) {
        EntryRepository er = new EntryRepository(act);
        List<EntryRecord> injuries = er.loadEntries(0);
        List<Integer> seasonCard = new ArrayList<>();
        for (CardView c : (List<CardView>) cards) {
            if (c != null) {
                seasonCard.add(c.getSeason());
            }
        }
        for (EntryRecord e : injuries) {

            if (seasonCard.contains(e.inventoryId)) {
                if (e.yellowCards == 2 || e.redCards == 1) return false;
            }
        }
        return true;
    }
}
