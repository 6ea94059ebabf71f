/*
 * Describes one season's rewards, objectives, groups and title; by default a source is disabled
 * with a coin limit of 1000000.
 */
package app.seasons.objectives;

import java.util.List;

public interface SeasonObjectiveSource {

    int getBadgeId();

    List getObjectives();

    int getSeasonIndex();

    List getGroups();

    int getTitleRes();

    default boolean isEnabled(){
        return false;
    }

    default int getCoinsLimit(){
        return 1000000;
    }
}
