/*
 * Builds the milestone list for display. It starts from the defaults in StageList and sets reached
 * from SeenStore. It counts transfer records per season into count and totalCoins, then turns each
 * absolute position into the distance that remains after the records of all earlier seasons.
 */
package app.veltetor.ui;

import com.solvenix.smoqgames27.veltetor.Milestone;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.game.MainActivity;

import app.transfers.SeenStore;
import app.transfers.TransferRecord;
import app.transfers.TransferStore;

public abstract class StageBuilder {
    public static List<Milestone> buildStages(MainActivity activity) {
        List<Milestone> stages = StageList.createStages();

        Set<Integer> seen = new SeenStore(activity).getSeenLevels();

        // The loop starts at 1, so milestone 0 keeps the reached value of true that StageList
        // gives it.
        for (int i = 1; i < stages.size(); i++) {
            stages.get(i).reached = seen.contains(i);
        }

        TransferStore store = new TransferStore(activity);

        List<TransferRecord> records = store.getRecords();

        // Each record counts once for its season, and season j lines up with milestone j in the
        // loop below.
        Map<Integer, Integer> counts = new HashMap<>();
        for(int i = 0; i < records.size(); i++) {
            TransferRecord record = records.get(i);

            Integer count = counts.get(record.season);
            if (count == null) {
                count = 1;
            } else {
                count = count + 1;
            }
            counts.put(record.season, count);
        }

        // countByGroup also adds one per record per season, so totalCoins ends up equal to count
        // for each milestone.
        Map<Integer, Integer> totalCoins = countByGroup(records);

        for(int j = 0; j < stages.size(); j++) {
            Milestone milestone = stages.get(j);

            Integer count = counts.get(j);
            milestone.count = count == null ? 0 : count;

            Integer totalCoinsObtained = totalCoins.get(j);
            milestone.totalCoins = totalCoinsObtained == null ? 0 : totalCoinsObtained;
        }

        // position holds the running total of earlier seasons' counts, and each milestone's
        // position is reduced by it, clamped at 0. Example with counts 3 and 4 for seasons 0 and
        // 1: milestone 0 (position 0) stays 0 and the total becomes 3. Milestone 1 (5) becomes 2
        // and the total becomes 7. Milestone 2 (14) becomes 7.
        int position = 0;
        for (int i = 0; i < stages.size(); i++) {
            Milestone milestone = stages.get(i);
            if (milestone.position <= position) {
                milestone.position = 0;
            } else  {
                milestone.position = milestone.position - position;
            }
            position = position +milestone.count;
        }

        return stages;
    }

    /**
     * Every record's stage must be a valid index in its season's chunk, or List.get throws.
     */
    public static Map<Integer, Integer> countByGroup(List<TransferRecord> records) {
        Map<Integer, Integer> counts = new HashMap<>();

        for(int i = 0; i < records.size(); i++) {
            TransferRecord record = records.get(i);

            List<Stage> stages = RecordTable.getChunk(record.season);

            Stage stage = stages.get(record.stage);
            Integer count = counts.get(record.season);
            if (count == null) {
                count = 1;
            } else {
                count = count + 1;
            }
            counts.put(record.season, count);
        }

        return counts;
    }
}
