/*
 * Supplies a season-objective source with nothing to award: empty objective and group lists, zero
 * badge and season index, and the milestones string as title. It does not override isEnabled, so
 * the interface default of false applies.
 */
package app.seasons.objectives;

import com.smoqgames.smoq27.R;

import app.sbc.StringProvider;

import java.util.ArrayList;
import java.util.List;

public class MilestonesObjectivesProvider implements SeasonObjectiveSource {

    private StringProvider resources;

    public MilestonesObjectivesProvider(StringProvider resources) {
        this.resources = resources;
    }

    @Override
    public int getBadgeId() {
        return 0;
    }

    @Override
    public List getObjectives() {
        // A new empty list is built on every call, so a caller adding to it cannot affect later
        // calls.
        return new ArrayList();
    }

    @Override
    public int getSeasonIndex() {
        return 0;
    }

    @Override
    public List getGroups() {
        return new ArrayList();
    }

    @Override
    public int getTitleRes() {
        return R.string.milestones;
    }
}
