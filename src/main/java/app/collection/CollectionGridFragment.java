/*
 * Shows the collection menu as three rows of two tiles and binds each tile to one CollectionCell
 * supplied by the presenter. The presenter must be set through newInstance before any other method
 * runs. setUpContent looks up the six tile views, binds label, icon and click action to each, and
 * writes each tile's "owned/total" text from a CollectionStats snapshot. It then reports progress
 * back through the presenter. onStop hands layout-manager state to the presenter's saveState.
 */
package app.collection;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.game.BaseFragment;
import app.ui.TouchFeedback;
import com.smoqgames.smoq27.R;

import java.util.List;

public class CollectionGridFragment extends BaseFragment {

    /**
     * Set only by newInstance, yet every lifecycle method here dereferences it, so the fragment
     * must be created through that factory.
     */
    protected CollectionCallbacks presenter;
    protected RecyclerView gridView;
    ViewGroup cell1;
    ViewGroup cell2;
    ViewGroup cell3;

    ViewGroup cell1Button1;
    ViewGroup cell1Button2;
    ViewGroup cell2Button1;
    ViewGroup cell2Button2;
    ViewGroup cell3Button1;
    ViewGroup cell3Button2;

    private RecyclerView.LayoutManager scrollListener;

    public CollectionGridFragment() {
    }

    /**
     * Looks up R.id.pack and R.id.name inside the given tile only. setText(int) treats the label
     * as a string resource id. The click listener goes on the view returned by
     * TouchFeedback.addTouchFeedback and runs the cell's action on each tap.
     */
    private void bindCell(ViewGroup view, final CollectionCell cell) {
        ImageView iconImage = (ImageView) view.findViewById(R.id.pack);
        TextView nameText = (TextView) view.findViewById(R.id.name);
        nameText.setText(cell.getLabel());
        iconImage.setImageResource(cell.getIcon());
        TouchFeedback.addTouchFeedback(view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cell.getAction().run();
            }
        });
    }

    /**
     * Fixed mapping from list index to tile: 0 cards, 1 rating, 2 card types, 3 leagues, 4
     * nations, 5 badges, in the order CollectionPresenter.getItems builds them. A list shorter
     * than six throws IndexOutOfBoundsException, and items past the sixth are ignored.
     */
    private void bindCells() {
        List<CollectionCell> items = presenter.getItems();

        bindCell(cell1Button1, items.get(0));
        bindCell(cell1Button2, items.get(1));
        bindCell(cell2Button1, items.get(2));
        bindCell(cell2Button2, items.get(3));
        bindCell(cell3Button1, items.get(4));
        bindCell(cell3Button2, items.get(5));
    }

    public static CollectionGridFragment newInstance(CollectionCallbacks presenter) {
        CollectionGridFragment fragment = new CollectionGridFragment();
        fragment.presenter = presenter;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup group) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_collection_grid, group, false);
    }

    @Override
    public void onStop() {
        if (gridView != null && this.scrollListener != null) {
            presenter.saveState(this.scrollListener.onSaveInstanceState());
        }
        super.onStop();
    }

    @Override
    public void setUpContent() {
        this.gridView = (RecyclerView) rootView.findViewById(R.id.list);
        this.presenter.getItems();

        cell1 = rootView.findViewById(R.id.cell1);
        cell2 = rootView.findViewById(R.id.cell2);
        cell3 = rootView.findViewById(R.id.cell3);

        // Every row layout reuses the ids button1 and button2, so each lookup is scoped to its row
        // to tell the six tiles apart.
        cell1Button1 = cell1.findViewById(R.id.button1);
        cell1Button2 = cell1.findViewById(R.id.button2);
        cell2Button1 = cell2.findViewById(R.id.button1);
        cell2Button2 = cell2.findViewById(R.id.button2);
        cell3Button1 = cell3.findViewById(R.id.button1);
        cell3Button2 = cell3.findViewById(R.id.button2);

        bindCells();

        ((ViewGroup) rootView.findViewById(R.id.leaderboard)).setVisibility(View.GONE);
        CollectionStats stats = this.presenter.getStats();
        ((TextView) cell1Button2.findViewById(R.id.completed_text)).setText(stats.overallsOwned + "/" + stats.overallsTotal);
        ((TextView) cell3Button2.findViewById(R.id.completed_text)).setText(stats.badgesOwned + "/" + stats.badgesTotal);
        ((TextView) cell3Button1.findViewById(R.id.completed_text)).setText(stats.nationsOwned + "/" + stats.nationsTotal);
        ((TextView) cell2Button2.findViewById(R.id.completed_text)).setText(stats.leaguesOwned + "/" + stats.leaguesTotal);
        ((TextView) cell1Button1.findViewById(R.id.completed_text)).setText(stats.cardsOwned + "/" + stats.cardsTotal);
        ((TextView) cell2Button1.findViewById(R.id.completed_text)).setText(stats.cardTypesOwned + "/" + stats.cardTypesTotal);
        // Calls getStats a second time, which rebuilds the counts from the inventory. The result
        // goes to setProgressText together with the fixed value 1000 and the collection menu
        // title.
        int completedCount = getCompletedCount();
        CollectionBookFragment.setProgressText((TextView) rootView.findViewById(R.id.info), completedCount, 1000,
                activity.getString(R.string.menu_collection));
        // Progress counts owned cards plus owned badges
        this.presenter.setProgress(stats.cardsOwned + stats.badgesOwned);
    }

    /**
     * Never cached: each call asks the presenter for a fresh CollectionStats and returns its
     * getTotal().
     */
    public int getCompletedCount() {
        return this.presenter.getStats().getTotal();
    }


    /**
     * Contract the grid relies on: getItems must yield at least six cells in tile order, getStats
     * supplies the counters, and saveState receives state when the fragment stops.
     */
    public static interface CollectionCallbacks {
        List<CollectionCell> getItems();
        void setProgress(int i);

        CollectionStats getStats();

        void saveState(Parcelable parcelable);
    }

    /**
     * Chooses which inventory statistics FilterItem turns into rows. POSITIONS has no tile in this
     * grid.
     */
    public enum GroupType {
        LEAGUES,
        NATIONS,
        CARDTYPES,
        POSITIONS,
        OVERALLS
    }
}
