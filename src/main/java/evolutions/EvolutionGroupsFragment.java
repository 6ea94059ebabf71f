/*
 * Shows evolution groups in a one-column RecyclerView under a search field. The presenter supplies
 * the filtered lists. Each list is shown with a fresh EvolutionGroupsAdapter, and the scroll state
 * held by the presenter is then restored. Typed text reaches onSearchChanged through the
 * suggestion adapter's filter callback. That starts a SearchRunnable, which refilters, saves the
 * query and turns the search icon into a clear button; resetSearch undoes this.
 */
package evolutions;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.game.BaseFragment;
import app.packs.FormationPickerFragment;
import app.packs.PaddingDecoration;

import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.smoqgames.smoq27.R;

import java.util.List;

public class EvolutionGroupsFragment extends BaseFragment {
    protected RecyclerView recyclerView;
    private RecyclerView.Adapter groupsAdapter;
    private AutoCompleteTextView autoCompleteView;
    private RecyclerView.LayoutManager layoutManager;
    ImageView closeIcon;
    View autoCompleteLayout;
    /**
     * Set by newInstance; every data operation of the fragment goes through it.
     */
    protected GroupsPresenter presenter;

    public EvolutionGroupsFragment() {
    }

    /**
     * Shows all groups for an empty query that is also saved, so the screen reopens unfiltered.
     * The icon loses its click listener and becomes a plain search glyph again.
     */
    final void resetSearch(boolean showCursor) {
        this.closeIcon.setImageResource(R.drawable.ic_search_black_48dp);
        this.closeIcon.setColorFilter(ResourcesCompat.getColor(this.activity.getResources(), R.color.std_dark_gray, null));
        this.closeIcon.setOnClickListener(null);
        this.autoCompleteView.setText("");
        if (showCursor) {
            this.autoCompleteView.setCursorVisible(true);
        }

        this.autoCompleteLayout.setBackgroundResource(R.drawable.button_search);
        this.showGroups(this.presenter.filterGroups("", true));
    }

    public static EvolutionGroupsFragment newInstance(GroupsPresenter presenter) {
        EvolutionGroupsFragment fragment = new EvolutionGroupsFragment();
        fragment.presenter = presenter;
        return fragment;
    }

    final void showGroups(List groups) {
        // The click callback indexes the same groups list the adapter shows, so positions line up.
        this.groupsAdapter = new EvolutionGroupsAdapter(this.getGameActivity(), groups, (view, position) -> {
            this.presenter.onGroupSelected((EvolutionGroup)groups.get(position));
        });
        this.recyclerView.setAdapter(this.groupsAdapter);
        // Restores the scroll position saved in onStop, so rebuilding the list does not jump back to
        // the top.
        Parcelable state = this.presenter.saveState();
        if (state != null) {
            this.layoutManager.onRestoreInstanceState(state);
        }

    }

    private void setupAutoComplete() {
        // Fetches the full list with an empty query without saving it, so the stored search text
        // is left untouched.
        List groups = this.presenter.filterGroups("", false);
        this.autoCompleteView = this.configureAutoComplete(new EvolutionGroupAdapter(this.activity, groups, this::onSearchChanged), R.id.player_autocomplete);
    }

    private AutoCompleteTextView configureAutoComplete(ArrayAdapter adapter, int viewId) {
        AutoCompleteTextView view;
        (view = (AutoCompleteTextView)this.rootView.findViewById(viewId)).setAdapter(adapter);
        // Suggestions begin after the first typed character.
        view.setThreshold(1);
        view.setInputType(524288);
        return view;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup)inflater.inflate(R.layout.fragment_evolutions_groups_list, container, false);
    }

    @Override
    public void onStop() {
        // Hands the scroll state to the presenter before stopping, so the next showGroups can
        // restore it; this is skipped if the content was never set up.
        if (this.recyclerView != null && this.layoutManager != null) {
            this.presenter.restoreState(this.layoutManager.onSaveInstanceState());
        }

        super.onStop();
    }

    @Override
    public void setUpContent() {
        this.recyclerView = (RecyclerView)this.rootView.findViewById(R.id.list);
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = new GridLayoutManager(this.activity, 1);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // Starts from the last saved search, matching the text put back into the field at the end
        // of this method.
        this.showGroups(this.presenter.filterGroups(this.presenter.getSearchText(), false));
        // Padding is twice the formation picker's cell width; a subclass can drop the top padding
        // by overriding shouldAddDecoration.
        PaddingDecoration decoration;
        (decoration = new PaddingDecoration(FormationPickerFragment.computeCellWidth(this.activity) * 2)).setTopPaddingEnabled(this.shouldAddDecoration());
        this.recyclerView.addItemDecoration(decoration);
        this.autoCompleteView = (AutoCompleteTextView)this.rootView.findViewById(R.id.player_autocomplete);
        this.closeIcon = (ImageView)this.rootView.findViewById(R.id.autocomplete_close);
        this.closeIcon.setImageResource(R.drawable.ic_search_black_48dp);
        this.autoCompleteLayout = this.rootView.findViewById(R.id.autocomplete_layout);
        this.setupAutoComplete();
        this.autoCompleteView.setText(this.presenter.getSearchText());
    }

    protected boolean shouldAddDecoration() {
        return true;
    }

    public void onSearchChanged(String query) {
        // runOnUiThread runs the update at once when already on the UI thread and otherwise posts
        // it, so SearchRunnable changes views only on that thread.
        this.activity.runOnUiThread(new SearchRunnable(this, query));
    }

    /**
     * The second argument of filterGroups decides whether the query is stored as the search text.
     */
    public interface GroupsPresenter {
        List filterGroups(String name, boolean refresh);
        void onGroupSelected(EvolutionGroup group);
        void restoreState(Parcelable state);
        Parcelable saveState();
        String getSearchText();
    }
}
