/*
 * Shows a ViewPager whose pages are built by the host. The adapter asks the host for the page
 * count and, for each position, for a fragment created with that position's saved PlayerCard. Once
 * the adapter is set, the pager moves to the host's current tab.
 */
package app.veltetor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.model.PlayerCard;

public class LogoTabsFragment extends BaseFragment {
    /**
     * Set only through newInstance; setUpContent and the pager adapter both read it.
     */
    protected LogoTabsHost host;
    private ViewPager pager;

    public static LogoTabsFragment newInstance(LogoTabsHost host) {
        LogoTabsFragment fragment = new LogoTabsFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_logos_tabs, container, false);
    }

    @Override
    protected void setUpContent() {
        pager = rootView.findViewById(R.id.viewpager);
        // Uses the child fragment manager so that the page fragments belong to this fragment.
        LogoTabsPagerAdapter adapter = new LogoTabsPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        pager.setCurrentItem(host.getCurrentTab());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface LogoTabsHost {
        int getTabCount();

        int getCurrentTab();

        Fragment createTabFragment(int stageNumber, PlayerCard player);

        PlayerCard getTabState(int stageNumber);
    }

    /**
     * As a FragmentStatePagerAdapter it may drop page fragments that are out of view, so getItem
     * can run again for the same position.
     */
    class LogoTabsPagerAdapter extends FragmentStatePagerAdapter {

        public LogoTabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return host.getTabCount();
        }

        @Override
        public Fragment getItem(int position) {
            return host.createTabFragment(position, host.getTabState(position));
        }

    }
}
