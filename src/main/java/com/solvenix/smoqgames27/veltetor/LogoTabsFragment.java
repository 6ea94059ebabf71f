/*
 * Pages through a level's logos with a ViewPager. The page count and each page's fragment come
 * from LogoTabsHost, and the pager starts on the host's current page. It also shows the coin count
 * in the top bar.
 */
package com.solvenix.smoqgames27.veltetor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.smoqgames.smoq27.R;

import app.game.BaseFragment;

public class LogoTabsFragment extends BaseFragment {


    protected LogoTabsHost host;

    private ViewPager pager;

    public interface LogoTabsHost {
        int getPageCount();
        int getCurrentPage();
        int getCoins();
        Fragment getPage(int index);
    }

    public static LogoTabsFragment newInstance(LogoTabsHost host) {
        LogoTabsFragment fragment = new LogoTabsFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_logos_tabs, container, false);
    }

    /**
     * Being a FragmentStatePagerAdapter, it keeps saved state for pages that leave view rather
     * than every page fragment. It asks the host for a fresh fragment whenever a page is needed.
     */
    class LogoTabsPagerAdapter extends FragmentStatePagerAdapter {
        public LogoTabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return host.getPageCount();
        }

        @Override
        public Fragment getItem(int position) {
            return host.getPage(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setUpContent() {
        pager = (ViewPager) rootView.findViewById(R.id.viewpager);

        ImageView background = (ImageView) rootView.findViewById(R.id.background);
        background.setImageResource(R.drawable.background_minigames);

        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        LogoTabsPagerAdapter adapter = new LogoTabsPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        pager.setCurrentItem(host.getCurrentPage());

        View hintTopBar = rootView.findViewById(R.id.hint_top_bar);
        ImageView coinsIcon = hintTopBar.findViewById(R.id.suchCoinsIco);
        coinsIcon.setImageResource(R.drawable.hint_icon);
        updateCoins(hintTopBar);
    }

    /**
     * Public so the coin count can be refreshed after it changes; it reads the current value from
     * the host each time.
     */
    public void updateCoins(View hintTopBar) {
        TextView coinsText = hintTopBar.findViewById(R.id.suchCoinsCount);
        coinsText.setText(String.valueOf(host.getCoins()));
    }
}
