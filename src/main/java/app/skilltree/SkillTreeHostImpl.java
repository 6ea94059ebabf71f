/*
 * Connects the skill tree screens to the rest of the game. It supplies the player card, available
 * skill points and saved node counts, forwards purchases to RenraNexCloudFunDao, and pushes label
 * and stat updates into the tabs fragment. getFragment must run before onSkillRejected or refresh,
 * since both use the fragment it stores, and each call replaces that fragment with a new one.
 */
package app.skilltree;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.renraNex.RenraNexCard;
import com.solvenix.smoqgames27.renraNex.RenraNexCloudFunDao;

import app.game.MainActivity;
import app.renranex.LevelTables;
import app.squad.Squad;
import app.ui.Screen;

import java.util.Map;

public class SkillTreeHostImpl implements Screen, SkillTreeFragment.SkillTreeHost {
    private MainActivity activity;

    @Override
    public RenraNexCard getPlayer() {
        return activity.getOpenPackComponent().getSeasonTickets().getProManager().getRenraNex();
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    private SkillTabsFragment fragment;
    private SkillInfo skillInfo;

    public SkillTreeHostImpl(MainActivity activity, SkillInfo tree) {
        this.activity = activity;
        this.skillInfo = tree;
    }

    @Override
    public int getSkillPoints() {
        // Skill points are the levels that LevelTables reports as available, not a stored counter.
        return LevelTables.availableLevels(activity);
    }

    @Override
    public boolean isGoalkeeper() {
        return Squad.isGoalkeeper(getPlayer().position);
    }

    @Override
    public Map getNodeCounts(int treeId) {
        // Opens a new DAO on each call, so the map is read fresh from the database.
        return new MissionProgressDao(activity).getNodeCounts(treeId);
    }

    @Override
    public void onSkillRejected(int skillPoints) {
        fragment.setSkillPoints(String.valueOf(skillPoints));
    }

    @Override
    public void refresh() {
        this.fragment.refresh();
    }

    @Override
    public Fragment getFragment() {
        this.fragment = SkillTabsFragment.newInstance(this);
        return this.fragment;
    }

    @Override
    public void buy(int treeId, int nodeId, BuyCallback callback) {
        new RenraNexCloudFunDao(activity).buyRenraNexSkillNode(treeId, nodeId, new RenraNexCloudFunDao.SkillNodeCallback() {
            @Override
            public void onResult(Integer result, int skillPoints) {
                // Passes the server's result and point count straight through to the page's
                // callback.
                callback.onResult(result, skillPoints);
            }
        });
    }

    /**
     * A null result or the codes 1 and 2 mean no purchase; any other value counts as success in
     * SkillTreeFragment.buySkill.
     */
    public interface BuyCallback {

        void onResult(Integer result, int skillPoints);

    }
}
