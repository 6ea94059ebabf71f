/*
 * Sets up the online menu page. It has tiles for penalties, champions, clans, market, trade and
 * the season objective, each opening a screen through the host activity, plus a card slot showing
 * the squad manager's selected card. Premium and non-premium hosts get different screens behind
 * the penalties, champions and clans tiles. updateSeasonPlayer runs at the end of setup and again
 * through refreshSeasonPlayer.
 */
package app.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.market.MarketMenuPageFactory;
import app.model.PlayerCard;
import app.packs2.SquadManager;
import app.penalties.MenuController;
import app.squad.PlayLineupFlow;
import app.trade.ExchangesController;
import app.ui.TouchFeedback;

import com.solvenix.smoqgames27.champions.ChampionsPresenter;
import com.solvenix.smoqgames27.champions.ChampionsRanksFragment;
import com.solvenix.smoqgames27.clans.ClanLeaguePresenter;
import com.solvenix.smoqgames27.clans.ClanStartController;
import com.smoqgames.smoq27.R;

public class OnlineMenuFragment extends BaseFragment {

    /**
     * Set in createContentView; every listener and updateSeasonPlayer reads it.
     */
    private MainActivity host;

    /**
     * Shows the selected card in the slot, or the empty-card image when nothing is selected. For
     * non-premium hosts the empty-card image is hidden afterwards, so with no selection they see
     * neither view.
     */
    private void updateSeasonPlayer() {
        SquadManager squadManager = host.getOpenPackComponent().getInventory();

        ViewGroup seasonObjectivesPlayer2 = (ViewGroup) rootView.findViewById(R.id.season_player2);

        ImageView renraNexImage = (ImageView) rootView.findViewById(R.id.pro_player_empty_card);
        if (squadManager.isSelectionEmpty()) {
            seasonObjectivesPlayer2.setVisibility(View.GONE);
            renraNexImage.setVisibility(View.VISIBLE);
        } else {
            PlayerCard selectedCard = squadManager.getSelectedCard();
            // The same season_player2 view is looked up again here; it is the one whose visibility
            // is set just below.
            CardViewBinder.bindSbCardForPlayer(host, squadManager, selectedCard, (ViewGroup) rootView.findViewById(R.id.season_player2));
            seasonObjectivesPlayer2.setVisibility(View.VISIBLE);
            renraNexImage.setVisibility(View.GONE);

        }
        if (!host.isPremium()) {
            rootView.findViewById(R.id.pro_player_empty_card).setVisibility(View.GONE);
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup root) {
        // host is set here, before setUpContent and updateSeasonPlayer read it.
        host = (MainActivity) getActivity();
        ViewGroup rootView = (ViewGroup) layoutInflater.inflate(R.layout.online_menu_layout, root, false);
        return rootView;
    }

    @Override
    protected void setUpContent() {
        // Premium: penalties opens MenuController, champions requires sign-in and clans opens
        // ClanStartController. Non-premium: penalties opens PlayLineupFlow, champions opens the
        // ranks screen and gets the flags image, and clans opens ClanLeaguePresenter.
        if (host.isPremium()) {
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_penalties)).setOnClickListener(view -> {
                host.showScreen(new MenuController(host));
            });
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_champions)).setOnClickListener(view -> {
                openChampions();
            });
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_clans)).setOnClickListener(view -> {
                openClans();
            });
        } else {
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_penalties)).setOnClickListener(view -> {
                host.showScreen(new PlayLineupFlow(host));
            });
            ImageView championsImage = (ImageView) rootView.findViewById(R.id.champions_image);
            championsImage.setImageResource(R.drawable.coll_flags);

            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_clans)).setOnClickListener(view -> {
                host.showScreen(new ClanLeaguePresenter(host));
            });
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_champions)).setOnClickListener(view -> {
                host.showScreen(new ChampionsRanksFragment(host));
            });
        }

        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_market)).setOnClickListener(view -> {
            host.showScreen(new MarketMenuPageFactory(host));
        });
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_trade)).setOnClickListener((view) -> {
            int packCount = host.getProfile().getOpenedPackCount();
            // trading needs at least 20 opened packs
            if (packCount < 20) {
                // Example: with 13 packs opened, the message is formatted with 20 and 7; from 20
                // packs on, the exchanges screen opens.
                showMessage(host.getString(R.string.trade_packs_to_open, 20, 20 - packCount));
            } else {
                host.showScreen(new ExchangesController(host));
            }

        });

        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_seasons_objectives2)).setOnClickListener((view) -> {
            host.showRenraNexScreen();
        });

        // Runs after the tile listeners are set, so the slot reflects the current selection when
        // setup ends.
        updateSeasonPlayer();

    }

    /**
     * Public entry that reruns updateSeasonPlayer so the slot can be refreshed from outside this
     * class.
     */
    public void refreshSeasonPlayer() {
        updateSeasonPlayer();
    }
    private void openClans() {
        host.showScreen(new ClanStartController(host));
    }

    /**
     * Champions opens only for signed-in users; otherwise the sign-in prompt is shown and no
     * screen opens.
     */
    private void openChampions() {
        if (host.isSignedIn()) {
            host.showScreen(new ChampionsPresenter(host));
        } else {
            host.showSignInPrompt();
        }
    }
}
