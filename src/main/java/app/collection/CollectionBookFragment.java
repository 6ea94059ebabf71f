/*
 * Shows one collection book: a grid of the cards that match a single filter, a line with
 * owned/total progress, a toggle that hides owned cards, and a rewards button for card-type books.
 * setUpContent reads the filter and sets the title, then calls populateGrid, which gets entries
 * from buildData through loadCards, sorts them and opens a market dialog on tap. A buy raises the
 * entry's count, redraws the grid, recomputes progress and refreshes the rewards button. A claimed
 * reward is marked by storing the card type's name in CardTypeStore.
 */
package app.collection;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.game.BaseFragment;
import app.game.FullScreenDialogFragment;
import app.game.MainActivity;
import app.packs2.SquadManager;
import app.market.MarketController;
import app.cards2.CardMarketItem;
import app.model.League;
import app.model.PlayerCard;
import rewards.CardItem;
import rewards.Reward;
import app.util.Counter;
import app.util.UiHelper;
import app.career.LabelPair;
import cardtypes.CardTypeStore;

public class CollectionBookFragment extends BaseFragment {

    /**
     * Chosen in setUpContent from whichever filter field is set, then reused as the label of the
     * progress text.
     */
    String title;
    /**
     * Assigned in setUpContent; buildData and the rewards code read it, so neither may run before
     * setUpContent.
     */
    private CollectionFilter filter;
    private CollectionBookSource source;
    private View rewardsButton;
    private View allCardsView;
    /**
     * When false, buildData leaves owned cards out of the grid but still counts them in the
     * totals; the all-cards toggle flips it.
     */
    private boolean showOwned = true;

    /**
     * Counts cover every card that passed the filter, while entries may leave out owned cards.
     */
    private static class CollectionData {
        int ownedCount;
        int totalCount;
        List<CollectionEntry> entries;
    }

    /**
     * Pairs each matching card with its owned count from a fresh Counter. The owned tally is taken
     * before the showOwned skip, so hiding owned cards never changes the progress numbers.
     * Example: five matching cards, two owned, showOwned false give totalCount 5, ownedCount 2 and
     * three entries.
     */
    private CollectionData buildData() {
        List<CollectionEntry> entries = new ArrayList();

        int totalCount = 0;
        int ownedCount = 0;

        Counter ownedCounts = source.getOwnedCounts();

        for (PlayerCard playerCard : source.getCards()) {

            int count = ownedCounts.getCount(playerCard.cardId);

            // In the else-if chain below, a card passes when it matches any criterion that is set,
            // and every card passes when none is set.
            boolean passed = false;

            if (filter.cardId != null && filter.cardId == playerCard.formNumber) {
                passed = true;
            } else if (filter.setId != null && filter.setId == playerCard.leagueId && (filter.special == playerCard.male || filter.setId == 112658)) {
                passed = true;
            }
            else if(filter.name != null && filter.name.equals(playerCard.position)) {
               passed = true;
            } else if(filter.number != null && filter.number == playerCard.rating) {
            passed = true;
            } else if (filter.cardType != null && filter.cardType == playerCard.cardType) {
                passed = true;
            } else if (filter.cardId == null && filter.setId == null && filter.cardType == null && filter.number == null && filter.name == null) {
                passed = true;

            }

            if (passed) {
                totalCount++;

                if (count != 0) {
                    ownedCount++;
                }

                // This skip comes after both counts are raised, so owned cards stay in the totals
                // but leave the grid.
                if(!showOwned && count != 0) {
                    continue;
                }

                CollectionEntry e = new CollectionEntry();
                e.card = playerCard;
                e.count = count;

                entries.add(e);
            }
        }

        CollectionData data = new CollectionData();
        data.ownedCount = ownedCount;
        data.totalCount = totalCount;
        data.entries = entries;

        return data;

    }

    /**
     * A null field is ignored both by buildData and by the title choice; special cannot be null
     * and matters only together with setId.
     */
    public static class CollectionFilter {
        Integer setId;
        Integer cardId;
        Integer number;
        String name;

        boolean special;
        CardType cardType;
    }


    /**
     * The source lives in a plain field, so every method that reads it relies on the fragment
     * having been built here.
     */
    public static CollectionBookFragment newInstance(CollectionBookSource source) {
        CollectionBookFragment fragment = new CollectionBookFragment();
        fragment.source = source;

        return fragment;
    }

    /**
     * Hides the toggle when nothing or everything matching is owned, and writes the progress line
     * over the title in the info view. After a buy it is called only for these effects, and its
     * result is not used then.
     */
    private List<CollectionEntry> loadCards() {
        CollectionData data = buildData();

        if (data.ownedCount == 0 || data.totalCount == data.ownedCount) {

            allCardsView.setVisibility(View.GONE);
        }

        TextView infoText = (TextView) rootView.findViewById(R.id.info);
        setProgressText(infoText, data.ownedCount, data.totalCount, title);

        return data.entries;

    }

    /**
     * Hides the button unless a card-type filter matched at least one card. A type whose name is
     * already in CardTypeStore gets the "on" style and a tap only shows a toast; other types open
     * the rewards dialog. The claimable flag comes from this call's counts, so the method is run
     * again after the owned count changes.
     */
    private void updateRewardsButton() {

        CollectionData collectionData = buildData();
        CardTypeStore cardTypeStore = new CardTypeStore(activity);

        if (filter.cardType == null || collectionData.totalCount < 1) {
            rewardsButton.setVisibility(View.GONE);

        } else {

            rewardsButton.setVisibility(View.VISIBLE);

            if (cardTypeStore.getCardTypes().contains(filter.cardType.name())) {
                //already granted
                rewardsButton.setBackgroundResource(R.drawable.filter_on);
                ImageView rewardsIcon = rootView.findViewById(R.id.icon_rewards);
                rewardsIcon.setColorFilter(Color.BLACK);

                rewardsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity activity2 = (MainActivity) activity;
                        activity2.showToast(activity.getString(R.string.reward_already_granted));
                    }
                });

            } else {
                rewardsButton.setBackgroundResource(R.drawable.filter_off);
                ImageView rewardsIcon = rootView.findViewById(R.id.icon_rewards);
                rewardsIcon.setColorFilter(Color.WHITE);

                rewardsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Claimable only when every matching card is owned; each reward is wrapped
                        // as a CardItem.
                        showRewardsDialog(filter.cardType.getRewards().stream().<Reward>map(CardItem::new).collect(Collectors.toList()), collectionData.ownedCount >= collectionData.totalCount, filter.cardType);
                    }
                });

            }
        }
    }

    /**
     * Works in tenths of a percent with integer math and prints the decimal only when it is
     * non-zero: 7 of 9 gives 7000/9 = 777, shown as 77.7%; 3 of 3 gives 1000, shown as 100%. A
     * zero total counts as complete.
     */
    public static void setProgressText(TextView infoText, int ownedCount, int totalCount, String name) {

        int percent;

        if (totalCount != 0) {
            percent = ownedCount * 1000 / totalCount;
        } else {
            percent = 1000;
        }

        int d = percent % 10;

        if (d == 0) {
            infoText.setText(name + " (" + percent / 10 + "%)");
        } else {
            infoText.setText(name + " (" + percent / 10 + "." + d + "%)");
        }

    }

    /**
     * The click listener indexes the same sorted list that the adapter shows, so the two stay in
     * the same order.
     */
    public void populateGrid() {
        GridView gridView = (GridView) rootView.findViewById(R.id.gridview);
        final List<CollectionEntry> cards = loadCards();
        Collections.sort(cards, new CardComparator());

        if (gridView != null) {
            UiHelper.setGridColumns(activity, gridView);

            gridView.setAdapter(new CardAdapter(cards, activity, source.getSetCatalog(), gridView
            ));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView parent, final View view, final int position, long id) {

                    final CollectionEntry entry = cards.get(position);

                    showCardDialog(entry.card, new MarketController.OnBuyDone() {
                        @Override
                        public void onResult(boolean bought) {
                            // The shared entry object is updated in place so that the adapter
                            // redraw shows the new count.
                            if (bought) {
                                view.setAlpha(1);
                                entry.count++;
                                ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
                                // Refreshes only the progress line and the toggle; the grid keeps
                                // its current list.
                                loadCards();

                                if (filter.cardType != null && filter.cardType.hasReward()) {
                                    updateRewardsButton();
                                }

                            }
                        }
                    });


                }
            });
        }
    }

    /**
     * buyDone receives only true from this path, through the market item's purchase callback.
     */
    public void showCardDialog(PlayerCard card, MarketController.OnBuyDone buyDone) {
        final CardMarketItem marketItem = new CardMarketItem((MainActivity) activity, card,
                () -> buyDone.onResult(true));
        marketItem.setListed(true);
        marketItem.setPending(true);
        marketItem.setFavouriteFlag(true);

        FullScreenDialogFragment.show(marketItem, this);
    }

    /**
     * Only the first three rewards get a visible slot and unused slots are hidden, but a claim
     * grants every reward in the list.
     */
    public void showRewardsDialog(final List<Reward> rewards, boolean claimable, final CardType cardType) {
        int[] ids = {R.id.reward1, R.id.reward2, R.id.reward3};
        showOverlay(new app.ui2.FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(ViewGroup container, final app.ui2.FullScreenDialogFragment dialog) {

                View v = LayoutInflater.from((MainActivity) activity).inflate(R.layout.dialog_reward_collection_book, container, false);

                Button okButton = v.findViewById(R.id.buttons_container).findViewById(R.id.ok_button);

                if (claimable) {
                    okButton.setText(R.string.claim);
                } else {
                    okButton.setText(R.string.ok);
                }

                for (int i = 0; i < ids.length; i++) {
                    ViewGroup container1 = v.findViewById(ids[i]);

                    if (i < rewards.size()) {
                        Reward reward = rewards.get(i);

                        reward.bindView((MainActivity) activity, container1, true);
                        container1.setVisibility(View.VISIBLE);
                    } else {
                        container1.setVisibility(View.GONE);
                    }
                }

                final CardTypeStore cardTypeStore = new CardTypeStore(activity);

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The store is checked again at tap time so a type that is already
                        // recorded is not granted twice; the name is stored before the grants,
                        // then the button switches to its granted look.
                        if (claimable && !cardTypeStore.getCardTypes().contains(filter.cardType.name())) {
                            ((MainActivity) activity).showToast(activity.getString(R.string.reward_added));

                            CardTypeStore cardTypeStore = new CardTypeStore(activity);

                            cardTypeStore.addCardType(cardType.name());

                            for (int i = 0; i < rewards.size(); i++) {
                                rewards.get(i).grant((MainActivity) activity);
                            }

                            updateRewardsButton();
                        }

                        dialog.dismiss();
                    }
                });

                return v;
            }
        });
    }


    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.collection_book_layout, container, false);
    }


    /**
     * The title comes from the first set field in the order setId, cardId, cardType, name, number;
     * a name is shown as its matching position label if one exists. allCardsView is looked up
     * before populateGrid because loadCards changes its visibility.
     */
    @Override
    public void setUpContent() {
        filter = source.getFilter();

        UiHelper uiHelper = new UiHelper(activity);


        if (filter.setId != null) {
            title = source.getCardName(filter.setId);
        } else if (filter.cardId != null) {
            League teamData = source.getSetInfo(filter.cardId);
            title = uiHelper.getStringOrThrow(teamData.shortName);
        } else if (filter.cardType != null) {
            title = filter.cardType.getName();
        } else if (filter.name != null) {
            List<LabelPair> positions = SquadManager.positionLabels(activity);

            LabelPair other = null;

            for (LabelPair labelPair : positions) {
                if (labelPair.first.equals(filter.name)) {
                    other = labelPair;
                    break;
                }
            }

            if (other != null) {
                title = other.second;
            } else {
                title = filter.name;
            }
        } else if(filter.number != null) {
            title = String.valueOf(filter.number);
        } else {
            title = activity.getString(R.string.all_cards);
        }

        TextView title1 = rootView.findViewById(R.id.info);
        title1.setText(title);

        allCardsView = rootView.findViewById(R.id.all_cards);

        final ImageView icon = (ImageView) rootView.findViewById(R.id.icon);

        populateGrid();

        allCardsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOwned = !showOwned;

                icon.setImageResource(showOwned? R.drawable.menu_icon_2: R.drawable.menu_icon_2_filled_white);

                populateGrid();
            }
        });

        rewardsButton = rootView.findViewById(R.id.rewards_button);

        // Shown only for card types that have a reward; updateRewardsButton may still hide it when
        // no card matched.
        if (filter.cardType == null || !filter.cardType.hasReward()) {
            rewardsButton.setVisibility(View.GONE);
        } else {
            updateRewardsButton();
        }

    }


    /**
     * buildData calls getCards and getOwnedCounts on every pass, so each rebuild sees what they
     * return at that moment.
     */
    public interface CollectionBookSource {

        SquadManager getSetCatalog();

        CollectionFilter getFilter();

        League getSetInfo(Integer cardId);


        String getCardName(Integer setId);

        List<PlayerCard> getCards();

        Counter getOwnedCounts();
    }

}
