/*
 * Builds the offline menu screen. createContentView inflates the layout and captures the hosting
 * MainActivity, then setUpContent sends each tile's click to host.showScreen. Premium and
 * non-premium users get different destinations, artwork and labels on the same tiles. Two card
 * rows are filled: a fixed trio looked up by id, and up to three cards taken from the card rewards
 * of the team builder's challenges.
 */
package app.menu;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.packs.PackCategory;
import app.packs.PackPresenter;
import app.sbc.SbcChallenge;
import app.sbc.SbcPresenter;
import app.season.SeasonsPresenterImpl;
import app.birthdays.CalendarSource;
import evolutions.EvolutionsPresenter;
import app.squad.PlayLineupFlow;
import app.tournament.TournamentPage;
import app.ui.TouchFeedback;
import app.model.CardRepository;
import app.model.PlayerCard;
import app.packs2.SquadManager;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.solvenix.smoqgames27.lighting.LightingRoundPresenter;
import com.solvenix.smoqgames27.sbc.SBCSubType;
import com.smoqgames.smoq27.R;

import rewards.CardReward;
import rewards.Reward;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OfflineMenuFragment extends BaseFragment {
    /**
     * Captured in createContentView and dereferenced by every other method and click handler, so
     * these depend on that call having run first.
     */
    private MainActivity host;

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        this.host = (MainActivity) getActivity();
        return (ViewGroup) layoutInflater.inflate(R.layout.offline_menu_layout, container, false);
    }

    @Override
    protected void setUpContent() {
        // Both branches set listeners on the same three tiles (sbc, totw, draft challenges), so
        // the premium flag picks each tile's single destination.
        if (host.isPremium()) {
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_sbc)).setOnClickListener(v -> host.showScreen(new SbcPresenter(host, SBCSubType.OTHERS, null)));
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_totw)).setOnClickListener(v -> host.showScreen(new SeasonsPresenterImpl(host)));
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_draft_challenges)).setOnClickListener(v -> host.showScreen(new LightingRoundPresenter(host)));
        } else {
            // Non-premium users also get two tile images and the sbc label replaced, alongside the
            // lineup, birthday calendar and nation-pack destinations.
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_totw)).setOnClickListener(v -> host.showScreen(new PlayLineupFlow(host)));
            ImageView evosImageView = (ImageView) rootView.findViewById(R.id.evos_image);
            evosImageView.setImageResource(R.drawable.see_invitations_friendly_match);
            ImageView challengesImageView = (ImageView) rootView.findViewById(R.id.image_draft_challenges);
            challengesImageView.setImageResource(R.drawable.ach_lightning_ultra);
            TextView sbcTextView = (TextView) rootView.findViewById(R.id.menu_dbc_text_view);
            sbcTextView.setText(R.string.calendar_birthdays);
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_sbc)).setOnClickListener(v -> host.showScreen(new CalendarSource(host)));
            TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_draft_challenges)).setOnClickListener(v -> host.showScreen(new PackPresenter(host, PackCategory.NATION_PACK, R.string.menu_nation_packs2)));
        }
        // Wired after the branch, so these two tiles behave the same for every user.
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_evolutions)).setOnClickListener(v -> host.showScreen(new EvolutionsPresenter(host)));
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.menu_tournaments)).setOnClickListener(v -> openTournamentsOrLogin());

        refreshSeasonPlayers();

        SquadManager squadManager = host.getOpenPackComponent().getInventory();
        CardRepository mainList = host.getOpenPackComponent().getTeams();

        // Fixed card ids looked up in the card repository, each bound in turn to one of the three
        // totw slots.
        int p1 = 360876;
        int p2 = 321186;
        int p3 = 321182;

        PlayerCard playerCard = mainList.getCard(p1);
        CardViewBinder.bindSbCardForPlayer(host, squadManager, playerCard, (ViewGroup) rootView.findViewById(R.id.totw_player1));

        PlayerCard playerCard2 = mainList.getCard(p2);
        CardViewBinder.bindSbCardForPlayer(host, squadManager, playerCard2, (ViewGroup) rootView.findViewById(R.id.totw_player2));

        PlayerCard playerCard3 = mainList.getCard(p3);
        CardViewBinder.bindSbCardForPlayer(host, squadManager, playerCard3, (ViewGroup) rootView.findViewById(R.id.totw_player3));
    }

    /**
     * Rewards of any type other than CardReward are skipped, and card order follows whatever order
     * the map's values() yields. Unfilled slots are cleared to a placeholder, so calling this
     * again does not leave an earlier card showing. For example, two card rewards plus one other
     * reward fill the middle and left slots and clear the right one to bronze.
     */
    public void refreshSeasonPlayers() {
        Map<?, SbcChallenge> challengeMap = host.getOpenPackComponent().getTeamBuilder().getChallenges();

        ViewGroup player1 = rootView.findViewById(R.id.season_player1);
        ViewGroup player2 = rootView.findViewById(R.id.season_player2);
        ViewGroup player3 = rootView.findViewById(R.id.season_player3);

        SquadManager squadManager = host.getOpenPackComponent().getInventory();
        CardRepository mainList = host.getOpenPackComponent().getTeams();
        List<PlayerCard> cards = new ArrayList<>();

        for (SbcChallenge sbcChallenge : challengeMap.values()) {
            Reward reward = sbcChallenge.reward;
            if (reward instanceof CardReward) {
                PlayerCard playerCard = mainList.getCard(((CardReward) reward).getCardId());
                cards.add(playerCard);
            }
        }

        Iterator<PlayerCard> iterator = cards.iterator();

        // Each pull is guarded by hasNext, so fewer than three rewards leave the later cards null
        // instead of throwing; a null returned by getCard ends in the clear branch the same way.
        PlayerCard p1card = iterator.hasNext() ? iterator.next() : null;
        PlayerCard p2card = iterator.hasNext() ? iterator.next() : null;
        PlayerCard p3card = iterator.hasNext() ? iterator.next() : null;

        // the first reward card goes to the middle slot, the second to the first slot
        if (p1card != null) {
            CardViewBinder.bindSbCardForPlayer(host, squadManager, p1card, player2);
        } else {
            // Placeholder rarity is fixed per slot: silver in the middle, gold on the left, bronze
            // on the right.
            CardViewBinder.clearCard(activity, CardType.RARE_SILVER, player2);
        }

        if (p2card != null) {
            CardViewBinder.bindSbCardForPlayer(host, squadManager, p2card, player1);
        } else {
            CardViewBinder.clearCard(activity, CardType.RARE_GOLD, player1);
        }

        if (p3card != null) {
            CardViewBinder.bindSbCardForPlayer(host, squadManager, p3card, player3);
        } else {
            CardViewBinder.clearCard(activity, CardType.RARE_BRONZE, player3);
        }
    }

    /**
     * When not signed in it only starts sign-in; this method does not open the tournament page
     * after sign-in completes.
     */
    private void openTournamentsOrLogin() {
        if (host.isSignedIn()) {
            host.showScreen(new TournamentPage(host));
        } else {
            host.signIn();
        }
    }
}
