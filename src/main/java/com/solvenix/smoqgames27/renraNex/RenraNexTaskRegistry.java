/*
 * Keeps a fixed set of task definitions and advances the progress of the one active stored task.
 * The eager singleton registers eleven tasks in its constructor. Match events reach
 * checkCompletion, and other game events reach onTaskEvent with a task code; both read the store,
 * ask the task's ProgressCounter for an amount and pass it to applyProgress, which clamps it,
 * saves it and may show a completion notice. Neither method does anything unless the store holds
 * exactly one entry.
 */
package com.solvenix.smoqgames27.renraNex;

import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.events.MatchEvent;
import app.game.AchievementNotifier;
import app.game.MainActivity;

import objectives.AcceptAllFilter;
import objectives.CompletedMatchFilter;
import objectives.MatchRewardFilter;
import objectives.MatchTypeFilter;

public class  RenraNexTaskRegistry {

    private static final String TASK1 = "TASK1";
    private static final String TASK3 = "TASK3";
    private static final String TASK5 = "TASK5";
    private static final String TASK6 = "TASK6";
    private static final String TASK8 = "TASK8";
    private static final String TASK10 = "TASK10";

    private static final String TASK11 = "TASK11";
    private static final String TASK12 = "TASK12";
    private static final String TASK13 = "TASK13";
    private static final String TASK14 = "TASK14";
    private static final String TASK15 = "TASK15";

    /**
     * Untyped map from task name to RenraNexTask; insertion order is kept, so getTasks lists tasks
     * in registration order.
     */
    private Map tasks = new LinkedHashMap();

    public static RenraNexTaskRegistry instance = new RenraNexTaskRegistry();

    private RenraNexTaskRegistry() {
        List<RenraNexTask> allTasks = new ArrayList<>();
        // The first three tasks count friendly matches and the next three count tournament
        // matches; the rest use AcceptAllFilter and advance only through onTaskEvent.
        MatchType type = MatchType.FRIENDLY;
        allTasks.add(new RenraNexTask(TASK1, 2, 3, R.drawable.mini_pro, R.string.task_win_friendly,
                new CompletedMatchFilter(type)));

        allTasks.add(
                new RenraNexTask(TASK3, 2, 8, R.drawable.mini_pro, R.string.task_goals_friendly,
                        new MatchRewardFilter(type)));

        allTasks.add(
                new RenraNexTask(TASK5, 2, 4, R.drawable.mini_pro, R.string.task_play_friendly,
                        new MatchTypeFilter(type)));
        MatchType type2 = MatchType.TOURNAMENT;
        allTasks.add(
                new RenraNexTask(TASK6, 1, 4, R.drawable.stamina_icon,
                        R.string.task_win_tournament_match,
                        new CompletedMatchFilter(type2)));

        allTasks.add(
                new RenraNexTask(TASK8, 2, 6, R.drawable.mini_pro,
                        R.string.task_goals_tournament_match,
                        new MatchRewardFilter(type2)));

        allTasks.add(
                new RenraNexTask(TASK10, 2, 4, R.drawable.mini_pro,
                        R.string.task_play_tournament_match,
                        new MatchTypeFilter(type2)));


        allTasks.add(
                new RenraNexTask(TASK11, 20, 70, R.drawable.menu_icon_1_filled,
                        R.string.task_open_packs,
                        new AcceptAllFilter()));

        allTasks.add(
                new RenraNexTask(TASK12, 1, 3, R.drawable.menu_icon_2_filled_white,
                        R.string.task_win_pack_and_play,
                        new AcceptAllFilter()));

        allTasks.add(
                new RenraNexTask(TASK13, 2, 5, R.drawable.sbc_circle,
                        R.string.task_finish_sbc,
                        new AcceptAllFilter()));

        allTasks.add(
                new RenraNexTask(TASK14, 1, 1, R.drawable.mini_pro,
                        R.string.task_win_draft,
                        new AcceptAllFilter()));

        allTasks.add(
                new RenraNexTask(TASK15, 1, 3, R.drawable.mini_pro,
                        R.string.task_win_draft_master,
                        new AcceptAllFilter()));

        // Keys come from each task's own name, so a name reused in this list makes register throw
        // and the singleton fails to build.
        for (RenraNexTask task : allTasks) {
            register(task.name, task);
        }
    }

    private void register(String key, RenraNexTask task) {
        if (tasks.containsKey(key)) {
            throw new RuntimeException("powielony klucz:" + key);
        }
        tasks.put(key, task);
    }

    /**
     * Only an unfinished entry, with count below total, changes. The sum is floored at 0 and
     * capped at total, and reaching the cap shows the notice. Example: total 4, count 3 and
     * progress 2 give 5, which is capped to 4, so the notice shows and 4 is saved; count 1 with
     * progress -3 saves 0. The row is written at idx 0, where replaceAll puts the only entry of a
     * one-item list.
     */
    private void applyProgress(RenraNexTask task, RenraNexTaskStore store,
            RenraNexTaskEntry taskEntry, int progress, MainActivity showInfoTextActivity) {
        //apply progress
        if (taskEntry.count < taskEntry.total) {
            int newCount = taskEntry.count + progress;
            if (newCount < 0) {
                newCount = 0;
            }
            if (newCount >= taskEntry.total) {
                newCount = taskEntry.total;

                showTaskCompleted(showInfoTextActivity, task.titleResId,newCount);
            }
            store.updateCount(0, newCount);
        }

    }

    /**
     * Shows a top sheet whose title string is formatted with the reached count, plus a finished
     * text; its action opens the tasks screen.
     */
    private void showTaskCompleted(MainActivity showInfoTextActivity, int titleResId, int newCount) {

            showInfoTextActivity.showTopSheet(new AchievementNotifier.AchievementMessage(
                    showInfoTextActivity.getString(titleResId, newCount),
                    R.drawable.mini_pro, false,
                    showInfoTextActivity.getString(R.string.pro_task_finished),()->showInfoTextActivity.showScreen(new RenraNexTasksPresenter(showInfoTextActivity))));
    }

    /**
     * Tasks whose counter is an AcceptAllFilter are skipped here, so match events never advance
     * them. The stored entry's objCode must be a registered key, because getTask returns null for
     * any other key.
     */
    public void checkCompletion(MainActivity showInfoTextActivity, MatchEvent matchEvent) {
        RenraNexTaskStore store = new RenraNexTaskStore(showInfoTextActivity);
        if (store.loadAll().size() == 1) {
            RenraNexTaskEntry taskEntry=store.loadAll().get(0);
            RenraNexTask task = getTask(taskEntry.objCode);
            ProgressCounter progressCounter = task.progressCounter;
            if (!(progressCounter instanceof AcceptAllFilter)) {
                int matchCount = progressCounter.countProgress(showInfoTextActivity, matchEvent);
                applyProgress(task, store, taskEntry, matchCount,
                        showInfoTextActivity);
            }
        }
    }

    /**
     * Advances the active task only when its code equals objCode, and the counter here receives a
     * null MatchEvent.
     */
    public void onTaskEvent(MainActivity showInfoTextActivity, String objCode) {
        RenraNexTaskStore store = new RenraNexTaskStore(showInfoTextActivity);
        if (store.loadAll().size() == 1) {
            RenraNexTaskEntry taskEntry = store.loadAll().get(0);
            if (taskEntry.objCode.equals(objCode)) {
                RenraNexTask task = getTask(taskEntry.objCode);
                ProgressCounter progressCounter = task.progressCounter;
                int matchCount = progressCounter.countProgress(showInfoTextActivity, null);
                applyProgress(task, store, taskEntry, matchCount, showInfoTextActivity);
            }
        }
    }

    public RenraNexTask getTask(String key) {
        return (RenraNexTask) tasks.get(key);
    }

    /**
     * Returns a new list on each call, so changes to it do not alter the registry.
     */
    public List getTasks() {
        return new ArrayList(tasks.values());
    }

    /**
     * Returns how far a task advances for an event; the amount may be negative or larger than what
     * remains, because applyProgress clamps it.
     */
    public interface ProgressCounter {
        int countProgress(MainActivity matchActivity, MatchEvent matchEvent);
    }
}
