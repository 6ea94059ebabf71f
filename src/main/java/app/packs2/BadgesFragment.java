/*
 * Shows the player's badges in a grid with a search box and a duplicates toggle, drawing all data
 * from the BadgeSource set by newInstance. setUpContent looks up the views, loads the full list
 * and wires the toggle and autocomplete. Every later change goes through updateQuery, which stores
 * the query, installs a fresh BadgeClickListener holding it and calls showBadges to refetch the
 * list and rebuild the grid adapter. Typing reaches onSearchChanged, which posts a
 * SearchUpdateRunnable to the UI thread; searchIcon, searchLayout and badges are package-visible
 * so that runnable and the click listener can use them.
 */
package app.packs2;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.adapters.BadgeAdapter;
import app.game.BaseFragment;
import app.market.BadgeSuggestionAdapter;
import app.model.NationIndex;
import app.util.UiHelper;

import com.smoqgames.smoq27.R;

import java.util.List;

public class BadgesFragment extends BaseFragment {

  ImageView searchIcon;
  View searchLayout;
  /**
   * Current filtered list shown in the grid; the adapter is built from it and BadgeClickListener
   * indexes it by position.
   */
  List badges;
  private BadgeSource source;
  private ListMode mode = ListMode.CLUBS;
  private GridView grid;
  private String query;
  private AutoCompleteTextView playerSearch;
  private TextView emptyInfo;
  private ViewGroup duplicatesButton;

  private void setupAutocomplete() {
    // Suggestions come from an empty search, so they reflect the duplicates filter as it was at
    // setup and are not rebuilt when the toggle changes.
    BadgeSuggestionAdapter suggestionAdapter = new BadgeSuggestionAdapter(activity, source.searchPackIds(""), this::onSearchChanged);

    playerSearch = bindAutoComplete(suggestionAdapter, R.id.player_autocomplete);
  }

  private AutoCompleteTextView bindAutoComplete(ArrayAdapter adapter, int res) {
    AutoCompleteTextView searchText = (AutoCompleteTextView) this.rootView.findViewById(res);
    searchText.setAdapter(adapter);
    // A threshold of one shows suggestions from the first typed character.
    searchText.setThreshold(1);
    searchText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    return searchText;
  }

  /**
   * The active filter shows a black icon on the on background; the inactive one shows a white icon
   * on the off background.
   */
  private void updateDuplicatesFilter(boolean duplicatesOnly) {
    ImageView imageView = (ImageView)duplicatesButton.findViewById(R.id.duplicates_image);

    if (duplicatesOnly) {
      imageView.setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.black, null));
      duplicatesButton.setBackgroundResource(R.drawable.filter_on);
    } else {
      imageView.setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.white, null));
      duplicatesButton.setBackgroundResource(R.drawable.filter_off);
    }
  }

  final void showBadges(String query) {
    badges = source.filterBadges(query);

    // When nothing matches, the grid is hidden and its adapter is not replaced.
    if (badges.size() == 0) {
      emptyInfo.setVisibility(View.VISIBLE);
      emptyInfo.setText(R.string.you_have_no_badges);
      grid.setVisibility(View.GONE);
      return;
    } else {
      emptyInfo.setVisibility(View.GONE);
      grid.setVisibility(View.VISIBLE);
    }

    // A new adapter is built on each call rather than updating the old one, so any state the
    // previous adapter held is dropped.
    grid.setAdapter(new BadgeAdapter(badges, activity, layoutInflater, source.getCollection(), grid));
    UiHelper.setGridColumns(activity, grid);
  }

  /**
   * Clears the text and restores the idle search look, then the empty query reloads the full list;
   * resetQuery only controls whether the cursor is shown.
   */
  final void resetSearch(boolean resetQuery) {
    this.searchIcon.setImageResource(R.drawable.ic_search_black_48dp);
    this.searchIcon.setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.std_dark_gray, null));
    // Removing the listener stops the icon acting as a clear button until text is typed again.
    this.searchIcon.setOnClickListener(null);
    this.playerSearch.setText("");

    if (resetQuery) {
      this.playerSearch.setCursorVisible(true);
    }

    this.searchLayout.setBackgroundResource(R.drawable.button_search);

    updateQuery("");
  }

  /**
   * Callers must use this factory, since setUpContent reads source and only this method sets it.
   */
  public static BadgesFragment newInstance(BadgeSource source, ListMode mode) {
    BadgesFragment railContainer = new BadgesFragment();
    railContainer.source = source;
    railContainer.mode = mode;
    return railContainer;
  }

  /**
   * Removes the owner object from the shown list and refreshes the current adapter in place.
   */
  public void removeBadge(PackEntry entry) {
    badges.remove(entry.owner);

    notifyDataChanged();
  }

  public enum ListMode {
    CLUBS
  }

  @Override
  public void setUpContent() {
    this.emptyInfo = (TextView) this.rootView.findViewById(R.id.no_packs_info);

    this.grid = (GridView) this.rootView.findViewById(R.id.gridview);

    // Loading here, before playerSearch is looked up, works because updateQuery and showBadges
    // touch only grid, emptyInfo and source.
    updateQuery("");

    duplicatesButton = (ViewGroup) this.rootView.findViewById(R.id.duplicates_button);
    duplicatesButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The flag is flipped in the source first; the button look and the list are then refreshed
        // from it, keeping the current query.
        source.toggleDuplicates();
        updateDuplicatesFilter(source.isDuplicatesOnly());

        updateQuery(query);
      }
    });
     // Runs once at setup so the button matches a flag that may already be on in the source.
     updateDuplicatesFilter(source.isDuplicatesOnly());

    this.playerSearch = (AutoCompleteTextView) this.rootView.findViewById(R.id.player_autocomplete);
    this.searchIcon = (ImageView) this.rootView.findViewById(R.id.autocomplete_close);
    this.searchIcon.setImageResource(R.drawable.ic_search_black_48dp);
    this.searchLayout = rootView.findViewById(R.id.autocomplete_layout);

    setupAutocomplete();
    playerSearch.setText("");
  }

  @Override
  public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
    return (ViewGroup) inflater.inflate(R.layout.fragment_my_badges, parent, false);
  }

  /**
   * Data provider behind the fragment: filterBadges gives the grid list, searchPackIds the
   * suggestion list, and the duplicates flag is read back after each toggle.
   */
  public interface BadgeSource {
    List searchPackIds(String searchText);

    List filterBadges(String search);

    NationIndex getCollection();

    void toggleDuplicates();

    boolean isDuplicatesOnly();

  }

  /**
   * Requires showBadges to have set an adapter on the grid at least once.
   */
  public void notifyDataChanged() {
    ((BaseAdapter)grid.getAdapter()).notifyDataSetChanged();
  }

  /**
   * Posting through runOnUiThread keeps the view work on the main thread, whatever thread the
   * suggestion adapter calls from.
   */
  public void onSearchChanged(String keyword) {
    activity.runOnUiThread(new SearchUpdateRunnable(this, keyword));
  }

  public void updateQuery(String query) {
    this.query = query;

    // A new listener is made for each query because BadgeClickListener keeps the query it reloads
    // with after a removal.
    grid.setOnItemClickListener(new BadgeClickListener(this, query));

    showBadges(query);
  }
}
