/*
 * Shows a grid of badges supplied by a BadgeSource and passes taps back to it. newInstance stores
 * the source, setUpContent finds the grid and calls loadBadges, and loadBadges pulls the list from
 * the source and attaches an adapter and a click listener. The adapter and the click handler read
 * the same list field, so a tapped position maps to the badge drawn there. Calling loadBadges
 * again refetches from the source and rebuilds the adapter.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.model.RareCardInfo;
import app.util.UiHelper;

public class AllBadgesFragment extends BaseFragment {

    /**
     * badgeSource is set only here, and every later method reads it without a null check.
     */
    public static Fragment newInstance(BadgeSource badgeSource) {
        AllBadgesFragment fragment = new AllBadgesFragment();
        fragment.badgeSource = badgeSource;
        return fragment;
    }

    public interface BadgeSource {
        List getBadges();
        void onBadgeSelected(RareCardInfo info);
        boolean isSelectable();
    }

    private BadgeSource badgeSource;
    private List badges;
    private GridView gridView;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_all_badges, container, false);
    }

    @Override
    public void setUpContent() {
        gridView = rootView.findViewById(R.id.gridview);
        loadBadges();
    }

    public void loadBadges() {

        // The list is refetched on every call. If the grid does not exist yet, only this field is
        // updated; setUpContent wires the view later.
        badges = badgeSource.getBadges();

        if(gridView != null) {
            UiHelper.setGridColumns(this.activity, gridView);

            gridView.setAdapter(createAdapter());
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Positions index into the same list handed to the adapter. Taps are ignored
                    // unless the source reports itself selectable.
                    RareCardInfo item = (RareCardInfo) badges.get(position);
                    if(badgeSource.isSelectable()) {
                        badgeSource.onBadgeSelected(item);
                    }
                }
            });
        }
    }

    private ListAdapter createAdapter() {
        // The host activity must be a MainActivity, because the leagues data passed to the grid
        // adapter comes from its component.
        MainActivity activity = (MainActivity) this.activity;

        return new ItemGridAdapter(badges, this.activity, activity.getOpenPackComponent().getLeaguesData(), gridView);
    }
}
