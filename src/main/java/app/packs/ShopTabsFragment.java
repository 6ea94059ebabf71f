/*
 * Shop variant of the tab screen: newInstance stores the TabProvider in a field, the same
 * bottom-tabs layout is inflated, and after the base setup the background image switches to the
 * shop drawable. The background is set even when the base setup returned early for lack of a
 * provider.
 */
package app.packs;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

public class ShopTabsFragment extends BaseTabsFragment {

    public static Fragment newInstance(TabProvider provider) {
        BaseTabsFragment fragment = new ShopTabsFragment();
        fragment.provider = provider;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_bottom_tabs_menu, container, false);
    }

    @Override
    protected void setUpContent() {
        super.setUpContent();

        ((ImageView) rootView.findViewById(R.id.background)).setImageResource(R.drawable.background_shop);
    }

}
