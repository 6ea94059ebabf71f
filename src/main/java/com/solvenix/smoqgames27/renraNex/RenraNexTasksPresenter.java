/*
 * Backs the tasks screen: it builds a fresh set of four random tasks with rolled rewards, checks
 * with the cloud functions how many task refreshes are available, and submits task claims. Refresh
 * status is held in a static TasksCache with a fetch time, a validity window and the server's
 * count, so loadTasks skips the network while the window is open. Each successful claim writes the
 * returned count back into that cache, which changes what the next cached loadTasks reports.
 */
package com.solvenix.smoqgames27.renraNex;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.lighting.LightingRoundPresenter;

import app.game.MainActivity;
import app.renranex.RenraNexCode;
import app.renranex.RenraNexPrefs;
import app.renranex.RandomReward;
import app.renranex.ShopConfig;
import app.squad.Squad;
import app.ui.Screen;
import app.util.RandomUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class RenraNexTasksPresenter implements Screen, RenraNexTasksFragment.RenraNexTasksHost {
    private MainActivity activity;
    private RenraNexPrefs dataRepo;
    /**
     * Static, so it is shared by every instance and stays null until a status load succeeds.
     */
    private static TasksCache cache;

    public RenraNexTasksPresenter(MainActivity activity) {
        this.activity = activity;
        this.dataRepo = activity.getOpenPackComponent().getSeasonTickets().getProManager();
    }

    @Override
    public Fragment getFragment() {
        return RenraNexTasksFragment.newInstance(this);
    }

    @Override
    public RenraNexCard getProfile() {
        return activity.getOpenPackComponent().getSeasonTickets().getProManager().getRenraNex();
    }

    @Override
    public void showClaimReward(ViewGroup group, RenraNexCloudFunDao.RenraNexResult result) {
        RenraNexLoader.loadRenraNex(activity, group, result);
    }

    @Override
    public RenraNexPrefs getPlayerData() {
        return dataRepo;
    }

    @Override
    public long getCoins() {
        return dataRepo.getPointsPerPlay();
    }

    @Override
    public void loadTasks(TasksStatusCallback callback) {
        TasksCache c = cache;
        if (c == null) {
            loadTaskStatus(callback);
        } else {
            long currentTime = LightingRoundPresenter.nowSeconds();

            boolean badCache = false;
            // Same staleness rule as the shop: a clock earlier than the fetch time, or later than
            // timestamp plus remainingSeconds, forces a reload.
            if (currentTime < c.timestamp) {
                badCache = true;
            } else if (c.timestamp + c.remainingSeconds < currentTime) {
                badCache = true;
            }

            if (badCache) {
                loadTaskStatus(callback);
            } else {
                // A cached count of 3 or less allows refresh: count 3 gives CAN_REFRESH, count 4
                // gives NO_REFRESH, and the count itself is passed on unchanged.
                callback.onStatus(cache.count <= 3 ? TasksStatus.CAN_REFRESH : TasksStatus.NO_REFRESH, cache.count);
            }
        }
    }

    @Override
    public void reload() {
        activity.navigateBack();
    }

    private void loadTaskStatus(TasksStatusCallback callback) {
        RenraNexCloudFunDao cloudFunDao = new RenraNexCloudFunDao(activity);
        cloudFunDao.canRefreshTasks(re -> {
            if (re == null) {
                // No reply reports NO_NETWORK with count -1 and keeps the old cache.
                callback.onStatus(TasksStatus.NO_NETWORK, -1);
            } else {
                TasksCache newCache = new TasksCache();
                newCache.timestamp = LightingRoundPresenter.nowSeconds();
                newCache.remainingSeconds = re.remainingSeconds;
                newCache.count = re.count;
                cache = newCache;
                // Here the server's result code decides, not the count: code 0 forwards the real
                // count, while any other code forwards a fixed 4, the value the cached path also
                // treats as NO_REFRESH.
                if (re.res == 0) {
                    callback.onStatus(TasksStatus.CAN_REFRESH, re.count);
                } else {
                    callback.onStatus(TasksStatus.NO_REFRESH, 4);
                }
            }
        });
    }

    @Override
    public List getTasks() {
        List tasks = new ArrayList<>();

        Random random = activity.random;
        RenraNexCard pc = getProfile();
        List<RenraNexTask> allTasks = RenraNexTaskRegistry.instance.getTasks();
        // Exactly four entries are read below, so randomTasks must hold at least four tasks or
        // get(i) throws.
        List<RenraNexTask> randomTasks = RandomUtils.pickDistinct(allTasks, 4, random);

        RenraNexTaskStore renraNexTaskService = new RenraNexTaskStore(activity);
        for (int i = 0; i < 4; i++) {
            RenraNexTaskEntry taskEntry = new RenraNexTaskEntry();
            RenraNexTask task = randomTasks.get(i);
            int index = i;
            taskEntry.index = index;
            taskEntry.count = 0;
            taskEntry.objCode = task.getName();
            taskEntry.claimed = false;
            // A random UUID gives each entry its own guid, which claimTask later takes as an
            // argument.
            taskEntry.guid = UUID.randomUUID().toString();
            taskEntry.total = RandomUtils.nextIntInRange(random, task.minTotal, task.maxTotal);

            // The reward roll depends on the XP bonus, whether the avatar has a beard, and whether
            // its position counts as goalkeeper.
            RandomReward reward = RandomReward.roll(dataRepo.getXpBonus(), random, pc.hasBeard, Squad.isGoalkeeper(pc.position));

            taskEntry.xp = reward.amount;
            taskEntry.points = reward.xp;
            taskEntry.partIndex = reward.bonusType;
            taskEntry.playerTypeIndex = reward.partId;
            tasks.add(taskEntry);
        }
        // The whole new list goes to the task store before it is returned, so the stored tasks and
        // the shown tasks match.
        renraNexTaskService.replaceAll(tasks);
        return tasks;
    }

    @Override
    public void claimTask(boolean isXpClaim, String guid, int cost, int index, Integer reward1, Integer reward2, ClaimTaskCallback callback) {
        RenraNexCloudFunDao cloudFunDao = new RenraNexCloudFunDao(activity);
        RenraNexCode idle = dataRepo.getIdleData();
        // The claim carries the avatar's encoded parts1 field and both halves of the idle code
        // alongside the task details.
        ShopConfig data = getProfile().encode();
        cloudFunDao.claimTask(isXpClaim, guid, cost, index, reward1, reward2, data.parts1, idle.lowBits, idle.highBits, (ClaimTaskFunResult res, RenraNexCloudFunDao.RenraNexResult renraNexResult) -> {
            if (res != null) {
                // A non-null result replaces the cached count, so the next cached loadTasks
                // decides CAN_REFRESH from the post-claim count.
                cache.count = res.count;
            }
            callback.onClaim(res, renraNexResult);
        });
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    public enum TasksStatus {
        CAN_REFRESH, NO_REFRESH, NO_NETWORK
    }

    public interface ClaimTaskCallback {
        void onClaim(ClaimTaskFunResult claimTaskFunResut, RenraNexCloudFunDao.RenraNexResult renraNexResult);
    }

    public interface TasksStatusCallback {
        void onStatus(TasksStatus status, int count);
    }

    /**
     * timestamp is in LightingRoundPresenter.nowSeconds units; count is the server's value from
     * the last status load or claim.
     */
    public static class TasksCache {
        public long timestamp;
        public int remainingSeconds;
        public int count;
    }
}
