/*
 * Runs the market's remote actions through MarketSaleClient: buying, best-price lookup, finishing
 * a sale, listing, relisting and taking items off sale. Each action sends one request. An
 * anonymous callback then turns the server's numeric result into a text shown through MessageSink,
 * any local coin or inventory change, and a boolean passed to the caller's done callback. A null
 * result is treated as a failed request. buyItem resolves an id to a PlayerCard or a RareCardInfo
 * and picks the CardAction that fits it, and buildStats gathers the coin and rating figures sent
 * with each buy.
 */
package app.market;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvenix.smoqgames27.market.model.BuyItemResult;
import com.solvenix.smoqgames27.market.model.FinalizeSellResult;
import com.smoqgames.smoq27.R;

import java.util.List;
import java.util.Map;

import app.game.AchievementChecker;
import app.game.AppManager;
import app.game.CoinLedger;
import app.game.CoinSource;
import app.game.MainActivity;
import app.game.MultiSellFragment;
import app.events.ObjectiveEvents;
import app.lineup.LineupStatus;
import app.model.PlayerCard;
import app.model.RareCardInfo;
import app.packs2.CardValues;
import app.packs2.InventoryItem;
import app.packs2.PackEntry;
import app.packs2.SquadManager;
import app.util.UiHelper;

public class MarketController {
    private MainActivity context;
    private MarketSaleClient service;
    /**
     * Every text shown to the user about a market result goes through this sink.
     */
    private MessageSink messages;
    /**
     * Inventory fetched once in the constructor; the listing and removal callbacks mark entries on
     * it.
     */
    private SquadManager collection;

    // --- Callbacks ---
    public interface MessageSink {
        /**
         * Receives already-localized text, ready to display.
         */
        void showMessage(String message);
    }

    /**
     * Receives true only for result code 0, when the local balance covered the price and the
     * purchase was applied.
     */
    public interface OnBuyDone {
        void onResult(boolean bought);
    }

    public interface OnPriceLoaded {
        /**
         * price is null when the lookup failed or was dropped; text is always priceText of that
         * final price.
         */
        void onLoaded(Integer price, String text);
    }

    public interface OnSellDone {
        void onResult(boolean sold);
    }

    /**
     * The list, relist and remove methods pass true for any server answer, including refusal
     * codes, and pass false only when the request failed.
     */
    public interface OnMarketDone {
        void onResult(boolean changed);
    }

    // --- Construction ---
    public MarketController(MainActivity context, MessageSink messages) {
        // The inventory and the client are both taken from this activity, so the controller must
        // be built after its pack component is available.
        this.context = context;
        this.messages = messages;
        this.collection = context.getOpenPackComponent().getInventory();
        this.service = new MarketSaleClient(context);
    }

    // --- Coin stats sent along with a buy request ---
    public static UserCoinsInfo buildStats(MainActivity context) {
        // Builds a UserCoinsInfo snapshot from several values: per-source coin amounts from the
        // ledger, the current balance, the gap between that balance and the sum of all recorded
        // amounts, the best rating in the best lineup, and how many owned cards share that rating.
        UserCoinsInfo stats = new UserCoinsInfo();
        CoinLedger point = context.getOpenPackComponent().getSeasonTickets().getKshManager();
        Map<CoinSource, Long> amounts = point.getAllAmounts();
        // Summed over every CoinSource amount in the ledger, not just over the sources copied
        // below.
        long epochTotal = 0;

        for (Long v : amounts.values()) {
            epochTotal = epochTotal + v;
        }

        // Plain map lookups; a source with no entry in the map yields null.
        stats.achievementCoins = amounts.get(CoinSource.ACHIEVEMENT);
        stats.dailyRewardCoins = amounts.get(CoinSource.DAILY_REWARD);
        stats.fromCodesCoins = amounts.get(CoinSource.FROM_CODES);
        stats.draftChallengesCoins = amounts.get(CoinSource.DRAFT_CHALLENGES);
        stats.drareNoCoins = amounts.get(CoinSource.DRAFT_MASTER);
        stats.marketBuyCoins = amounts.get(CoinSource.MARKET_BUY);
        stats.marketSellCoins = amounts.get(CoinSource.MARKET_SELL);
        stats.packBuyCoins = amounts.get(CoinSource.PACK_BUY);
        stats.quickSellCoins = amounts.get(CoinSource.QUICK_SELL);
        stats.seasonsCoins = amounts.get(CoinSource.SEASONS);
        stats.socialRewardCoins = amounts.get(CoinSource.SOCIAL_REWARD);
        stats.developerRewardCoins = amounts.get(CoinSource.SMOQ_GAMES_REWARD);
        stats.tradeCoins = amounts.get(CoinSource.TRADE_INCOME);
        stats.auctionCoins = amounts.get(CoinSource.TRADE_OUTCOME);
        stats.coins = point.getClngBalance();
        SquadManager inventory = context.getOpenPackComponent().getInventory();
        LineupStatus status = inventory.getBestLineup();
        // The rating of the lineup's first entry is taken as the best overall, and an empty lineup
        // gives 0.
        stats.bestOverall = status.entries.isEmpty() ? 0 : ((PackEntry) status.entries.get(0)).card.rating;
        stats.howManyWithBestOverall = 0;
        // For example, a balance of 1500 against recorded amounts summing to 1200 gives diff 300.
        stats.diff = stats.coins - epochTotal;

        // Counts every owned card whose rating equals bestOverall; with an empty lineup, this
        // counts the cards rated 0.
        for (CardValues o : (List<CardValues>) inventory.getCards()) {
            if (o.card.rating == stats.bestOverall) {
                stats.howManyWithBestOverall++;
            }
        }
        return stats;
    }

    /**
     * A null price means the request failed, a positive price is formatted into price_value, and 0
     * or below reads as no offers. For example, 2500 shows as the formatted number, while 0 shows
     * no_offers.
     */
    private String priceText(Integer price) {
        if (price != null) {
            if (price.intValue() > 0) {
                return context.getString(R.string.price_value, UiHelper.formatLong(price));
            } else {
                return context.getString(R.string.no_offers);
            }
        } else {
            return context.getString(R.string.request_error);
        }
    }

    // --- Network availability check ---
    public static boolean isNetworkAvailable(Activity activity) {
        // Only the active network is checked: no active network, or one that is not connected,
        // counts as unavailable.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void showRequestError(Activity activity, MessageSink messages) {
        // Shows the generic market request error text through whichever sink the caller passes.
        messages.showMessage(activity.getString(R.string.problem_with_market_request));
    }

    // --- Remote actions ---
    public void buyCard(int tradeId, Object card, int cardOfferId, CardAction handler,
            OnBuyDone done) {
        // Sends a buy request and settles it in this callback. tradeId is used only as the
        // wish-list key when another buyer wins. cardOfferId and the handler's id for card go to
        // the server. done may be null, and every branch checks it before calling.
        MarketSaleClient.BuyItemCallback callback = new MarketSaleClient.BuyItemCallback() {
            @Override
            public void onResult(BuyItemResult result) {
                // A null result means the request itself failed, so nothing is charged or applied.
                if (result == null) {
                    showRequestError(MarketController.this.context, MarketController.this.messages);
                    if (done != null) {
                        done.onResult(false);
                    }
                    return;
                } else {
                    switch (result.res) {
                        // Code 0: the server accepted the buy, and the price is then settled
                        // locally.
                        case 0:
                            int price = result.price;
                            if (card instanceof PlayerCard) {
                                PlayerCard playerCard = (PlayerCard) card;
                                // For a PlayerCard the charge is never below its chemistry value:
                                // a server price of 800 with chemistry 1000 charges 1000, while a
                                // price of 1200 stays 1200.
                                if (price < playerCard.chemistry) {
                                    price = playerCard.chemistry;
                                }
                            }

                            long coins = MarketController.this.context.getCoins();
                            long priceLong = price;
                            // The balance check runs after the server reply. When it fails,
                            // nothing is charged or applied and done gets false.
                            if (coins < priceLong) {
                                MarketController.this.messages.showMessage(
                                        MarketController.this.context.getString(R.string.not_enough_coins));
                                if (done != null) {
                                    done.onResult(false);
                                }
                                return;
                            } else {
                                // The purchase is applied through the handler first, and the price
                                // is then charged as a negative MARKET_BUY reward, so the ledger
                                // records it under that source.
                                handler.removeCard(card);
                                MarketController.this.context.rewardCoins(-price,
                                        CoinSource.MARKET_BUY);
                                MarketController.this.messages.showMessage(
                                        MarketController.this.context.getString(R.string.you_have_bought_card,
                                                UiHelper.formatLong(priceLong)));
                                // Objective and achievement hooks run only on a completed
                                // purchase.
                                ObjectiveEvents.reportObject(MarketController.this.context, card);
                                new AchievementChecker(MarketController.this.context).onMarketBuy();
                                if (done != null) {
                                    done.onResult(true);
                                }
                                return;
                            }
                        case 1:
                            // Code 1: another buyer won. The best price the server returns is
                            // stored under tradeId and shown in the message.
                            WishListRepository.putPrice(tradeId, result.price);
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.card_sold_to_someone_else_best_price,
                                            result.price));
                            if (done != null) {
                                done.onResult(false);
                                return;
                            } else {
                                return;
                            }
                        // Codes 2 through 105 each show their own text and report false without
                        // touching coins or cards.
                        case 2:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.card_was_sold_to_someone_else));
                            if (done != null) {
                                done.onResult(false);
                                return;
                            } else {
                                return;
                            }
                        case 3:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.cant_buy_from_yourself));
                            if (done != null) {
                                done.onResult(false);
                                return;
                            } else {
                                return;
                            }
                        case 4:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.market_maintenance));
                            if (done != null) {
                                done.onResult(false);
                                return;
                            } else {
                                return;
                            }
                        case 5:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.market_limit_exceeded));
                            if (done != null) {
                                done.onResult(false);
                                return;
                            } else {
                                return;
                            }
                        case 100:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.error_card_not_found));
                            if (done != null) {
                                done.onResult(false);
                                return;
                            } else {
                                return;
                            }
                        case 101:
                            MessageSink messageSink = MarketController.this.messages;
                            Context context = MarketController.this.context;
                            MarketController.this.context.getOpenPackComponent();
                            // Code 101's text is formatted with AppManager.getSeasonLength().
                            messageSink.showMessage(context.getString(R.string.error_wrong_card_overall,
                                    AppManager.getSeasonLength()));
                            if (done != null) {
                                done.onResult(false);
                                return;
                            } else {
                                return;
                            }
                        case 104:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.error_card_is_event_buy));
                            if (done != null) {
                                done.onResult(false);
                                return;
                            } else {
                                return;
                            }
                        case 105:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(
                                            R.string.error_untradable));
                            if (done != null) {
                                done.onResult(false);
                                return;
                            } else {
                                return;
                            }
                        default:
                            // Any code not listed falls back to the generic request error.
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.request_error));
                            if (done != null) {
                                done.onResult(false);
                                return;
                            } else {
                                return;
                            }
                    }
                }
            }
        };
        // Stats are built at call time, so the server sees the balance from before this purchase.
        this.service.buyItem(cardOfferId, handler.getCardId(card), callback, buildStats(this.context));
    }

    /**
     * Looks the id up first as a PlayerCard, then as a RareCardInfo, and buys with the matching
     * CardAction. The found item's own id becomes buyCard's tradeId, and this method's tradeId
     * travels as cardOfferId. If neither lookup finds the id, no request is sent and done is never
     * called.
     */
    public void buyItem(int cardId, int tradeId, OnBuyDone done) {
        PlayerCard offer = findCard(cardId);
        if (offer != null) {
            CardOfferHandler handler = new CardOfferHandler(context);
            buyCard(offer.cardId, offer, tradeId, handler, done);
            return;
        }

        RareCardInfo group = findCardGroup(cardId);
        if (group != null) {
            CardItemHandler handler = new CardItemHandler(context);
            buyCard(group.id, group, tradeId, handler, done);
        }
    }

    public void loadPrice(int cardId, int tradeId, OnPriceLoaded callback) {
        // Always calls back exactly once. When wasAvailable is set, the price is dropped to null,
        // so the caller gets the request_error text without a popup. A null price otherwise shows
        // the error popup, and a real price also advances the DayCounter.
        service.findBestPrice(cardId, tradeId, new MarketSaleClient.BestPriceCallback() {
            @Override
            public void onResult(Integer price, boolean wasAvailable) {
                if (wasAvailable) {
                    price = null;
                } else if (price == null) {
                    showRequestError(MarketController.this.context, MarketController.this.messages);
                } else {
                    new DayCounter(MarketController.this.context).increment();
                }

                callback.onLoaded(price, MarketController.this.priceText(price));
            }
        });
    }

    public void sellItem(InventoryItem item, int price, OnSellDone done) {
        // The sale is keyed by item.amount as a string. done must be non-null, because every
        // branch calls it without a check.
        String itemKey = String.valueOf(item.amount);
        service.finalizeSell(itemKey, new MarketSaleClient.FinalizeSellCallback() {
            @Override
            public void onResult(FinalizeSellResult result) {
                if (result == null) {
                    showRequestError(MarketController.this.context, MarketController.this.messages);
                    done.onResult(false);
                } else if (result.res != 0) {
                    switch (result.res) {
                        // Code 1 means the item had already been taken off sale. It still reports
                        // true, so callers treat their state as changed.
                        case 1:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.error_card_was_removed_from_sale));
                            done.onResult(true);
                            break;
                        // Any other nonzero code means the item is not sold yet, so nothing
                        // changes locally.
                        default:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.error_item_not_sold_yet));
                            done.onResult(false);
                    }
                } else {
                    // Code 0: plays the sell sound, credits price as MARKET_SELL, and calls
                    // lockCard with item.amount on a freshly fetched inventory.
                    MultiSellFragment.playSellSound(MarketController.this.context, price);
                    MarketController.this.context.rewardCoins(price, CoinSource.MARKET_SELL);
                    MarketController.this.context.getOpenPackComponent().getInventory().lockCard(
                            item.amount);
                    MarketController.this.messages.showMessage(
                            MarketController.this.context.getString(R.string.you_have_received,
                                    UiHelper.formatLong(price)));
                    done.onResult(true);
                    // The achievement check runs after done, so the caller sees the result first.
                    new AchievementChecker(MarketController.this.context).onMarketSell();
                }
            }
        });
    }

    public void sellCollectionItem(CardValues card, int price, OnSellDone done) {
        // Same flow as sellItem, but keyed by card.label. On success, card.strength is passed to
        // the inventory's removeCard instead of lockCard.
        service.finalizeSell(card.label, new MarketSaleClient.FinalizeSellCallback() {
            @Override
            public void onResult(FinalizeSellResult result) {
                if (result == null) {
                    showRequestError(MarketController.this.context, MarketController.this.messages);
                    done.onResult(false);
                } else if (result.res != 0) {
                    switch (result.res) {
                        case 1:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.error_card_was_removed_from_sale));
                            done.onResult(true);
                            break;
                        default:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.error_item_not_sold_yet));
                            done.onResult(false);
                    }
                } else {
                    MultiSellFragment.playSellSound(MarketController.this.context, price);
                    MarketController.this.context.rewardCoins(price, CoinSource.MARKET_SELL);
                    MarketController.this.context.getOpenPackComponent().getInventory().removeCard(
                            card.strength);
                    MarketController.this.messages.showMessage(
                            MarketController.this.context.getString(R.string.you_have_received,
                                    UiHelper.formatLong(price)));
                    done.onResult(true);
                    new AchievementChecker(MarketController.this.context).onMarketSell();
                }
            }
        });
    }

    public PlayerCard findCard(int id) {
        // buyItem treats a null return as not found and moves on to the RareCardInfo lookup.
        return context.getOpenPackComponent().getTeams().getCard(id);
    }

    public RareCardInfo findCardGroup(int id) {
        // Second lookup in buyItem; a null here ends buyItem without a request.
        return context.getOpenPackComponent().getClubsData().getById(id);
    }

    public void listCardOnMarket(PackEntry card, int price, OnMarketDone done) {
        // Lists the entry's card at price under its slot's label. done is called once with false
        // on a failed request, and otherwise with true after the message.
        service.putOnSale(card.card.cardId, price, card.slot.label, new MarketSaleClient.IntegerCallback() {
            @Override
            public void onResult(Integer result) {
                if (result == null) {
                    showRequestError(MarketController.this.context, MarketController.this.messages);
                    done.onResult(false);
                } else {
                    switch (result) {
                        case 0:
                            // Codes 0 and 1 both mark the slot active locally; every other code
                            // only shows its text.
                            MarketController.this.collection.setEntryActive(card.slot, true);
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.card_has_been_added_to_market));
                            break;
                        case 1:
                            MarketController.this.collection.setEntryActive(card.slot, true);
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.error_card_is_already_on_market));
                            break;
                        case 2:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.too_many_cards_on_market));
                            break;
                        case 3:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.error_card_was_used_on_market));
                            break;
                        case 4:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(
                                            R.string.drareno_maintenance));
                            break;
                        case 9:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.error_market_max_5_cards_max_overall));
                            break;
                        case 10:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.error_too_many_put_on_market));
                            break;
                        case 100:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.error_card_not_found));
                            break;
                        case 101:
                            MessageSink messageSink = MarketController.this.messages;
                            Context context = MarketController.this.context;
                            MarketController.this.context.getOpenPackComponent();
                            // Code 101's text is formatted with AppManager.getSeasonLength(), as
                            // in buyCard.
                            messageSink.showMessage(context.getString(R.string.error_wrong_card_overall,
                                    AppManager.getSeasonLength()));
                            break;
                        case 102:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.error_price_too_low));
                            break;
                        case 103:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.error_price_too_high));
                            break;
                        case 104:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.error_card_is_event_sell));
                            break;
                        case 105:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.error_untradable));
                            break;
                        default:
                            MarketController.this.messages.showMessage(
                                    MarketController.this.context.getString(R.string.request_error));
                    }

                    // Reached for every non-null answer, refusals included.
                    done.onResult(true);
                }
            }
        });
    }

    public void relistCardOnMarket(PackEntry card, int price, OnMarketDone done) {
        // Relists using the game item's id and the owner's amount as the key, and flags the owner
        // on codes 0 and 1. Codes 4, 9, 100, 101, 104 and 105, which listCardOnMarket names, fall
        // to the generic request error here.
        service.putOnSale(card.gameItem.id, price, String.valueOf(card.owner.amount),
                new MarketSaleClient.IntegerCallback() {
                    @Override
                    public void onResult(Integer result) {
                        if (result == null) {
                            showRequestError(MarketController.this.context,
                                    MarketController.this.messages);
                            done.onResult(false);
                        } else {
                            switch (result) {
                                case 0:
                                    MarketController.this.collection.setEntryFlag(card.owner, true);
                                    MarketController.this.messages.showMessage(
                                            MarketController.this.context.getString(R.string.card_has_been_added_to_market));
                                    break;
                                case 1:
                                    MarketController.this.collection.setEntryFlag(card.owner,
                                            true);
                                    MarketController.this.messages.showMessage(
                                            MarketController.this.context.getString(R.string.error_card_is_already_on_market));
                                    break;
                                case 2:
                                    MarketController.this.messages.showMessage(
                                            MarketController.this.context.getString(R.string.too_many_cards_on_market));
                                    break;
                                case 3:
                                    MarketController.this.messages.showMessage(
                                            MarketController.this.context.getString(R.string.error_card_was_used_on_market));
                                    break;
                                case 10:
                                    MarketController.this.messages.showMessage(
                                            MarketController.this.context.getString(R.string.error_too_many_put_on_market));
                                    break;
                                case 102:
                                    MarketController.this.messages.showMessage(
                                            MarketController.this.context.getString(R.string.error_price_too_low));
                                    break;
                                case 103:
                                    MarketController.this.messages.showMessage(
                                            MarketController.this.context.getString(R.string.error_price_too_high));
                                    break;
                                default:
                                    MarketController.this.messages.showMessage(
                                            MarketController.this.context.getString(R.string.request_error));
                            }

                            // As in listCardOnMarket, any server answer reports true.
                            done.onResult(true);
                        }
                    }
                });
    }

    public void removeSaleItem(InventoryItem item, OnMarketDone done) {
        // The removal is forced when the key amount is 0, and the same amount, turned into a
        // string, is the sale key.
        boolean force = item.amount == 0;
        service.takeFromSale(String.valueOf(item.amount), force, new MarketSaleClient.IntegerCallback() {
            @Override
            public void onResult(Integer result) {
                if (result == null) {
                    showRequestError(MarketController.this.context, MarketController.this.messages);
                    done.onResult(false);
                } else if (result == 0) {
                    // Code 0 removed the item from sale, so its flag is cleared.
                    MarketController.this.collection.setEntryFlag(item, false);
                    MarketController.this.messages.showMessage(
                            MarketController.this.context.getString(R.string.item_removed_from_sale));
                    done.onResult(true);
                } else if (result != 1) {
                    MarketController.this.collection.setEntryFlag(item, false);
                    MarketController.this.messages.showMessage(
                            MarketController.this.context.getString(R.string.item_already_removed));
                    done.onResult(true);
                } else {
                    // Code 1 means the item was sold, so the flag is left as it is.
                    MarketController.this.messages.showMessage(
                            MarketController.this.context.getString(R.string.item_was_sold));
                    done.onResult(true);
                }
            }
        });
    }

    public void removeCollectionItem(CardValues card, OnMarketDone done) {
        // Same logic as removeSaleItem for a CardValues entry: keyed by card.label, forced when
        // card.strength is 0, with the active mark cleared through setEntryActive.
        boolean force = card.strength == 0;
        service.takeFromSale(card.label, force, new MarketSaleClient.IntegerCallback() {
            @Override
            public void onResult(Integer result) {
                if (result == null) {
                    showRequestError(MarketController.this.context, MarketController.this.messages);
                    done.onResult(false);
                } else if (result == 0) {
                    MarketController.this.collection.setEntryActive(card, false);
                    MarketController.this.messages.showMessage(
                            MarketController.this.context.getString(R.string.item_removed_from_sale));
                    done.onResult(true);
                } else if (result != 1) {
                    MarketController.this.collection.setEntryActive(card, false);
                    MarketController.this.messages.showMessage(
                            MarketController.this.context.getString(R.string.item_already_removed));
                    done.onResult(true);
                } else {
                    MarketController.this.messages.showMessage(
                            MarketController.this.context.getString(R.string.item_was_sold));
                    done.onResult(true);
                }
            }
        });
    }
}
