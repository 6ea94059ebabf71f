/*
 * A BaseTabsFragment with its own layout. After the base class sets up the tabs, it fills the
 * background image view with a fixed drawable. newInstance assigns the TabProvider directly to the
 * base class field.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.packs.BaseTabsFragment;
import com.smoqgames.smoq27.R;

public class BottomTabsFragment extends BaseTabsFragment {

    public static Fragment newInstance(TabProvider tabProvider) {
        BaseTabsFragment fragment = new BottomTabsFragment();
        fragment.provider = tabProvider;

        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_bottom_tabs_menu, container, false);
    }

    @Override
    protected void setUpContent() {
        // Base setup runs first. The layout must contain a view with the background id.
        super.setUpContent();

        ImageView backgroundImage = (ImageView) rootView.findViewById(R.id.background);
        backgroundImage.setImageResource(R.drawable.background_transfer);
    }
}
