/*
 * Drives the card collection screen's filter controls: a player-name autocomplete, a slide-down
 * panel of toggle buttons, and six category filter cells bound into a FilterPanel. The toggles and
 * the search write into the host's CardFilter options and then call notifyChanged so the host
 * reacts. Most of them also call showGrid to refresh and reveal the card grid. The constructor
 * only finds views and sets initial icons. initFilters must then attach listeners and create the
 * cells, and applyStateToViews must run after it to redraw saved options. SearchTextRunnable reads
 * searchClose, autocompleteLayout and host directly and calls back into resetSearch and
 * notifyChanged.
 */
package app.cards2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Parcelable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.solvenix.smoqgames27.cards.FavouritesOption;
import com.solvenix.smoqgames27.cards.GenderOption;
import com.solvenix.smoqgames27.gamemodel.CardType;
import com.solvenix.smoqgames27.mycards.GridSortType;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.market.CardAutocompleteAdapter;
import app.model.League;
import app.model.Nation;
import app.model.RareCardInfo;
import app.util.UiHelper;

public class CollectionFilterPanel {

    /**
     * Category filter cells. Each is null until initFilters creates it and binds it into
     * filterController.
     */
    private OverallFilter ovrFilter;
    private PositionFilter nameFilter;
    private CardTypeFilter cardTypeFilter;
    private NationFilter collectionFilter;
    private LeagueFilter sourceFilter;
    private ClubFilter slotFilter;

    protected ViewGroup filterContainer;
    protected ViewGroup root;
    /**
     * The host's filter options, fetched once in the constructor. The toggle and filter-cell
     * listeners read and write this object.
     */
    protected CardFilter options;
    /**
     * Host-supplied counts. Each bound filter's supplier asks it for fresh stats whenever the
     * supplier is invoked.
     */
    protected FilterStats sourceProvider;
    protected PanelHost host;
    protected GridView gridView;
    protected Activity activity;
    private AutoCompleteTextView playerSearch;

    private UiHelper storage;
    View autocompleteLayout;

    ImageView searchClose;
    protected FilterPanel filterController;

    /**
     * True while the additional-filters panel is slid into view. It guards opening and closing so
     * each animation runs once per state change.
     */
    private boolean additionalOpen;
    private View favouritesButton;
    private View duplicatesButton;
    private View evoButton;
    private View zoomButton;
    private View firstOwnerButton;
    private View taggedButton;
    private View genderButton;
    private View ownedButton;

    private ImageView favouritesIcon;
    private ImageView duplicatesIcon;
    private ImageView evoIcon;
    private ImageView zoomIcon;
    private ImageView firstOwnerIcon;
    private ImageView taggedIcon;
    private ImageView genderIcon;
    private ImageView ownedIcon;
    private ViewGroup additionalFilters;
    private View additionalGlass;
    private ImageView additionalButton;
    protected View gridsLayout;
    protected GridView filterGrid;
    protected ViewGroup positionsView;
    private TextView evoText;

    /**
     * Only looks up views and builds the FilterPanel; no click listeners exist until initFilters
     * runs. The host must already return its options and source provider here, because both are
     * cached.
     */
    public CollectionFilterPanel(Activity activity, ViewGroup root, PanelHost host) {
        this.activity = activity;
        storage = new UiHelper(activity);
        this.root = root;
        gridView = root.findViewById(R.id.gridview);
        gridsLayout = root.findViewById(R.id.gridsLayout);
        filterGrid = root.findViewById(R.id.grid_view_filter);
        filterContainer = root.findViewById(R.id.grid_container_filters);
        positionsView = root.findViewById(R.id.positions_view);
        options = host.getOptions();
        sourceProvider = host.getSourceProvider();
        this.host = host;
        autocompleteLayout = root.findViewById(R.id.autocomplete_layout);
        playerSearch = root.findViewById(R.id.player_autocomplete);
        searchClose = root.findViewById(R.id.autocomplete_close);
        // Starts in the idle search state that resetSearch and SearchTextRunnable also restore for
        // empty text.
        searchClose.setImageResource(R.drawable.ic_search_black_48dp);

        additionalFilters = root.findViewById(R.id.additional_filters);
        additionalGlass = root.findViewById(R.id.glass_additional_filters);

        additionalButton = root.findViewById(R.id.additional_filters_button);
        additionalOpen = false;

        favouritesButton = additionalFilters.findViewById(R.id.button1);
        favouritesIcon = favouritesButton.findViewById(R.id.image1);
        duplicatesButton = additionalFilters.findViewById(R.id.button2);
        duplicatesIcon = duplicatesButton.findViewById(R.id.image2);
        evoButton = additionalFilters.findViewById(R.id.button3);
        evoIcon = evoButton.findViewById(R.id.image3);
        evoText = evoButton.findViewById(R.id.text3);
        zoomButton = additionalFilters.findViewById(R.id.button4);
        zoomIcon = zoomButton.findViewById(R.id.image4);
        firstOwnerButton = additionalFilters.findViewById(R.id.button6);
        firstOwnerIcon = firstOwnerButton.findViewById(R.id.image6);
        taggedButton = additionalFilters.findViewById(R.id.button7);
        taggedIcon = taggedButton.findViewById(R.id.image7);
        genderButton = additionalFilters.findViewById(R.id.button5);
        genderIcon = genderButton.findViewById(R.id.image5);
        ownedButton = additionalFilters.findViewById(R.id.button0);
        ownedIcon = ownedButton.findViewById(R.id.image0);

        // FilterPanel is given this panel's notifyChanged and showGrid as its two callbacks.
        filterController = new FilterPanel(activity, gridsLayout, () -> notifyChanged(), () -> showGrid());
        // The options icon and gender label reflect the options at construction. The other toggle
        // icons are redrawn only by applyStateToViews or a click.
        updateFilterIcon();
        updateGenderLabel(options.getGender());
    }

    /**
     * Returns search to its empty state: grey search icon with no click action, empty field, null
     * search text in options and the default background, then notifies the host and refreshes the
     * grid. The flag only decides whether the cursor is made visible; the callers in these files
     * pass true.
     */
    final void resetSearch(boolean enableClearSlotFilter) {
        searchClose.setImageResource(R.drawable.ic_search_black_48dp);
        searchClose.setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.std_dark_gray, null));
        searchClose.setOnClickListener(null);
        playerSearch.setText("");
        setSearchText(null);
        if (enableClearSlotFilter) {
            playerSearch.setCursorVisible(true);
        }
        autocompleteLayout.setBackgroundResource(R.drawable.button_search);
        notifyChanged();
        showGrid();
    }

    /**
     * Does nothing when already closed. additionalOpen is cleared before the options icon is
     * refreshed, so the icon's colour is updated as the panel goes away. The panel slides up by
     * its own height over 250 ms while the glass overlay is hidden at once.
     */
    private void closeAdditionalFilters() {
        if (additionalOpen) {
            additionalOpen = false;
            updateFilterIcon();
            additionalGlass.setVisibility(View.GONE);
            ObjectAnimator scaleDown = ObjectAnimator.ofFloat(additionalFilters, "translationY",
                    0, -additionalFilters.getHeight());
            scaleDown.setDuration(250);
            scaleDown.start();
        }
    }

    /**
     * Posting to the UI thread keeps SearchTextRunnable's view changes on that thread, whatever
     * thread the autocomplete adapter calls from.
     */
    private void onSearchTextChanged(String searchText) {
        activity.runOnUiThread(new SearchTextRunnable(this, searchText));
    }

    /**
     * The options button is white only when every checked option is at its default: zoom off, both
     * favourites, onlyOwned and ownedOnly off, requireSpecial off, both genders, and either no
     * sort or an OVR sort. Any one departure, for example ONLY_WOMEN, turns it green.
     */
    private void updateFilterIcon() {
        if (!options.getZoom()
                && options.getFavourites() == FavouritesOption.BOTH_FAVOURITES
                && !options.getOnlyOwned()
                && (options.getSortSetting() == null || options.getSortSetting().sortType == GridSortType.OVR)
                && !options.getOwnedOnly()
                && options.getGender() == GenderOption.BOTH_GENDERS
                && !options.getRequireSpecial()) {
            additionalButton.setImageResource(R.drawable.round_more_vert_white_48dp);
        } else {
            additionalButton.setImageResource(R.drawable.round_more_vert_green_48dp);
        }
    }

    /**
     * The duplicates toggle writes onlyOwned, while the owned toggle writes ownedOnly, so the two
     * must not be swapped.
     */
    private void setDuplicates(boolean duplicates) {
        options.setOnlyOwned(duplicates);
        applyToggleIcon(duplicatesIcon, duplicates, R.drawable.icon_duplicates_filled, R.drawable.icon_duplicates);
    }

    private void setFavourites(FavouritesOption favouritesOption) {
        options.setFavourites(favouritesOption);
        updateFavouritesLabel(favouritesOption);
    }

    private void setGender(GenderOption genderOption) {
        options.setGender(genderOption);
        updateGenderLabel(genderOption);
    }

    private void setOwned(boolean favouritesOption) {
        options.setOwnedOnly(favouritesOption);
        applyToggleIcon(ownedIcon, favouritesOption, R.drawable.menu_icon_2_filled_white, R.drawable.menu_icon_2);
    }

    private void setEvo(boolean evo) {
        options.setRequireSpecial(evo);
        applyToggleIcon(evoIcon, evo, R.drawable.icon_evo_filled, R.drawable.icon_evo);
    }

    private void applyToggleIcon(final ImageView iconView, boolean selected, int selectedDrawable, int unselectedDrawable) {
        if (selected) {
            iconView.setImageResource(selectedDrawable);
        } else {
            iconView.setImageResource(unselectedDrawable);
        }
    }

    /**
     * Three-way label. A FavouritesOption outside these three leaves the icon and text unchanged.
     */
    private void updateFavouritesLabel(FavouritesOption favouritesOption) {
        TextView text = favouritesButton.findViewById(R.id.text1);
        if (favouritesOption == FavouritesOption.BOTH_FAVOURITES) {
            favouritesIcon.setImageResource(R.drawable.favourites_icon);
            text.setText(R.string.all);
        } else if (favouritesOption == FavouritesOption.ONLY_FAVOURITES) {
            favouritesIcon.setImageResource(R.drawable.favourites_icon_filled);
            text.setText(R.string.favourites);
        } else if (favouritesOption == FavouritesOption.NOT_FAVOURITES) {
            favouritesIcon.setImageResource(R.drawable.favourites_icon_filled_not);
            text.setText(R.string.non_favourites);
        }
    }

    /**
     * Same three-way pattern as the favourites label, keyed on GenderOption.
     */
    private void updateGenderLabel(GenderOption genderOption) {
        TextView text = genderButton.findViewById(R.id.text5);
        if (genderOption == GenderOption.BOTH_GENDERS) {
            genderIcon.setImageResource(R.drawable.icon_male_female);
            text.setText(R.string.men_and_women);
        } else if (genderOption == GenderOption.ONLY_MEN) {
            genderIcon.setImageResource(R.drawable.icon_male);
            text.setText(R.string.men);
        } else if (genderOption == GenderOption.ONLY_WOMEN) {
            genderIcon.setImageResource(R.drawable.icon_female);
            text.setText(R.string.women);
        }
    }

    /**
     * Shows the zoom-out icon while zoom is on. The zoom click listener repeats these two steps
     * inline rather than calling this method.
     */
    private void setZoom(boolean zoom) {
        options.setZoom(zoom);
        applyToggleIcon(zoomIcon, zoom, R.drawable.icon_zoom_out, R.drawable.icon_zoom_in);
    }

    /**
     * A threshold of 1 opens suggestions after the first typed character. The input type turns off
     * the keyboard's own suggestions.
     */
    private AutoCompleteTextView setSearchAdapter(ArrayAdapter playerNamesList) {
        playerSearch.setAdapter(playerNamesList);
        playerSearch.setThreshold(1);
        playerSearch.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        return playerSearch;
    }

    /**
     * Does nothing when already open. The panel slides from minus its height down to 0 over 250 ms
     * while the glass overlay appears at once, and a tap on the glass closes the panel. The
     * options icon is not refreshed on opening.
     */
    private void openAdditionalFilters() {
        if (!additionalOpen) {
            additionalOpen = true;
            ObjectAnimator scaleDown = ObjectAnimator.ofFloat(additionalFilters, "translationY",
                    -additionalFilters.getHeight(), 0);
            scaleDown.setDuration(250);
            additionalGlass.setVisibility(View.VISIBLE);
            scaleDown.start();
            additionalGlass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAdditionalFilters();
                }
            });
        }
    }

    /**
     * Attaches the click listeners, creates the six filter cells and returns the shared
     * FilterPanel. It must run before applyStateToViews, which dereferences the cells.
     */
    public FilterPanel initFilters() {
        favouritesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle listener follows one order: refresh and show the grid, flip the
                // option and its icon, close the panel, hide the category filters, then notify the
                // host. For favourites, the next value comes from FavouritesOption's own cycle.
                showGrid();
                FavouritesOption nextFavouritesOption = FavouritesOption
                        .getNextFavouritesOption(options.getFavourites());
                setFavourites(nextFavouritesOption);
                closeAdditionalFilters();
                filterController.hideFilters();
                notifyChanged();
            }
        });

        duplicatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGrid();
                boolean newDuplicates = !options.getOnlyOwned();
                setDuplicates(newDuplicates);
                closeAdditionalFilters();
                filterController.hideFilters();
                notifyChanged();
            }
        });

        evoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGrid();
                boolean newEvo = !options.getRequireSpecial();
                setEvo(newEvo);
                closeAdditionalFilters();
                filterController.hideFilters();
                notifyChanged();
            }
        });

        genderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGrid();
                GenderOption newGenderOption = GenderOption.getNextGenderOption(options.getGender());
                setGender(newGenderOption);
                closeAdditionalFilters();
                filterController.hideFilters();
                notifyChanged();
            }
        });

        ownedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGrid();
                boolean newFavouritesOption = !options.getOwnedOnly();
                setOwned(newFavouritesOption);
                closeAdditionalFilters();
                filterController.hideFilters();
                notifyChanged();

            }
        });

        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGrid();
                boolean newZoom = !options.getZoom();
                options.setZoom(newZoom);
                applyToggleIcon(zoomIcon, newZoom, R.drawable.icon_zoom_out, R.drawable.icon_zoom_in);

                closeAdditionalFilters();
                filterController.hideFilters();
                notifyChanged();
            }
        });

        taggedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGrid();
                boolean newZoom = !options.getStrictMatch();
                options.setStrictMatch(newZoom);
                applyToggleIcon(taggedIcon, newZoom, R.drawable.tag_holo, R.drawable.tag_holo_off);

                closeAdditionalFilters();
                filterController.hideFilters();
                notifyChanged();
            }
        });

        firstOwnerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGrid();
                boolean newZoom = !options.getOwnedFilter();
                options.setOwnedFilter(newZoom);
                applyToggleIcon(firstOwnerIcon, newZoom, R.drawable.first_owner, R.drawable.first_owner_off);

                closeAdditionalFilters();
                filterController.hideFilters();
                notifyChanged();
            }
        });

        // additionalOpen is false after construction, so this listener is attached unless
        // initFilters runs while the panel is open.
        if (!additionalOpen) {
            additionalButton.setOnClickListener(v -> openAdditionalFilters());
        }
        // Tapping the panel background also closes it.
        additionalFilters.setOnClickListener(v -> closeAdditionalFilters());

        ovrFilter = new OverallFilter(root);
        // A cleared cell passes null, which goes through the Integer cast unchanged.
        ovrFilter.setListener(value -> options.setLevel((Integer) value));
        filterController.bindFilter(ovrFilter, () -> sourceProvider.statsByOverall());

        // The position cell stores its choice as the name filter string.
        nameFilter = new PositionFilter(storage, root);
        nameFilter.setListener(new FilterCell.ValueListener() {
            public void applyNameFilter(String position) {
                options.setNameFilter(position);
            }

            @Override
            public void setValue(Object value) {
                applyNameFilter((String) value);
            }
        });
        filterController.bindFilter(nameFilter, () -> sourceProvider.statsByName());

        cardTypeFilter = new CardTypeFilter(activity, root);
        cardTypeFilter.setListener(value -> options.setCardType((CardType) value));
        filterController.bindFilter(cardTypeFilter, () -> sourceProvider.statsByCardType());

        // The NationFilter cell's value is stored as the series and the LeagueFilter cell's value
        // as the nation. applyStateToViews restores each onto the same cell.
        collectionFilter = new NationFilter(root, storage);
        collectionFilter.setListener(value -> options.setSeries((League) value));
        filterController.bindFilter(collectionFilter, () -> sourceProvider.statsByNation());

        sourceFilter = new LeagueFilter(root, storage);
        sourceFilter.setListener(value -> options.setNation((Nation) value));
        filterController.bindFilter(sourceFilter, () -> sourceProvider.statsByLeague());

        slotFilter = new ClubFilter(root, storage);
        slotFilter.setListener(value -> options.setClub((RareCardInfo) value));
        // The supplier reads the nation when stats are requested, so club counts follow the
        // current nation choice rather than the one at binding time.
        filterController.bindFilter(slotFilter, () -> sourceProvider.statsByClub(options.getNation()));

        // Tapping the search icon resets the search. SearchTextRunnable later replaces or removes
        // this listener as the text changes.
        searchClose.setOnClickListener(view -> resetSearch(true));

        return filterController;
    }

    public void onShown() {
    }

    /**
     * Pushes saved options back into the views after initFilters. It touches only values that
     * differ from their defaults, since a fresh panel already shows the defaults. Gender is not
     * handled here because the constructor already labels it.
     */
    public void applyStateToViews() {
        if (options.getSearchText() != null) {
            setSearchText(options.getSearchText());
        }

        if (options.getLevel() != null) {
            ovrFilter.showChosen(options.getLevel());
        }

        if (options.getNameFilter() != null) {
            nameFilter.showSelection(options.getNameFilter());
        }
        if (options.getCardType() != null) {
            cardTypeFilter.showChosen(options.getCardType());
        }
        if (options.getClub() != null) {
            slotFilter.showChosen(options.getClub());
        }
        if (options.getSeries() != null) {
            collectionFilter.showChosen(options.getSeries());
        }
        if (options.getNation() != null) {
            sourceFilter.showChosen(options.getNation());
        }
        if (options.getFavourites() != FavouritesOption.BOTH_FAVOURITES) {
            setFavourites(options.getFavourites());
        }
        if (options.getOnlyOwned()) {
            setDuplicates(true);
        }
        if (options.getRequireSpecial()) {
            setEvo(true);
        }
        if (options.getOwnedOnly()) {
            setOwned(true);
        }
        if (options.getZoom()) {
            setZoom(true);
        }
    }

    /**
     * Snaps the panels away without animation and leaves additionalOpen as it is. Before layout,
     * getHeight returns 0, so the panel is not moved.
     */
    public void hideAdditionalFilters() {
        filterController.moveOffscreen();
        additionalFilters.setTranslationY(-additionalFilters.getHeight());
    }

    /**
     * Hides the keyboard, has the host rebuild the grid, and makes the grid visible. It is called
     * at the start of every toggle click and after a search reset.
     */
    public void showGrid() {
        UiHelper.hideKeyboard(activity);
        host.refreshGrid();
        gridView.setVisibility(View.VISIBLE);
    }

    public void restoreGridState(Parcelable gridState) {
        gridView.onRestoreInstanceState(gridState);
    }

    /**
     * The single route to the host's onStateChanged, used both by this panel and by
     * SearchTextRunnable.
     */
    public void notifyChanged() {
        host.onStateChanged();
    }

    public void setSearchText(String searchText) {
        options.setSearchText(searchText);
    }

    /**
     * Each call builds a new autocomplete adapter from the given card list. The adapter reports
     * typed text to onSearchTextChanged.
     */
    public void setPlayerList(List excludeCards) {
        setSearchAdapter(new CardAutocompleteAdapter((MainActivity) activity, excludeCards, (text) -> onSearchTextChanged(text)));
    }

    /**
     * Implemented by the screen that owns the panel. It supplies the options and stats and handles
     * grid refresh and state-change requests.
     */
    public interface PanelHost {
        void refreshGrid();

        void onStateChanged();

        FilterStats getSourceProvider();

        CardFilter getOptions();
    }

}
