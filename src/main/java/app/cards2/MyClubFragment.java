/*
 * Builds the club screen: badge image, kit picture, the three highest-rated squad cards, and tiles
 * that open the kit, badge, lineup and stadium screens. All club data comes from the ClubCallbacks
 * given to newInstance. createContentView stores the activity and inflates the layout.
 * setUpContent then finds views in rootView and binds them, so it relies on that inflated layout.
 * The static showKit helpers fall back to KitLoader.defaultKit() when no custom kit is given.
 */
package app.cards2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smoqgames.smoq27.R;
import com.solvenix.smoqgames27.gamemodel.CardType;
import com.solvenix.smoqgames27.kitcreator.CustomKit;
import com.solvenix.smoqgames27.match.StadiumController;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.kit.ui.CustomKitFragment;
import app.kit.ui.KitListPresenter;
import app.kit.ui.KitLoader;
import app.model.CardView;
import app.packs2.BadgeController;
import app.packs2.BadgesFragment;
import app.squad.PlayLineupFlow;
import app.squad.Squad;
import app.ui.TouchFeedback;
import app.util.UiHelper;

public class MyClubFragment extends BaseFragment {

    private MainActivity mainActivity;
    private ClubCallbacks callbacks;
    private UiHelper uiHelper;

    private ViewGroup kitContainer;
    private ImageView badgeView;
    private View bestSquadButton;

    /**
     * callbacks is only assigned here, so a fragment made any other way has null callbacks and
     * setUpContent would fail on them.
     */
    public static MyClubFragment newInstance(ClubCallbacks callbacks) {
        final MyClubFragment fragment = new MyClubFragment();
        fragment.callbacks = callbacks;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Kept as MainActivity because later navigation and card binding need its methods.
        mainActivity = (MainActivity) getActivity();

        return (ViewGroup) inflater.inflate(
                R.layout.fragment_my_club_new,
                parent,
                false
        );
    }

    @Override
    protected void setUpContent() {
        uiHelper = new UiHelper(activity);

        badgeView = rootView.findViewById(R.id.badge_img);
        kitContainer = rootView.findViewById(R.id.kit_img);
        bestSquadButton = rootView.findViewById(R.id.leaderboard_best_squad);

        bestSquadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callbacks.onBestSquadClicked();
            }
        });

        // Badge and kit are read from the callbacks once, at setup.
        setBadgeImage(callbacks.getBadgeId());
        showKit(callbacks.getKit(), kitContainer, mainActivity);

        // Navigation buttons
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.kit))
                .setOnClickListener(v -> mainActivity.showScreen(new KitListPresenter(mainActivity)));

        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.badge))
                .setOnClickListener(v -> mainActivity.showScreen(new BadgeController(mainActivity, BadgesFragment.ListMode.CLUBS)));

        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.squad))
                .setOnClickListener(v -> mainActivity.showScreen(new PlayLineupFlow(mainActivity)));

        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.stadium))
                .setOnClickListener(v -> mainActivity.showScreen(new StadiumController(mainActivity)));

        showBestSquad();
    }

    private void setBadgeImage(int badgeId) {
        badgeView.setImageDrawable(uiHelper.getHerbDrawable(badgeId));
    }

    /**
     * Callable again after setup to rebind the three slots from the current squad.
     * Collections.sort is stable, so players with equal ratings keep the order getNonNullPlayers
     * gave them.
     */
    public void showBestSquad() {
        List<CardView> players = callbacks.getSquad().getNonNullPlayers();

        // Highest rating first
        Collections.sort(players, new Comparator<CardView>() {
            public int compareCards(CardView o1, CardView o2) {
                if (o1.getRating() < o2.getRating()) {
                    return 1;
                }
                if (o1.getRating() == o2.getRating()) {
                    return 0;
                }
                return -1;
            }

            @Override
            public int compare(CardView o1, CardView o2) {
                return compareCards(o1, o2);
            }
        });

        ViewGroup player1 = rootView.findViewById(R.id.player1);
        ViewGroup player2 = rootView.findViewById(R.id.player2);
        ViewGroup player3 = rootView.findViewById(R.id.player3);

        // The best card is shown in the middle slot
        if (players.size() > 0) {
            CardViewBinder.bindSbCard(mainActivity, players.get(0), player2, false);
        } else {
            CardViewBinder.clearCard(activity, CardType.RARE_GOLD, player2);
        }

        // With two players rated 85 and 80, 85 goes to the middle, 80 to the left, and the right
        // slot is cleared with a bronze placeholder; gold and silver placeholders cover the middle
        // and left slots when fewer players exist.
        if (players.size() > 1) {
            CardViewBinder.bindSbCard(mainActivity, players.get(1), player1, false);
        } else {
            CardViewBinder.clearCard(activity, CardType.RARE_SILVER, player1);
        }

        if (players.size() > 2) {
            CardViewBinder.bindSbCard(mainActivity, players.get(2), player3, false);
        } else {
            CardViewBinder.clearCard(activity, CardType.RARE_BRONZE, player3);
        }
    }

    /**
     * Draws the kit with the given badge id, using the default kit when customKit is null.
     */
    public static void showKitInGroup(CustomKit customKit, ViewGroup viewGroup, MainActivity activity, int badgeId) {
        if (customKit != null) {
            CustomKitFragment.showKitWithDefaultBadge(customKit, viewGroup, activity, badgeId);
        } else {
            CustomKitFragment.showKitWithDefaultBadge(KitLoader.defaultKit(), viewGroup, activity, badgeId);
        }
    }

    /**
     * Same null fallback as showKitInGroup, but draws the kit with its icon and no badge id.
     */
    public static void showKit(CustomKit customKit, ViewGroup viewGroup, MainActivity activity) {
        if (customKit != null) {
            CustomKitFragment.showKitWithIcon(customKit, viewGroup, activity);
        } else {
            CustomKitFragment.showKitWithIcon(KitLoader.defaultKit(), viewGroup, activity);
        }
    }

    /**
     * Supplied by the host of this fragment, which provides the badge, squad and kit and handles
     * the best-squad button.
     */
    public interface ClubCallbacks {
        int getBadgeId();
        Squad getSquad();
        CustomKit getKit();
        void onBestSquadClicked();
    }
}
