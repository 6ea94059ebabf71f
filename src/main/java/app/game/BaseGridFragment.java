/*
 * Sets up a RecyclerView grid inside the fragment's root view: it finds the list, gives it a
 * GridLayoutManager with columnCount() columns, adds padding decoration, then hands off to the
 * subclass's populateList() to fill it. A subclass that overrides columnCount() to return more
 * than 1 also turns on top padding.
 */
package app.game;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import app.packs.FormationPickerFragment;
import app.packs.PaddingDecoration;

public abstract class BaseGridFragment extends BaseFragment {

    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    protected RecyclerView.LayoutManager layoutManager;

    @Override
    public void setUpContent() {

        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.list);
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = new GridLayoutManager(this.activity, this.columnCount());
        this.recyclerView.setLayoutManager((GridLayoutManager) this.layoutManager);
        this.addItemDecoration();
        // This runs last, so the subclass sets its adapter on a list that already has its layout
        // manager and decoration.
        this.populateList();
    }

    protected void addItemDecoration() {
        PaddingDecoration decoration = new PaddingDecoration(FormationPickerFragment.computeCellWidth(this.activity));
        decoration.setTopPaddingEnabled(this.columnCount() > 1);
        this.recyclerView.addItemDecoration(decoration);
    }

    public int columnCount() {
        return 1;
    }

    protected abstract void populateList();
}
