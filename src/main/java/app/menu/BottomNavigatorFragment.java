/*
 * Hosts a five-page ViewPager with a bottom bar of five buttons, each with an icon and a label. A
 * tap on button i only moves the pager to page i. The page change listener then does all the
 * restyling: it grows the new tab's icon, gives it the filled drawable and the menu text color,
 * and undoes that styling on the tab stored in selectedTab. onCreate fills tabClasses before
 * onViewCreated attaches the adapter that pages through it. The adapter also keeps weak handles to
 * the live pages at positions 0 to 3, which the public getters expose.
 */
package app.menu;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smoqgames.smoq27.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BottomNavigatorFragment extends Fragment {

        /**
         * Assigned in onViewCreated and read later by the click listeners bound there.
         */
        private ViewPager viewPager;
        /**
         * Weak handles to the live pages at positions 0 to 3, set by instantiateItem and cleared
         * by destroyItem; position 4 has no handle. They are raw types, so each getter casts the
         * referent.
         */
        private WeakReference firstTab;
        private WeakReference secondTab;
        private WeakReference thirdTab;
        private WeakReference fourthTab;


        /**
         * Index of the highlighted tab, matching the page the pager opens on. onPageSelected uses
         * it to restyle the previous tab before storing the new position.
         */
        private int selectedTab = 2;

        /**
         * The listener only moves the pager, so taps and swipes share one restyling path through
         * onPageSelected.
         */
        private void bindTabClick(View view, final int position) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(position);
                }
            });
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // Inflated without attaching, because the fragment framework adds the returned view to
            // container itself.
            View btnMenu = inflater.inflate(R.layout.fragment_bottom_navigator_menu, container, false);

            return btnMenu;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {

            // Outline and filled drawables indexed by page position. Both lists must keep the same
            // order as tabClasses and the five icons.
            List<Integer> fragmentList = Arrays.asList(R.drawable.menu_icon_2,R.drawable.menu_icon_3,
                        R.drawable.menu_icon_1, R.drawable.menu_icon_5, R.drawable.menu_icon_4);
            List<Integer> filledFragmentList = Arrays.asList(R.drawable.menu_icon_2_filled, R.drawable.menu_icon_3_filled,
                    R.drawable.menu_icon_1_filled, R.drawable.menu_icon_5_filled, R.drawable.menu_icon_4_filled);

            viewPager = (ViewPager) view.findViewById(R.id.viewpager);


            // The child fragment manager makes the pages children of this fragment, so their
            // lifecycle follows it.
            FragmentManager manager = getChildFragmentManager();
            MenuPagerAdapter adapter = new MenuPagerAdapter(manager);
            viewPager.setAdapter(adapter);
            // Page 2 is selected before the page change listener is attached, so the listener
            // never hears of it. The starting highlight is therefore applied by hand below.
            viewPager.setCurrentItem(2);
            selectedTab = 2;

            final ImageView icon1 = (ImageView) view.findViewById(R.id.menu_icon1);
            final ImageView icon2 = (ImageView) view.findViewById(R.id.menu_icon2);
            final ImageView icon3 = (ImageView) view.findViewById(R.id.menu_icon3);
            final ImageView icon4 = (ImageView) view.findViewById(R.id.menu_icon4);
            final ImageView icon5 = (ImageView) view.findViewById(R.id.menu_icon5);

            final TextView text1 = (TextView) view.findViewById(R.id.text1);
            final TextView text2 = (TextView) view.findViewById(R.id.text2);
            final TextView text3 = (TextView) view.findViewById(R.id.text3);
            final TextView text4 = (TextView) view.findViewById(R.id.text4);
            final TextView text5 = (TextView) view.findViewById(R.id.text5);

            // Manual highlight for the starting tab: the same 1.15 scale, filled drawable and menu
            // text color that onPageSelected gives a newly selected tab.
            icon3.setScaleX(1.15f);
            icon3.setScaleY(1.15f);
            icon3.setImageResource(filledFragmentList.get(2));
            text3.setTextColor(ContextCompat.getColor(getActivity(), R.color.ColorMenuText));

            List<Integer> buttonIds = Arrays.asList(R.id.button1, R.id.button2,
                    R.id.button3, R.id.button4, R.id.button5);
            List<View> buttons = new ArrayList<>();
            // Buttons are collected in id order, so list index i maps to page i.
            for (Integer buttonId : buttonIds) {
                View button = view.findViewById(buttonId);
                buttons.add(button);
            }


            List<ImageView> icons = Arrays.asList(icon1, icon2, icon3, icon4, icon5);
            List<TextView> textViews = Arrays.asList(text1, text2, text3, text4, text5);

            // icons.size() is the bound; buttons holds the same five entries, so button i opens
            // page i.
            for (int i = 0; i < icons.size(); i++) {
                bindTabClick(buttons.get(i), i);
            }

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageScrollStateChanged(int selectedPosition) {

                }

                // Example of a move from page 2 to page 4. icon5 grows from 1 to 1.15 over 200 ms
                // and gets menu_icon_4_filled and the menu text color. icon3 shrinks back to 1 and
                // gets menu_icon_1 and white text. selectedTab then becomes 4.
                @Override
                public void onPageSelected(int position) {
                    ImageView icon = icons.get(position);
                    TextView textView = textViews.get(position);

                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.ColorMenuText));
                    ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(
                            icon,
                            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.15f),
                            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.15f)
                    );
                    anim.setDuration(200);
                    anim.start();
                    icon.setImageResource(filledFragmentList.get(position));

                    // The previous tab gets the reverse scale animation and the outline drawable
                    // for its own index.
                    if (selectedTab != -1) {
                        ImageView prevIcon = icons.get(selectedTab);
                        TextView prevTextView = textViews.get(selectedTab);
                        prevTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        ObjectAnimator prevAnim = ObjectAnimator.ofPropertyValuesHolder(
                                prevIcon,
                                PropertyValuesHolder.ofFloat("scaleX", 1.15f, 1f),
                                PropertyValuesHolder.ofFloat("scaleY", 1.15f, 1f)
                        );
                        prevAnim.setDuration(200);
                        prevAnim.start();
                        prevIcon.setImageResource(fragmentList.get(selectedTab));
                    }
                    // Stored last, so the next selection restores this tab.
                    selectedTab = position;
                }

            });
        }

    /**
     * Returns null when page 0 has not been created, has been destroyed, or its fragment has been
     * garbage collected, so callers must check for null.
     */
    public MenuFragment getFirstTab() {
            if (firstTab!=null) {
                return (MenuFragment) firstTab.get();
            }
            return null;
    }
    /**
     * Same null rules as getFirstTab, for page 1.
     */
    public OfflineMenuFragment getSecondTab() {
            if (secondTab!=null) {
                return (OfflineMenuFragment) secondTab.get();
            }
            return null;
    }

    /**
     * Same null rules as getFirstTab, for page 3.
     */
    public OnlineMenuFragment getFourthTab() {
            if (fourthTab!=null) {
                return (OnlineMenuFragment) fourthTab.get();
            }
            return null;
    }
    /**
     * Same null rules as getFirstTab, for page 2.
     */
    public PacksAndCardsMenuFragment getThirdTab() {
            if (thirdTab!=null) {
                return (PacksAndCardsMenuFragment) thirdTab.get();
            }
            return null;
    }

        /**
         * Maps position to page: 0 MenuFragment, 1 OfflineMenuFragment, 2
         * PacksAndCardsMenuFragment, 3 OnlineMenuFragment, 4 OthersMenuFragment. It is filled in
         * onCreate, which runs before onViewCreated sets the adapter whose getCount reads this
         * list.
         */
        private List<FragmentFactory> tabClasses = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            tabClasses.add(new FragmentFactory(MenuFragment.class));
            tabClasses.add(new FragmentFactory(OfflineMenuFragment.class));
            tabClasses.add(new FragmentFactory(PacksAndCardsMenuFragment.class));
            tabClasses.add(new FragmentFactory(OnlineMenuFragment.class));
            tabClasses.add(new FragmentFactory(OthersMenuFragment.class));
        }

        /**
         * Page adapter that also keeps the weak tab handles in step with the pages it creates and
         * destroys.
         */
        class MenuPagerAdapter extends FragmentStatePagerAdapter {

            MenuPagerAdapter(FragmentManager fragmentManager) {
                super(fragmentManager);

            }

            // drops the weak reference of a tab whose page is destroyed
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (position == 0 && firstTab != null) {
                    firstTab = null;
                }
                if (position == 2 && thirdTab != null) {
                    thirdTab = null;
                }
                if (position == 1 && secondTab != null) {
                    secondTab = null;
                }
                if (position == 3 && fourthTab != null) {
                    fourthTab = null;
                }
                // The handle is cleared before super removes the fragment, so the getter stops
                // returning that page from this call on.
                super.destroyItem(container, position, object);
            }
            @Override
            public int getCount() {
                // Five pages, one per tabClasses entry.
                return tabClasses.size();
            }

            // keeps a weak reference to each created tab so it can be reached while alive
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super may return a fragment the manager already holds, such as one restored from
                // saved state, instead of calling getItem. The instanceof checks guard each cast,
                // and position 4 is never recorded.
                Object createdObject = super.instantiateItem(container, position);
                if (position == 0 && createdObject instanceof MenuFragment) {
                    firstTab = new WeakReference<>((MenuFragment) createdObject);
                }
                if (position == 2 && createdObject instanceof PacksAndCardsMenuFragment) {
                    thirdTab = new WeakReference<>((PacksAndCardsMenuFragment) createdObject);
                }
                if (position == 1 && createdObject instanceof OfflineMenuFragment) {
                    secondTab = new WeakReference<>((OfflineMenuFragment) createdObject);
                }
                if (position == 3 && createdObject instanceof OnlineMenuFragment) {
                    fourthTab = new WeakReference<>((OnlineMenuFragment) createdObject);
                }
                return createdObject;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The pager provides no page titles.
                return null;
            }

            @Override
            public Fragment getItem(int position) {
                // The base adapter calls this only when it needs a new fragment for the position;
                // the tabClasses entry at that index builds it.
                return tabClasses.get(position).createFragment();
            }
        }


    }
