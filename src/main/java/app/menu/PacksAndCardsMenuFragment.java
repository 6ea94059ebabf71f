/*
 * Builds the packs-and-cards menu. createContentView inflates the layout and keeps the hosting
 * MainActivity, then setUpContent wires the tiles and calls refreshClubAndPacks to fill the
 * dynamic parts. Premium users reach pack tabs, best squad, draft and market screens; others get
 * kits, nation packs and lineup play with replaced artwork. refreshClubAndPacks draws the club
 * badge, the top three cards of the inventory's best lineup, three catalog pack images and, for
 * premium users, the highest-priced pack the player holds.
 */
package app.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.game.AppManager;
import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.kit.ui.KitListPresenter;
import app.model.CardRepository;
import app.model.IndexedList;
import app.packs.PackCategory;
import app.packs.PackPresenter;
import app.packs.PackTabsPresenter;
import app.packs2.PackCatalog;
import app.packs2.PackConfig;
import app.packs2.PackEntry;
import app.packs2.PacksController;
import app.packs2.SquadManager;
import app.squad.DraftMenuPresenter;
import app.squad.PlayLineupFlow;
import app.cards2.BestSquadPresenter;
import app.cards2.CardListProvider;
import app.ui.TouchFeedback;
import app.util.UiHelper;
import cases.CaseRecord;
import app.drareno.DrareNoPresenter2;
import player.db.CollectionEntry;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

public class PacksAndCardsMenuFragment extends BaseFragment {
    /**
     * Set in createContentView; every later method dereferences it.
     */
    private MainActivity host;

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        this.host = (MainActivity) getActivity();
        return (ViewGroup) layoutInflater.inflate(R.layout.packs_and_cards_menu_layout, container, false);
    }

    @Override
    protected void setUpContent() {
        ViewGroup draftButton = rootView.findViewById(R.id.menu_draft);
        ViewGroup draftButton2 = rootView.findViewById(R.id.menu_draft2);
        // refreshClubAndPacks leaves pack1 to pack3 untouched for non-premium users, so the
        // nation-pack images set here stay on screen.
        if (!host.isPremium()) {
            ImageView draftImage = (ImageView) rootView.findViewById(R.id.draft_online_menu_image);
            draftImage.setImageResource(R.drawable.play);
            ImageView myClubIcon = (ImageView) rootView.findViewById(R.id.my_club_image);
            myClubIcon.setImageResource(R.drawable.achv_star_pro);

            ImageView pack1 = rootView.findViewById(R.id.pack1);
            ImageView pack2 = rootView.findViewById(R.id.pack2);
            ImageView pack3 = rootView.findViewById(R.id.pack3);

            pack1.setImageResource(R.drawable.pack_brazildoge);
            pack2.setImageResource(R.drawable.pack_argentinadoge);
            pack3.setImageResource(R.drawable.pack_francedoge);

            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_squad_builder)).setOnClickListener(v -> host.showScreen(new KitListPresenter(host)));
            // For non-premium users, the market and packs tiles both open nation packs, and the
            // draft and button3 tiles both open lineup play.
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_market)).setOnClickListener(v -> host.showScreen(new PackPresenter(host, PackCategory.NATION_PACK, R.string.menu_nation_packs2)));
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_packs)).setOnClickListener(v -> host.showScreen(new PackPresenter(host, PackCategory.NATION_PACK, R.string.menu_nation_packs2)));
            TouchFeedback.addTouchFeedback(draftButton).setOnClickListener(v -> host.showScreen(new PlayLineupFlow(host)));
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_button3)).setOnClickListener(v -> host.showScreen(new PlayLineupFlow(host)));

            ImageView button3ImageView = (ImageView) rootView.findViewById(R.id.button3);
            button3ImageView.setImageResource(R.drawable.achv_market_coins_silver);
            draftButton2.setVisibility(View.GONE);
            draftButton.setVisibility(View.VISIBLE);

        } else {
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_packs)).setOnClickListener(v -> host.showScreen(new PackTabsPresenter(host)));
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_squad_builder)).setOnClickListener(v -> host.showScreen(new BestSquadPresenter(host)));
            TouchFeedback.addTouchFeedback(draftButton).setOnClickListener(v -> host.showScreen(new DrareNoPresenter2(host)));
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_button3)).setOnClickListener(v -> host.showScreen(new DraftMenuPresenter(host)));
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_market)).setOnClickListener(v -> host.showScreen(new PacksController(host)));
            TouchFeedback.addTouchFeedback(draftButton2).setOnClickListener(v -> host.showScreen(new DraftMenuPresenter(host)));
            // As in the other branch, draftButton ends visible and draftButton2 hidden, so in
            // either tier the first draft tile is the one shown.
            draftButton2.setVisibility(View.GONE);
            draftButton.setVisibility(View.VISIBLE);
        }

        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_my_cards)).setOnClickListener(v -> host.showScreen(new CardListProvider(host)));

        refreshClubAndPacks();
    }

    /**
     * Can be called again on its own; it rebinds every view it touches and clears any card slot it
     * cannot fill.
     */
    public void refreshClubAndPacks() {
        UiHelper uiHelper = new UiHelper(activity);
        int prefClubId = host.getOpenPackComponent().getClubsManager().getBadgeConv();
        ImageView myClubIcon = rootView.findViewById(R.id.my_club_image);
        // The badge is set as the view's background, so an image resource set in setUpContent
        // draws on top of it.
        myClubIcon.setBackground(uiHelper.getHerbDrawable(prefClubId));

        SquadManager squadManager = host.getOpenPackComponent().getInventory();
        CardRepository mainList = host.getOpenPackComponent().getTeams();
        List<PackEntry> cards = squadManager.getBestLineup().entries;

        // Variable names and view ids cross: player1 holds season_player2, the middle slot, and
        // player2 holds season_player1. Lineup entry 0 therefore lands in the middle and entry 1
        // on the left, the same layout as the offline menu's reward row.
        ViewGroup player2 = rootView.findViewById(R.id.season_player1);
        ViewGroup player1 = rootView.findViewById(R.id.season_player2);
        ViewGroup player3 = rootView.findViewById(R.id.season_player3);

        // A slot is bound only when the lineup has that many entries; otherwise it is cleared to a
        // placeholder. With a single entry, the middle shows it, the left is cleared to silver and
        // the right to bronze.
        if (cards.size() > 0) {
            CardViewBinder.bindSbCardFromRecord(host, ((PackEntry) squadManager.getBestLineup().entries.get(0)).slot, player1);
        } else {
            CardViewBinder.clearCard(activity, CardType.RARE_GOLD, player1);
        }

        if (cards.size() > 1) {
            CardViewBinder.bindSbCardFromRecord(host, ((PackEntry) squadManager.getBestLineup().entries.get(1)).slot, player2);
        } else {
            CardViewBinder.clearCard(activity, CardType.RARE_SILVER, player2);
        }

        if (cards.size() > 2) {
            CardViewBinder.bindSbCardFromRecord(host, ((PackEntry) squadManager.getBestLineup().entries.get(2)).slot, player3);
        } else {
            CardViewBinder.clearCard(activity, CardType.RARE_BRONZE, player3);
        }

        ImageView pack1 = rootView.findViewById(R.id.pack1);
        ImageView pack2 = rootView.findViewById(R.id.pack2);
        ImageView pack3 = rootView.findViewById(R.id.pack3);
        ImageView myPack = rootView.findViewById(R.id.my_pack);

        IndexedList cardIndexedList = host.getOpenPackComponent().getDataManager();
        List<PackConfig> packs = PackCatalog.buildPacks();
        List<Integer> allPacks = new ArrayList<>();
        // A pack config's count field is passed to setImageResource, so it serves as a drawable
        // resource id, here and for the owned pack below. A catalog like [ad, x, x, premium, y, z]
        // yields [x, y, z] after six steps. The catalog must hold at least three distinct
        // qualifying images, or packs.get throws IndexOutOfBoundsException.
        int i = 0;
        // first three distinct pack images that are neither ad nor premium packs
        while (allPacks.size() < 3) {
            PackConfig packConfig = packs.get(i);
            int draw = packConfig.count;
            if (!packConfig.adsPack && !packConfig.premium && !allPacks.contains(draw)) {
                allPacks.add(draw);
            }
            i++;
        }

        AppManager appManager = host.getOpenPackComponent();
        List<CollectionEntry> presentedCards = new ArrayList<>();
        IndexedList pi = appManager.getDataManager();

        // the most expensive pack the player owns
        int maxPrice = 0;
        // Each case record is resolved to its pack config by case code. Only a strictly higher
        // price replaces the current pick, so ties keep the earliest record and packs priced 0 or
        // less are never chosen. Prices 500, 1200, 1200 pick the second record; an empty list
        // leaves adPack null.
        List<? extends CaseRecord> ads = appManager.getAds().listCases();
        CollectionEntry adPack = null;
        for (CaseRecord ad : ads) {
            CollectionEntry collectionEntry = new CollectionEntry();
            collectionEntry.card = (PackConfig) pi.getByKey(ad.caseCode);
            collectionEntry.itemId = ad.wins;
            collectionEntry.copies = ad.count;

            if (collectionEntry.card.getPrice() > maxPrice) {
                maxPrice = collectionEntry.card.getPrice();
                adPack = collectionEntry;
            }
        }

        // Premium users see the three catalog images and the owned top pack, falling back to the
        // gold pack image when none was picked; others see one fixed image in the my-pack slot.
        if (host.isPremium()) {
            pack1.setImageResource(allPacks.get(0));
            pack2.setImageResource(allPacks.get(1));
            pack3.setImageResource(allPacks.get(2));
            if (adPack != null) {
                myPack.setImageResource(adPack.card.count);
            } else {
                myPack.setImageResource(R.drawable.pack_gold);
            }
        } else {
            myPack.setImageResource(R.drawable.pack_portugaldoge);
        }
    }
}
