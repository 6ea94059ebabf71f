/*
 * Hosts the birthday calendar. While waiting for the date it shows a connecting layout with an
 * animated progress image, then swaps in a ViewPager of twelve CalendarFragment month pages. The
 * date comes from the CalendarLoadListener passed to newInstance; a null date shows the network
 * error text instead. Each page is built from selectedDate, so the adapter is set only after that
 * field is assigned.
 */
package app.birthdays;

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

import app.util.UiHelper;

import app.game.BaseFragment;

public class CalendarTabsFragment extends BaseFragment {

    private CalendarLoadListener dateProvider;
    private ViewGroup connectingLayout;
    private CalendarDate selectedDate;

    public CalendarTabsFragment() {
    }

    /**
     * Maps a page position to a month and year, counting forward from the selected date. Example:
     * month 11 of 2022 at position 3 gives monthIndex 13, so the month is 13 % 12 + 1 = 2 and the
     * year is 2022 + 13 / 12 = 2023.
     */
    private Fragment createMonthFragment(int position) {
        int month = selectedDate.month;
        int year = selectedDate.year;
        final CalendarFragment f = new CalendarFragment();
        // Pages start at the selected month and roll over into the following years
        int monthIndex = month + position - 1;
        f.setDisplayedDate(selectedDate, monthIndex % 12 + 1, year + monthIndex / 12);
        return f;
    }

    /**
     * Twelve pages, each a new CalendarFragment built by createMonthFragment when the pager asks
     * for it.
     */
    class CalendarPagerAdapter extends FragmentStatePagerAdapter {

        public CalendarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createMonthFragment(position);
        }

        @Override
        public int getCount() {
            return 12;
        }
    }

    /**
     * The provider is held only in a field, not in the fragment arguments.
     */
    public static Fragment newInstance(CalendarLoadListener dateProvider) {
        CalendarTabsFragment myFragment = new CalendarTabsFragment();
        myFragment.dateProvider = dateProvider;
        return myFragment;
    }

    public interface CalendarLoadListener {
        void onCalendarLoaded(CalendarSource.CalendarCallback callback);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup mainView) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_calendar_tabs, mainView, false);
    }

    @Override
    protected void setUpContent() {
        ImageView progressBar = rootView.findViewById(R.id.progress);
        UiHelper.startAnimation(progressBar);
        connectingLayout = rootView.findViewById(R.id.connecting_server_layout);
        connectingLayout.setVisibility(View.VISIBLE);

        final ViewPager viewPager = rootView.findViewById(R.id.viewpager);
        viewPager.setVisibility(View.GONE);

        // An instance re-created by the system has no provider, so it shows the error state.
        if (dateProvider == null) {
            TextView textView = rootView.findViewById(R.id.waiting_text);
            textView.setText(R.string.network_error);
            progressBar.setVisibility(View.GONE);
            return;
        }

        dateProvider.onCalendarLoaded(date -> {
            // The result can arrive after the fragment has gone away, so the views are touched
            // only while isActive() is true.
            if (isActive()) {
                if (date == null) {
                    TextView textView = rootView.findViewById(R.id.waiting_text);
                    textView.setText(R.string.network_error);
                    progressBar.setVisibility(View.GONE);
                } else {
                    viewPager.setVisibility(View.VISIBLE);
                    connectingLayout.setVisibility(View.GONE);
                    selectedDate = date;
                    // Uses the child fragment manager because the month pages are nested inside
                    // this fragment.
                    viewPager.setAdapter(new CalendarPagerAdapter(getChildFragmentManager()));
                }
            }
        });
    }
}
