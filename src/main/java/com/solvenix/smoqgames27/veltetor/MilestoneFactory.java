/*
 * Creates the fixed list of fourteen milestones in order, each with a card reward built from a
 * PackType and an absolute position that rises from 5 to 289. Count, coins and the reached flags
 * of later entries are left at their defaults. MilestoneBuilder fills those in and treats each
 * list index as a level number, so the order here must match the levels.
 */
package com.solvenix.smoqgames27.veltetor;

import java.util.ArrayList;
import java.util.List;

import app.packs2.PackType;
import rewards.CardItem;

public abstract class MilestoneFactory {

    public static List<Milestone> createMilestones() {
        List<Milestone> milestones = new ArrayList<Milestone>();
        Milestone m;
        // The first milestone is reached from the start and keeps position 0; MilestoneBuilder
        // never overwrites its reached flag.
        m = new Milestone();
        m.reached = true;
        m.reward = new CardItem(PackType.GOLD);
        milestones.add(m);

        m = new Milestone();
        m.position = 5;
        m.reward = new CardItem(PackType.PLUS_81);
        milestones.add(m);

        m = new Milestone();
        m.position = 14;
        m.reward = new CardItem(PackType.PLUS_82);
        milestones.add(m);

        m = new Milestone();
        m.position = 23;
        m.reward = new CardItem(PackType.PLUS_82);
        milestones.add(m);

        m = new Milestone();
        m.position = 42;
        m.reward = new CardItem(PackType.PLUS_83);
        milestones.add(m);

        m = new Milestone();
        m.position = 61;
        m.reward = new CardItem(PackType.PLUS_83);
        milestones.add(m);

        m = new Milestone();
        m.position = 89;
        m.reward = new CardItem(PackType.PLUS_84);
        milestones.add(m);

        m = new Milestone();
        m.position = 106;
        m.reward = new CardItem(PackType.PLUS_84);
        milestones.add(m);

        m = new Milestone();
        m.position = 156;
        m.reward = new CardItem(PackType.PLUS_85);
        milestones.add(m);

        m = new Milestone();
        m.position = 183;
        m.reward = new CardItem(PackType.PLUS_85);
        milestones.add(m);

        m = new Milestone();
        m.position = 210;
        m.reward = new CardItem(PackType.PLUS_86);
        milestones.add(m);

        m = new Milestone();
        m.position = 235;
        m.reward = new CardItem(PackType.PLUS_86);
        milestones.add(m);

        m = new Milestone();
        m.position = 259;
        m.reward = new CardItem(PackType.PLUS_86);
        milestones.add(m);

        m = new Milestone();
        m.position = 289;
        m.reward = new CardItem(PackType.PLUS_87);
        milestones.add(m);

        // New Milestone objects are made on every call, so the builder's changes to positions and
        // counts do not carry into later calls.
        return milestones;
    }
}
