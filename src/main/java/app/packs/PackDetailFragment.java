/*
 * Shows one category of packs as a two-column grid and opens a purchase dialog for the tapped
 * pack. Everything it needs comes from a BaseFragmentView host: the pack list, title, buy logic,
 * ad availability and a saved scroll position. setUpContent locates the list and runs setupList,
 * which filters packs, wires the adapter and restores the scroll position; onStop hands the layout
 * manager's state back to the host. PackDialogFactory and its click listeners call back into
 * bindChanceRow and purchaseAndClose to fill rows and buy.
 */
package app.packs;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.game.PlayerState;
import app.packs2.CardSlot;
import app.packs2.PackConfig;
import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

public class PackDetailFragment extends BaseFragment {
    protected RecyclerView recyclerView;
    protected BaseFragmentView host;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    // chance is given in tenths of a percent
    private String formatChance(int chance) {
        // Splits the value into whole percent and one decimal digit. For example, 25 gives "2.5%"
        // and 30 gives "3%" because a zero decimal is dropped. Any value below 1, including 0 and
        // negatives, gives "<0.1%".
        int chanceCount = chance;
        int z = chanceCount % 10;
        if (chanceCount < 1) {
            return "<0.1%";
        }
        int chanceCount2 = chanceCount / 10;
        if (z != 0) {
            return chanceCount2 + "." + z + "%";
        }
        return chanceCount2 + "%";
    }

    /**
     * Opens an overlay whose content is built by a PackDialogFactory bound to this fragment and
     * the chosen pack.
     */
    private void showPackDialog(final PackConfig pack) {
        showOverlay(new PackDialogFactory(this, pack));
    }

    /**
     * Fills one of the dialog's five chance rows. A slot without a card type is shown by its slot
     * index, which also picks the badge: below 65 bronze, 65 to 74 silver, 75 and up gold. A typed
     * slot shows the type's image and its recased name, e.g. "TEAM stars" becomes "Team stars" and
     * then "Team Stars". The chance column shows formatChance of the slot quantity.
     */
    final void bindChanceRow(View parent, CardSlot card, boolean even) {
        String name;
        // The even flag only alternates the row background; the dialog passes true and false in
        // turn.
        if (even) {
            parent.setBackgroundColor(UiHelper.getDrawableCompat(activity.getResources(), R.color.draft_odd_row));
        } else {
            parent.setBackgroundColor(UiHelper.getDrawableCompat(activity.getResources(), R.color.draft_even_row));
        }

        TextView chanceText = (TextView) parent.findViewById(R.id.chance_text);
        ImageView cardView = (ImageView) parent.findViewById(R.id.card);
        CardType cardType = card.getCardType();
        if (cardType == null) {
            int number = card.getSlotIndex();
            name = activity.getString(R.string.pack_chance_overall_player, number);
            chanceText.setText(name);
            if (number < 65) {
                cardView.setImageResource(R.drawable.mini_bronze);
            } else if (number < 75) {
                cardView.setImageResource(R.drawable.mini_silver);
            } else {
                cardView.setImageResource(R.drawable.mini_gold);
            }
        } else {
            CardType.setSBCardImage(activity, cardView, cardType);
            name = cardType.getName();
            // The length check keeps substring(0, 1) from failing on an empty name.
            if (name.length() > 0) {
                name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
                name = name.replace("nominee", "Nominee").replace("stars", "Stars").replace("icon", "Icon").replace("moments", "Moments").replace("birthday", "Birthday");
            }
            chanceText.setText(activity.getString(R.string.pack_chance_cardtype_player, name));
        }
        ((TextView) parent.findViewById(R.id.chance_number)).setText(formatChance(card.getQuantity()));
    }

    /**
     * The host is set as a field on the new instance; setUpContent and every later call depend on
     * it.
     */
    public static PackDetailFragment newInstance(BaseFragmentView host) {
        PackDetailFragment fragment = new PackDetailFragment();
        fragment.host = host;
        return fragment;
    }

    /**
     * Buys through the host and hides the dialog only when buyPack returns true; on failure the
     * dialog stays open, with any toast the host showed on it.
     */
    final void purchaseAndClose(PackConfig pack, FullScreenDialogFragment dialogFragment) {
        if (host.buyPack(pack.key, dialogFragment)) {
            dialogFragment.hideMainSheet();
        }
    }

    /**
     * Must run after recyclerView is assigned, as setUpContent does. Packs whose one-time reward
     * is already used are dropped: the Instagram pack once the player has clicked it, and the
     * rate-app pack once the app is rated.
     */
    public void setupList() {
        recyclerView.setHasFixedSize(true);

        int spanCount = 2;

        layoutManager = new GridLayoutManager(activity, spanCount);
        recyclerView.setLayoutManager(layoutManager);

        final List<PackConfig> packs = host.getPacks();

        List<PackConfig> filtered = new ArrayList<>();
        for (PackConfig p : packs) {
            // The player state is fetched again for each pack, through the activity cast to
            // MainActivity.
            PlayerState playerState = ((MainActivity) activity).getOpenPackComponent().getClubsManager();
            boolean instaPackClicked = playerState.isInstaPackClicked();
            boolean rated = playerState.isRated();
            if ((p.isInstaPack() && instaPackClicked) || (p.isRateAppPack() && rated)) {
                continue;
            }
            filtered.add(p);
        }

        // The click callback indexes the filtered list, so adapter positions must map one-to-one
        // onto it.
        adapter = new PackStoreAdapter(filtered, host.getExtraPacks(), activity, new PackStoreAdapter.OnPackClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                showPackDialog(filtered.get(position));
            }
        });
        recyclerView.setAdapter(adapter);

        // The padding is sized from the computed cell width times the span count, one cell per
        // grid column.
        PaddingDecoration decoration = new PaddingDecoration(FormationPickerFragment.computeCellWidth(activity) * spanCount);
        // Top padding follows showSpacing, which subclasses may override.
        decoration.setTopPaddingEnabled(showSpacing());
        recyclerView.addItemDecoration(decoration);

        // A scroll position saved by the host in an earlier onStop is reapplied after the adapter
        // is set, so the grid reopens where it was left.
        Parcelable parcelable = host.restoreState();
        if (parcelable != null) {
            layoutManager.onRestoreInstanceState(parcelable);
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.new_fragment_pack_list, parent, false);
    }

    @Override
    public void onStop() {
        // The null checks cover a stop that comes before setUpContent has created the list and its
        // layout manager.
        if (recyclerView != null && layoutManager != null) {
            host.saveState(layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }

    @Override
    public void setUpContent() {

        // INVISIBLE hides the title for the ads category but keeps its space in the layout.
        if (host.isAdsPack()) {
            rootView.findViewById(R.id.title_container).setVisibility(View.INVISIBLE);
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);

        ((TextView) rootView.findViewById(R.id.upper_name)).setText(host.getTitle());
        setupList();
    }

    /**
     * A subclass returning false removes the top padding that setupList adds.
     */
    protected boolean showSpacing() {
        return true;
    }

    /**
     * The contract the fragment relies on, which PackPresenter implements per pack category.
     * buyPack returns whether the purchase went ahead, runWhenAdsReady receives work to run
     * through the ad flow, and saveState/restoreState keep the grid's scroll position.
     */
    public interface BaseFragmentView {
        void saveState(Parcelable p);

        Parcelable restoreState();

        boolean isAdsPack();

        boolean buyPack(String key, FullScreenDialogFragment dialogFragment);

        List<PackConfig> getPacks();

        List<PackConfig> getExtraPacks();

        String getTitle();

        void runWhenAdsReady(Runnable r);

        boolean isAdsReady();
    }
}
