/*
 * Turns the fixed milestone list from MilestoneFactory into per-player progress. Reached flags
 * come from the stored level set. Finished logos are counted and their costs summed per level, and
 * each level number is matched to the milestone at that list index. Each position is then
 * rewritten relative to logos counted at earlier milestones.
 */
package com.solvenix.smoqgames27.veltetor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.game.MainActivity;
import app.storage.LevelStore;
import app.storage.LogoEntry;
import app.storage.LogoStore;

public abstract class MilestoneBuilder {

    /**
     * Levels are keyed by list index, so a finished entry whose level has no milestone at that
     * index is counted but never read.
     */
    public static List<Milestone> buildMilestones(MainActivity activity) {

        List<Milestone> milestones = MilestoneFactory.createMilestones();

        Set<Integer> levels = new LevelStore(activity).getLevels();
        // Starts at 1 so milestone 0 keeps the reached flag set by the factory; milestone i is
        // reached when level i is in the stored set.
        for (int i = 1; i < milestones.size(); i++) {
            milestones.get(i).reached = levels.contains(i);
        }

        LogoStore logoStore = new LogoStore(activity);
        List<LogoEntry> entries = logoStore.getFinishedEntries();

        // The first entry of a level starts its count at 1 because the map holds no value for it
        // yet.
        Map<Integer, Integer> milestoneCounts = new HashMap<>();
        for (int i = 0; i < entries.size(); i++) {
            LogoEntry entry = entries.get(i);
            Integer count = milestoneCounts.get(entry.level);
            if (count == null) {
                count = 1;
            } else {
                count = count + 1;
            }
            milestoneCounts.put(entry.level, count);
        }



        Map<Integer, Integer> milestoneCosts = sumCostsByKey(entries);

        for(int i = 0; i < milestones.size(); i++) {
            Milestone milestone = milestones.get(i);
            Integer count = milestoneCounts.get(i);
            milestone.count = count == null ? 0 : count.intValue();

            Integer costs = milestoneCosts.get(i);
            milestone.totalCoins = costs == null ? 0 : costs.intValue();
        }

        // sum is the total of counts at milestones before the current one, since it grows only
        // after the position is rewritten. Example: counts of 3 at milestone 0 and 4 at milestone
        // 1 turn position 5 into 2 and position 14 into 7.
        int sum = 0;
        for(int i = 0; i < milestones.size(); i++) {
            Milestone milestone = milestones.get(i);
            int position = milestone.position;
            if(position <= sum) {
                //position is reduced by the logos solved in earlier milestones, never below zero
                milestone.position = 0;
            } else {
                milestone.position = position - sum;
            }

            sum += milestone.count;
        }

        return milestones;
    }


    /**
     * Sums the cost of each finished logo per level. entry.logo must be a valid index into
     * CccManager.getPage(entry.level).
     */
    public static Map<Integer, Integer> sumCostsByKey(List<LogoEntry> entries) {
        Map<Integer, Integer> milestoneCosts = new HashMap<>();

        for (int i = 0; i < entries.size(); i++) {
            LogoEntry entry = entries.get(i);
            List<LogoData> items = CccManager.getPage(entry.level);
            LogoData item = items.get(entry.logo);
            Integer costs = milestoneCosts.get(entry.level);
            if (costs == null) {
                costs = item.cost;
            } else {
                costs = costs + item.cost;
            }
            milestoneCosts.put(entry.level, costs);
        }
        return milestoneCosts;
    }
}
