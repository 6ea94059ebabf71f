/*
 * Base for screens that show a grid of cards with an autocomplete search box. setUpContent finds
 * the views and calls setupViews, which loads the grid before attaching suggestions. Subclasses
 * supply the list, the grid adapter, the suggestion adapter and the filter state. A query goes
 * through setSearchText to SearchUpdateTask, which calls applyFilter and refreshGrid, while
 * resetSearch clears it. Tapping a cell hides the keyboard and passes that position's item to
 * onItemSelected.
 */
package app.market;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.AppManager;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.util.UiHelper;

public abstract class SearchableCardsFragment<T> extends BaseFragment {
    protected GridView cardGrid;
    protected AutoCompleteTextView searchInput;
    protected View searchLayout;
    protected ImageView searchIcon;
    protected MainActivity host;
    /**
     * Replaced by loadItems on each refresh; the grid's click listener reads it by position, so it
     * must match the list the adapter shows.
     */
    protected List cards;
    protected AppManager gameData;

    private AutoCompleteTextView createSearchView(ArrayAdapter adapter, int id) {
        final AutoCompleteTextView textView = rootView.findViewById(id);
        textView.setAdapter(adapter);
        // Suggestions appear after one typed character.
        textView.setThreshold(1);
        textView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        return textView;
    }

    private void onItemPicked(Object item) {
        UiHelper.hideSoftInput(activity, searchInput);
        // The cast is unchecked, so T must match the element type that loadItems returns.
        onItemSelected((T) item);
    }

    protected abstract void onItemSelected(T item);

    final void resetSearch(boolean focusable) {
        searchIcon.setImageResource(R.drawable.ic_search_black_48dp);
        searchIcon.setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.std_dark_gray, null));
        searchIcon.setOnClickListener(null);
        searchInput.setText("");
        // The subclass filter is cleared before refreshGrid reloads, so the full list comes back.
        clearFilter();
        if (focusable) {
            searchInput.setCursorVisible(true);
        }
        searchLayout.setBackgroundResource(R.drawable.button_search);
        refreshGrid();
    }

    abstract void clearFilter();

    private void updateEmptyState() {
        final TextView noPlayersText = rootView.findViewById(R.id.no_cards_text);
        // When the list is empty, the message is shown but the grid's visibility is not changed.
        if (cards.isEmpty()) {
            noPlayersText.setText(R.string.no_cards);
            noPlayersText.setVisibility(View.VISIBLE);
        } else {
            noPlayersText.setVisibility(View.GONE);
            cardGrid.setVisibility(View.VISIBLE);
        }
    }

    private void setupSearchInput() {
        searchInput = createSearchView(createAutoCompleteAdapter(), R.id.player_autocomplete);
    }

    @Override
    public void setUpContent() {
        host = (MainActivity) activity;
        gameData = host.getOpenPackComponent();
        cardGrid = rootView.findViewById(R.id.gridview);
        searchIcon = rootView.findViewById(R.id.autocomplete_close);
        searchIcon.setImageResource(R.drawable.ic_search_black_48dp);
        searchLayout = rootView.findViewById(R.id.autocomplete_layout);
        setupViews();
    }

    protected abstract ArrayAdapter createAutoCompleteAdapter();

    public void setSearchText(String value) {
        final String searchText = value;
        // runOnUiThread lets this be called from any thread; on the UI thread the task runs at
        // once.
        activity.runOnUiThread(new SearchUpdateTask(this, searchText));
    }

    abstract void applyFilter(String searchText);

    public void refreshGrid() {
        // cards is replaced even when the grid is missing, and updateEmptyState then reads it, so
        // loadItems must not return null.
        cards = loadItems();
        // cardGrid is null until setUpContent runs; in that case only the list is reloaded.
        if (cardGrid != null) {
            UiHelper.setGridColumnsWithExtra(activity, cardGrid, isFilterEnabled());
            cardGrid.setAdapter(createAdapter());
            cardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, int pos, long id) {
                    onItemPicked(cards.get(pos));
                }
            });
        }
        updateEmptyState();
    }

    protected abstract boolean isFilterEnabled();

    protected abstract ListAdapter createAdapter();

    public void setupViews() {
        // refreshGrid runs first so that cards is set before createAutoCompleteAdapter receives
        // it, as MarketItemsFragment passes this.cards to its suggestion adapter.
        refreshGrid();
        setupSearchInput();
    }

    protected abstract List loadItems();
}
