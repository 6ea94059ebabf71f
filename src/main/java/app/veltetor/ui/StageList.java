/*
 * Returns a new list of seven milestones on every call, so callers can change reached, count and
 * position without affecting later calls. Index 0 starts reached, has no position set and carries
 * the first pack reward. The others carry increasing absolute positions from 5 to 81 and one pack
 * reward each; StageBuilder later turns these positions into remaining distances.
 */
package app.veltetor.ui;

import com.solvenix.smoqgames27.veltetor.Milestone;

import java.util.ArrayList;
import java.util.List;

import app.packs2.PackType;
import rewards.CardItem;

public abstract class StageList {
    public static List<Milestone> createStages() {
        List<Milestone> stages = new ArrayList<>();

        Milestone milestone0 = new Milestone();
        milestone0.reached = true;
        milestone0.reward = new CardItem(PackType.PLUS_81);
        stages.add(milestone0);

        Milestone milestone = new Milestone();
        milestone.position = 5;
        milestone.reward = new CardItem(PackType.PLUS_82);
        stages.add(milestone);

        Milestone milestone2 = new Milestone();
        milestone2.position = 14;
        milestone2.reward = new CardItem(PackType.PLUS_83);
        stages.add(milestone2);

        Milestone milestone3 = new Milestone();
        milestone3.position = 23;
        milestone3.reward = new CardItem(PackType.PLUS_84);
        stages.add(milestone3);

        Milestone milestone4 = new Milestone();
        milestone4.position = 41;
        milestone4.reward = new CardItem(PackType.PLUS_85);
        stages.add(milestone4);

        Milestone milestone5 = new Milestone();
        milestone5.position = 61;
        milestone5.reward = new CardItem(PackType.PLUS_86);
        stages.add(milestone5);


        Milestone milestone6 = new Milestone();
        milestone6.position = 81;
        milestone6.reward = new CardItem(PackType.PLUS_87);
        stages.add(milestone6);

        return stages;
    }
}
