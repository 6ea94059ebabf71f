/*
 * Shows the cards and items from an opened pack and the actions that follow it: selling, saving,
 * opening the next pack or leaving. All data and navigation go through the SquadHost set by
 * setPresenter, which setUpContent reads at once, so it must be set before the content is built.
 * setUpContent reads the pack summary once and picks either the nine-slot panel or a three-column
 * RecyclerView by entry count. refreshPackView then creates the matching SlotView, binds the
 * buttons and schedules the slide-in. Selling hides slots through the SlotView and reports the
 * earned total to the presenter.
 */
package app.packs2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cards2.BadgeCardItem;
import app.cards2.CardMarketItem;
import app.game.BaseFragment;
import app.game.FullScreenDialogFragment;
import app.game.MainActivity;
import app.game.MultiSellFragment;
import app.lineup.LineupStatus;
import app.ui2.ToastMessage;
import app.util.AnimationHelper;
import app.util.SafetyReporter;
import app.util.UiHelper;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

public class ShowPackFragment extends BaseFragment {
    /**
     * View ids of the panel's nine slots, three per row; translation and animation walk them row
     * by row.
     */
    private static final int[] cardIdsRow1;
    private static final int[] cardIdsRow2;
    private static final int[] cardIdsRow3;
    /**
     * Either PackSlotViews or PackListController, recreated on each refreshPackView to match
     * hasManyCards.
     */
    private SlotView cardAdapter;
    private Button chooseStarterButton;
    private TextView coinsView;
    private Button goToCardsButton;
    private Button goToMyPacksButton;
    private Button nextPackButton;
    private View nextPackAdsImage;
    private LineupStatus packResult;
    private SquadHost presenter;
    private RecyclerView cardList;
    private ViewGroup packPanel;
    private Button saveAllButton;
    private Button sellAllButton;
    private Button sellDupsButton;
    /**
     * Set from presenter.isEmpty() once in setUpContent; decides which navigation buttons
     * updateButtons shows.
     */
    private boolean showMyPacks;
    /**
     * Blocks repeated next-pack taps; cleared only when a purchase is refused.
     */
    private boolean purchaseInProgress;

    static {
        cardIdsRow1 = new int[]{R.id.card1, R.id.card2, R.id.card3};
        cardIdsRow2 = new int[]{R.id.card4, R.id.card5, R.id.card6};
        cardIdsRow3 = new int[]{R.id.card7, R.id.card8, R.id.card9};
    }

    /**
     * Sells every eligible entry in one tap. n advances for every entry, sold or not, so it stays
     * equal to the slot index the SlotView uses. hideSlot is the last test in the condition, so
     * only entries that pass the flag checks get hidden, and an entry is sold only when hideSlot
     * returns true.
     */
    private void bindSellButton(final Button button, final SlotView slotView, final boolean excludeFlagged) {
        button.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public void onClick(final View view) {
                int total = 0;
                int n = 0;
                for (final PackEntry packEntry : (List<PackEntry>) ShowPackFragment.this.packResult.entries) {
                    if ((!excludeFlagged || !packEntry.flagE) && !packEntry.isSlotFlagged() && !packEntry.isReady() && slotView.hideSlot(n, false)) {
                        // Scores are summed before the total is passed on; three sold entries
                        // scoring 100, 150 and 250 give selectIndex and playSellSound a total of
                        // 500.
                        total += packEntry.getScore(ShowPackFragment.this.presenter.getCardPool().getLimits());
                        ShowPackFragment.this.presenter.addEntry(packEntry);
                    }
                    ++n;
                }
                // After the loop the slots are cleared and the sell and save buttons are hidden,
                // so they cannot be tapped again for this pack.
                slotView.clearSlots();
                ShowPackFragment.this.presenter.selectIndex(total);
                MultiSellFragment.playSellSound(ShowPackFragment.this.activity, total);
                ShowPackFragment.this.hideSellButtons();
                ShowPackFragment.this.updateButtons();
            }
        });
    }

    // Slides the rows in one after another, each card starting from the last card of the first row.
    private void animateCardsIn(final ViewGroup viewGroup) {
        final int[] cardIdsRow1 = ShowPackFragment.cardIdsRow1;
        // getX includes translationX, and all nine cards get the same translation first, so x -
        // view.getX() is the layout distance to the last card of row one; a card laid out at 0
        // with that card at 400 gets an offset of 400.
        final int x = (int)viewGroup.findViewById(cardIdsRow1[cardIdsRow1.length - 1]).getX();
        final ArrayList list = new ArrayList();
        int i = 0;
        while (true) {
            final int[] rowIds = ShowPackFragment.cardIdsRow1;
            if (i >= rowIds.length) {
                break;
            }
            final View view = viewGroup.findViewById(rowIds[i]);
            list.add(AnimationHelper.slideX(view, 350, x - (int) view.getX(), 0));
            ++i;
        }
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(list);
        // Three rows of 350 ms each play one after another, so the whole entrance takes about 1050
        // ms.
        set.setDuration(350L);
        final ArrayList list2 = new ArrayList();
        int j = 0;
        while (true) {
            final int[] rowIds = ShowPackFragment.cardIdsRow2;
            if (j >= rowIds.length) {
                break;
            }
            final View view2 = viewGroup.findViewById(rowIds[j]);
            list2.add(AnimationHelper.slideX(view2, 350, x - (int) view2.getX(), 0));
            ++j;
        }
        final AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(list2);
        set2.setDuration(350L);
        final ArrayList list3 = new ArrayList();
        int k = 0;
        while (true) {
            final int[] rowIds = ShowPackFragment.cardIdsRow3;
            if (k >= rowIds.length) {
                break;
            }
            final View view3 = viewGroup.findViewById(rowIds[k]);
            list3.add(AnimationHelper.slideX(view3, 350, x - (int) view3.getX(), 0));
            ++k;
        }
        final AnimatorSet set3 = new AnimatorSet();
        set3.playTogether(list3);
        set3.setDuration(350L);
        final AnimatorSet set4 = new AnimatorSet();
        set4.playSequentially(new Animator[] { (Animator)set, (Animator)set2, (Animator)set3 });
        set4.start();
    }

    private void hideSellButtons() {
        // 8 is View.GONE, so the buttons also give up their layout space.
        this.sellDupsButton.setVisibility(8);
        this.sellAllButton.setVisibility(8);
        this.saveAllButton.setVisibility(8);
    }

    private boolean hasManyCards() {
        // The panel has exactly nine slots: 9 entries fit, and 10 or more switch to the
        // RecyclerView grid.
        return this.packResult.entries.size() > 9;
    }

    private void resetAndAnimateCards() {
        // In list mode the panel is hidden, so its cards are neither moved nor animated.
        if (this.hasManyCards()) {
            return;
        }
        // Shifts every card right by the panel's full width before sliding them back; getWidth is
        // 0 before layout, which is why this runs from the runOnLayout callback.
        this.setCardsTranslationX(this.packPanel, this.packPanel.getWidth());
        this.animateCardsIn(this.packPanel);
    }

    private void onCardTapped(final int n) {
        final PackEntry entry = (PackEntry) this.packResult.entries.get(n);
        // Asks the SlotView to show the entry again at the same index; a tap on it then reopens
        // the card dialog.
        this.cardAdapter.showSlot(entry, n, new ValueListener() {
            @Override
            public void onChange(final int n) {
                ShowPackFragment.this.showCardDialog(n);
            }
        });
    }

    private void showCardDialog(final int n) {
        final PackEntry entry = (PackEntry) this.packResult.entries.get(n);
        // An entry holding a card opens a CardMarketItem, one holding a game item opens a
        // BadgeCardItem, and an entry with neither opens nothing.
        if (entry.hasCard()) {
            final CardMarketItem cardMarketItem = new CardMarketItem((MainActivity)this.activity, entry.slot, new Runnable() {
                @Override
                public void run() {
                    // Reshows the card only if its slot is still visible after the dialog closes;
                    // the game-item branch does the same.
                    if (ShowPackFragment.this.cardAdapter.isSlotVisible(n)) {
                        ShowPackFragment.this.onCardTapped(n);
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    // This callback hides the slot with true, while the sell path passes false.
                    ShowPackFragment.this.cardAdapter.hideSlot(n, true);
                }
            });
            cardMarketItem.setOwned(true);
            cardMarketItem.setSoldFlag(true);
            cardMarketItem.setListed(true);
            cardMarketItem.setTradeFlag(true);
            // Highlights the card only when the card pool does not already contain its cardId.
            cardMarketItem.setHighlighted(!this.presenter.getCardPool().containsCard(entry.card.cardId));
            cardMarketItem.setSelectedFlag(true);
            FullScreenDialogFragment.show(cardMarketItem, this);
        }
        else if (entry.hasGameItem()) {
            final BadgeCardItem cardItem = new BadgeCardItem((MainActivity)this.activity, entry.owner, new Runnable() {
                @Override
                public void run() {
                    if (ShowPackFragment.this.cardAdapter.isSlotVisible(n)) {
                        ShowPackFragment.this.onCardTapped(n);
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    ShowPackFragment.this.cardAdapter.hideSlot(n, true);
                }
            });
            cardItem.setCanChangePositions(true);
            FullScreenDialogFragment.show(cardItem, this);
        }
    }

    private void updateButtons() {
        if (this.showMyPacks) {
            // 0 is View.VISIBLE. This method only makes views visible, so a view hidden elsewhere
            // stays hidden unless it is named here.
            this.goToMyPacksButton.setVisibility(0);
            final MainActivity mainActivity = (MainActivity)this.activity;
            // The rewarded next-pack image appears only when the presenter reports no changes and
            // a rewarded ad is ready; after the reward, presenter.clearAll runs.
            if (!this.presenter.hasChanges() && mainActivity.isRewardReady()) {
                this.nextPackAdsImage.setVisibility(0);
                this.nextPackAdsImage.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                    public void onClick(final View view) {
                        mainActivity.showRewarded(new Runnable() {
                            @Override
                            public void run() {
                                ShowPackFragment.this.presenter.clearAll();
                            }
                        });
                    }
                });
            }
        }
        else {
            this.nextPackButton.setVisibility(0);
        }
        // Go-to-cards is shown in both modes.
        this.goToCardsButton.setVisibility(0);
    }

    private void refreshPackView() {
        final TextView coinsView = this.coinsView;
        String s;
        // A locked result puts BEST PACK! before the count; otherwise the text is the formatted
        // countItems value alone.
        if (this.packResult.locked) {
            s = "BEST PACK! ";
        }
        else {
            s = "";
        }
        coinsView.setText((CharSequence)new StringBuilder().append(s).append(UiHelper.formatInt(this.presenter.countItems(this.packResult.entries))).toString());
        // Uses the same nine-entry test as setUpContent on the same packResult, so the adapter
        // matches the container made visible there.
        if (this.hasManyCards()) {
            this.cardAdapter = new PackListController(this.presenter.getCardPool(), this.cardList, this.activity);
        }
        else {
            this.cardAdapter = new PackSlotViews(this.presenter.getCardPool(), this.packPanel, this.activity);
        }
        this.cardAdapter.showSlots(this.packResult.entries, new ValueListener() {
            @Override
            public void onChange(final int n) {
                ShowPackFragment.this.showCardDialog(n);
            }
        });
        // While the presenter is loading, only the choose-starter button is offered; sell, save
        // and both next-pack views are hidden.
        if (this.presenter.isLoading()) {
            this.chooseStarterButton.setVisibility(0);
            this.chooseStarterButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                public void onClick(final View view) {
                    ShowPackFragment.this.presenter.onStart();
                }
            });
            this.sellAllButton.setVisibility(8);
            this.sellDupsButton.setVisibility(8);
            this.saveAllButton.setVisibility(8);
            this.nextPackAdsImage.setVisibility(8);
            this.nextPackButton.setVisibility(8);
        }
        else {
            this.sellAllButton.setVisibility(0);
            this.bindSellButton(this.sellAllButton, this.cardAdapter, false);
            // Sell-duplicates appears only when the result has unfinished entries. It shares
            // bindSellButton with sell-all but also skips entries with flagE set.
            if (this.packResult.hasUnfinished()) {
                this.sellDupsButton.setVisibility(0);
                this.bindSellButton(this.sellDupsButton, this.cardAdapter, true);
            }
            else {
                this.sellDupsButton.setVisibility(8);
            }
            this.saveAllButton.setVisibility(0);
            // Saving only hides the sell and save buttons and shows navigation; it makes no call
            // to the presenter.
            this.saveAllButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                public void onClick(final View view) {
                    ShowPackFragment.this.hideSellButtons();
                    ShowPackFragment.this.updateButtons();
                }
            });
        }
        // Deferred until layout so that panel width and card positions are measured.
        this.runOnLayout(this.packPanel, new LayoutListener() {
            @Override
            public void onGlobalLayout() {
                ShowPackFragment.this.resetAndAnimateCards();
            }
        });
    }

    private void setCardsTranslationX(final ViewGroup viewGroup, final int n) {
        // All nine cards get the same offset, which the distance math in animateCardsIn relies on.
        for (final int id : ShowPackFragment.cardIdsRow1) {
            viewGroup.findViewById(id).setTranslationX((float)n);
        }
        for (final int id2 : ShowPackFragment.cardIdsRow2) {
            viewGroup.findViewById(id2).setTranslationX((float)n);
        }
        for (final int id3 : ShowPackFragment.cardIdsRow3) {
            viewGroup.findViewById(id3).setTranslationX((float)n);
        }
    }

    public void setPresenter(final SquadHost presenter) {
        this.presenter = presenter;
    }

    @Override
    public ViewGroup createContentView(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        return (ViewGroup)layoutInflater.inflate(R.layout.fragment_show_pack, viewGroup, false);
    }

    @Override
    protected void setUpContent() {
        new UiHelper(this.activity);
        final View packAdsView = this.rootView.findViewById(R.id.pack_ads);
        // The ad-pack offer needs both a ready rewarded ad and isPremium; otherwise its view is
        // set to GONE.
        if (((MainActivity)this.activity).isRewardReady() && ((MainActivity)this.activity).isPremium()) {
            // Looks up the PLUS_84_ADS config by key. Its count field is used as the image
            // resource and its name as the label, and after the reward the config is passed to
            // presenter.setPosition.
            final PackConfig packConfig = (PackConfig)((MainActivity)this.activity).getOpenPackComponent().getDataManager().getByKey(PackType.PLUS_84_ADS.getKey());
            ((ImageView)this.rootView.findViewById(R.id.pack)).setImageResource(packConfig.count);
            ((TextView)this.rootView.findViewById(R.id.ad_pack_name)).setText((CharSequence)packConfig.name);
            packAdsView.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                public void onClick(final View view) {
                    ((MainActivity)ShowPackFragment.this.activity).showRewarded(new Runnable() {
                        @Override
                        public void run() {
                            ShowPackFragment.this.presenter.setPosition(packConfig);
                        }
                    });
                }
            });
        }
        else {
            packAdsView.setVisibility(8);
        }
        this.playSound(R.raw.cards_clicks);
        final int packsOpened = this.presenter.getCardPool().getDeckCount();
        // Runs the check once every 200 packs.
        if (packsOpened % 200 == 0 && packsOpened > 1) {
            // A count of 0 also passes the modulo test, so the > 1 guard skips it; 200, 400 and so
            // on trigger the report.
            SafetyReporter.sendAttestation(this.activity);
        }
        // Read once here; it must be set before hasManyCards and refreshPackView run below.
        this.packResult = this.presenter.getSummary();
        this.showMyPacks = this.presenter.isEmpty();
        this.coinsView = (TextView)this.rootView.findViewById(R.id.coins_view);
        this.goToCardsButton = (Button)this.rootView.findViewById(R.id.goto_cards);
        (this.goToMyPacksButton = (Button)this.rootView.findViewById(R.id.goto_my_packs)).setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public void onClick(final View view) {
                ShowPackFragment.this.presenter.reset();
            }
        });
        this.goToCardsButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public void onClick(final View view) {
                ShowPackFragment.this.presenter.refresh();
            }
        });
        this.nextPackButton = (Button)this.rootView.findViewById(R.id.goto_next_pack);
        this.nextPackAdsImage = this.rootView.findViewById(R.id.next_pack_ads);
        this.nextPackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // Set before any check so that a second tap is ignored. It stays true after
                // presenter.save(), so this fragment instance accepts no further next-pack taps.
                if(purchaseInProgress) return;
                purchaseInProgress = true;

                // A refused purchase shows a toast and clears the guard: first when isLocked, with
                // the not_enough_coins text, then when isReady, with 200000 passed into the
                // card-limit message.
                if (presenter.isLocked()) {
                    ToastMessage.fromText(activity, activity.getString(R.string.not_enough_coins), 0).show();
                    purchaseInProgress = false;
                    return;
                }

                if (presenter.isReady()) {
                    ToastMessage.fromText(activity, activity.getString(R.string.card_limit_exceeded, 200000), 0).show();
                    purchaseInProgress = false;
                    return;
                }
                presenter.save();
            }
        });
        this.sellAllButton = (Button)this.rootView.findViewById(R.id.sell_all);
        this.sellDupsButton = (Button)this.rootView.findViewById(R.id.sell_dups);
        this.saveAllButton = (Button)this.rootView.findViewById(R.id.save_all);
        this.chooseStarterButton = (Button)this.rootView.findViewById(R.id.goto_choose_starter_badge);
        this.packPanel = (ViewGroup)this.rootView.findViewById(R.id.pack_panel);
        this.cardList = (RecyclerView)this.rootView.findViewById(R.id.list);
        // More than nine entries use a fixed-size three-column grid and hide the panel; otherwise
        // the panel is shown and the list is hidden.
        if (this.hasManyCards()) {
            this.cardList.setHasFixedSize(true);
            this.cardList.setLayoutManager((RecyclerView.LayoutManager)new GridLayoutManager(this.activity, 3));
            this.cardList.setVisibility(0);
            this.packPanel.setVisibility(8);
        }
        else {
            this.cardList.setVisibility(8);
            this.packPanel.setVisibility(0);
        }
        // Runs last, because it needs every view field assigned above.
        this.refreshPackView();
    }
}
