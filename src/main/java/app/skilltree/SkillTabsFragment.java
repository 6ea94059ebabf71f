/*
 * Shows the player's stats, the available skill points and a swipeable tab strip with one skill
 * tree page per bonus type. The host must be passed through newInstance. setUpContent then builds
 * one TabEntry per bonus type, and TabsAdapter creates a SkillTreeFragment for each page, giving
 * it the host, the registry's SkillInfo for that type and the type's number as its tree id.
 * SkillTreeHostImpl later calls setSkillPoints and refresh to update the label and stats after a
 * purchase.
 */
package app.skilltree;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.solvenix.smoqgames27.renraNex.RenraNexBonusType;
import com.solvenix.smoqgames27.renraNex.RenraNexMenuFragment;
import com.solvenix.smoqgames27.view.SlidingTabLinearLayout;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

import app.game.BaseFragment;
import app.tabs.ColorSource;
import app.tabs.TabEntry;

public class SkillTabsFragment extends BaseFragment {
    /**
     * The array index is the page position that both the tab titles and TabsAdapter.getItem use.
     */
    RenraNexBonusType[] bonusTypes = new RenraNexBonusType[]{RenraNexBonusType.PAC_DIV, RenraNexBonusType.SHO_HAN, RenraNexBonusType.PAS_KIC, RenraNexBonusType.DRI_REF, RenraNexBonusType.DEF_SPE, RenraNexBonusType.PHY_POS};
    private SlidingTabLinearLayout tabs;
    private ViewPager pager;
    private List tabPages = new ArrayList();
    TextView skillPointsView;
    private SkillTreeFragment.SkillTreeHost host;

    public static SkillTabsFragment newInstance(SkillTreeFragment.SkillTreeHost host) {
        SkillTabsFragment fragment = new SkillTabsFragment();
        // The host lives only in this field, not in the fragment's arguments, so an instance the
        // framework recreates has none.
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_skill_tree_tabs, container, false);
    }


    @Override
    protected void setUpContent() {
        // A pager recreated by the framework has no host, so there is nothing to show.
        if (host == null) {
            return;
        }
        RenraNexMenuFragment.bindPlayerStats(this.activity, rootView, this.host.getPlayer(), this.activity);

        this.skillPointsView = (TextView) this.rootView.findViewById(R.id.skill_points);
        setSkillPoints(String.valueOf(this.host.getSkillPoints()));
        // Clearing first keeps a repeated setUpContent from doubling the tab list.
        this.tabPages.clear();
        // The loop bound matches the six entries of bonusTypes; a shorter array would throw here.
        for (int i = 0; i < 6; i++) {
            // Goalkeepers see the goalkeeper short names for the same bonus types.
            this.tabPages.add(new TabEntry(this.activity.getString(this.host.getPlayer().isGoalkeeper() ? this.bonusTypes[i].getShortNameIdGk() : this.bonusTypes[i].getShortNameId()), SkillTreeFragment.class, this));
        }
        this.pager = (ViewPager) this.rootView.findViewById(R.id.viewpager);
        // The child fragment manager ties the page fragments' lifetime to this fragment.
        this.pager.setAdapter(new TabsAdapter(getChildFragmentManager()));
        this.tabs = (SlidingTabLinearLayout) this.rootView.findViewById(R.id.sliding_tabs);
        this.tabs.setDistributeEvenly(true);
        this.tabs.setViewPager(this.pager);
        this.tabs.setCustomTabColorizer(new TabColorizer(getResources()));
    }

    public void refresh() {
        RenraNexMenuFragment.bindPlayerStats(this.activity, this.rootView, this.host.getPlayer(), this.activity);
    }

    public class TabColorizer implements ColorSource {
        private Resources resources;

        public TabColorizer(Resources resources) {
            this.resources = resources;
        }

        @Override
        public int resolveColor(int position) {
            // Every tab gets the transparent colour; -1 is returned only when no resources were
            // supplied.
            return this.resources != null ? this.resources.getColor(R.color.transparent) : -1;
        }

        @Override
        public int getPrimaryColor() {
            // Returns the colour resource id itself, not a resolved colour value.
            return R.color.sliding_tab_selected;
        }
    }

    /**
     * Works only after setUpContent has found skillPointsView; an earlier call hits a null view.
     */
    public void setSkillPoints(String str) {
        this.skillPointsView.setText(str);
    }

    class TabsAdapter extends FragmentStatePagerAdapter {


        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return SkillTabsFragment.this.tabPages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ((TabEntry) SkillTabsFragment.this.tabPages.get(position)).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            // Each call makes a new page fragment, and init must run before that page's
            // setUpContent reads the host.
            SkillTreeFragment treeFragment = new SkillTreeFragment();

            treeFragment.init(SkillTabsFragment.this.host, SkillRegistry.get(SkillTabsFragment.this.bonusTypes[position], SkillTabsFragment.this.host.getPlayer().isGoalkeeper()), SkillTabsFragment.this.bonusTypes[position].getNum());

            return treeFragment;
        }
    }
}
