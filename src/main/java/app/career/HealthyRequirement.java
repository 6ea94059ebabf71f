/*
 * Passes a set of cards only when none of them has a positive injury value in division 0 of the
 * entry table. Each card's getSeason() value is compared with the stored inventory ids. Null cards
 * are skipped, and cards with no row count as healthy.
 */
package app.career;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;

import app.model.CardView;

import app.sbc.SbcRequirement;

import java.util.ArrayList;
import java.util.List;

public class HealthyRequirement implements SbcRequirement {
    @Override
    public String describe(List cards, MainActivity act) {
        return act.getString(R.string.req_healthy);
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
                if (e.injuryCount > 0) return false;
            }
        }
        return true;
    }
}
