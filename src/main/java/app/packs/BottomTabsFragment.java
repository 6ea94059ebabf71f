/*
 * Bottom-tab screen: newInstance stores the given TabProvider in a field of a fresh instance, and
 * createContentView inflates the bottom-tabs layout, leaving tab setup to BaseTabsFragment.
 */
package app.packs;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

public class BottomTabsFragment extends BaseTabsFragment {

    public static Fragment newInstance(TabProvider provider) {
        BaseTabsFragment fragment = new BottomTabsFragment();
        fragment.provider = provider;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_bottom_tabs_menu, container, false);
    }

}
