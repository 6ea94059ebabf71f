/*
 * Adapts a player card to the card options model, either from an owned CardValues record or from a
 * bare PlayerCard. The creator sets flags through setters, and the interface getters report them
 * under other names: canBuy returns evolvedFlag, isSellable returns selectedFlag,
 * canChangePositions returns soldFlag, canSellQuick returns tradeFlag and isPointsOnly returns
 * marked. Buying, price-checked listing and price-chosen sale first turn away SBC reward cards,
 * untradeable cards and ratings above AppManager.getSeasonLength(), then hand over to market
 * dialogs or MarketController and run onChanged on success. getOptions builds the statistics list,
 * and refresh performs a quick sell.
 */
package app.cards2;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.game.AppManager;
import app.game.CardViewBinder;
import app.game.CoinSource;
import app.game.FullScreenDialogFragment;
import app.game.MainActivity;
import app.game.MultiSellFragment;
import app.game.PlayerStats;
import app.game.StatEntry;
import app.game.StatsCalculator;
import app.market.DecisionCoinsDialog;
import app.market.MarketController;
import app.market.PriceChooserDialog;
import app.model.CalendarEvent;
import app.model.PlayerCard;
import app.packs2.CardValues;
import app.packs2.PackEntry;
import app.packs2.SquadManager;
import app.ui2.DecisionDialogs;
import app.util.StringUtils;
import app.util.UiHelper;

public class CardMarketItem implements CardOptionsView.CardOptionsModel {
    /**
     * Null when built from a PlayerCard. isOnMarket, isStarred, setFavourite, refresh, quickSell,
     * getOptions and the sale flow read it, so those need the CardValues constructor.
     */
    final CardValues card;
    private final PlayerCard player;
    final MainActivity activity;
    final Runnable onChanged;
    private final Runnable onRemoved;
    private final SquadManager squad;
    /**
     * Null means unset: isSellableFlag then reports false and getPrice falls back to the chemistry
     * score.
     */
    private Integer price;
    private boolean locked;
    private boolean favouriteFlag;
    private boolean highlighted = false;
    private boolean owned = false;
    private boolean selectedFlag = false;
    private boolean soldFlag = false;
    private boolean listed = false;
    private boolean tradeFlag = false;
    private boolean evolvedFlag = false;
    private boolean marked = false;
    private boolean pending = false;
    private Runnable dismissAction = null;
    /**
     * When set, cancelMarket hands the player to it and isOnSale reports true.
     */
    private ItemSelectionListener selectionListener;

    /**
     * The player is taken from the record's card, so player and card describe the same card.
     */
    public CardMarketItem(MainActivity activity, CardValues card, Runnable onChanged, Runnable onRemoved) {
        this.activity = activity;
        this.card = card;
        this.player = card.card;
        this.onChanged = onChanged;
        this.onRemoved = onRemoved;
        this.squad = activity.getOpenPackComponent().getInventory();
    }

    public CardMarketItem(MainActivity activity, PlayerCard player, Runnable onChanged) {
        this.activity = activity;
        this.player = player;
        this.card = null;
        this.onChanged = onChanged;
        this.onRemoved = null;
        this.squad = activity.getOpenPackComponent().getInventory();
    }

    /**
     * Whole years from birthDate to now: the year difference, minus one if today's month and day
     * are still before the birth month and day. Born on day 200 of 2000, checked on day 100 of 2024,
     * gives 24 - 1 = 23.
     */
    private int ageInYears(java.util.Calendar birthDate) {
        Calendar today = Calendar.getInstance();

        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return age;
    }

    @Override
    public void bindCardView(ViewGroup cardContainer) {
        if (this.card != null) {
            // Prefers the record view when there is one; both paths pass whether the squad can
            // afford player.clubId.
            CardViewBinder.addCardViewFromRecord(activity, cardContainer, card, squad.canAfford(player.clubId));
        } else {
            CardViewBinder.addCardView(activity, cardContainer, this.player, squad.canAfford(player.clubId), false);
        }
    }


    @Override
    public boolean isOnMarket() {
        return this.card.special;
    }

    @Override
    public boolean isViewable() {
        return this.card != null;
    }

    @Override
    public boolean isPositionable() {
        return this.highlighted;
    }

    @Override
    public void cancelMarket() {
        if (this.selectionListener != null) {
            this.selectionListener.onItemSelected(this.player);
        }

    }

    @Override
    public boolean isTradeable() {
        return this.listed;
    }

    public interface ItemSelectionListener {
        void onItemSelected(PlayerCard item);
    }

    @Override
    public boolean isStarred() {
        return card.starter;
    }

    @Override
    public boolean isOwned() {
        return this.owned;
    }

    @Override
    public String getTitle() {
        // Until the activity reports its data loaded, the title is empty.
        if (activity.isDataLoaded()) {
            return player.name;
        }
        return "";
    }

    @Override
    public String getSubtitle() {
        // Traits are mapped to position names and joined with a comma and no space; two traits
        // give "name1,name2" and no traits give "-".
        List<String> traits = new ArrayList<>(this.player.traits);

        if (traits.isEmpty()) {
            return "-";
        }

        String result = "";

        for (int i = 0; i < traits.size(); i++) {
            UiHelper uiHelper = new UiHelper(activity);
            String skillName = uiHelper.getPositionName(traits.get(i));
            if (i < traits.size() - 1) {
                result += skillName + ",";
            } else {
                result += skillName;
            }
        }

        return result;

    }

    @Override
    public String getDescription() {

        // Joins three lookups: nation short name by formNumber, league code by season and club
        // name by leagueId. Legend cards drop the club part, giving "nation | league" instead of
        // "nation | league | club". Before data loads the description is empty.
        if (activity.isDataLoaded()) {
            AppManager appManager = activity.getOpenPackComponent();
            UiHelper uiHelper = new UiHelper(activity);
            String nation = uiHelper.getString(appManager.getNations().getById(player.formNumber).shortName);
            int season = player.season;
            String leagueName = appManager.getLeaguesData().getById(season).code;
            String clubName = appManager.getClubsData().getById(player.leagueId).name;

            if (player.cardType.isLegend()) {
                return nation + " | " + leagueName;
            } else {
                return nation + " | " + leagueName + " | " + clubName;
            }

        }
        return "";


    }

    @Override
    public boolean hasPositionText() {
        return this.favouriteFlag;
    }

    @Override
    public boolean isFavorite() {
        // Without a record there is no starter flag to read, so the card is never a favourite.
        if (card != null) {
            return card.starter;
        }
        return false;
    }

    @Override
    public boolean canBuy() {
        return this.evolvedFlag;
    }

    @Override
    public void buyCard(FullScreenDialogFragment dialog, MarketController.OnSellDone onSellDone) {
        AppManager appManager = activity.getOpenPackComponent();
        appManager.getTeams();
        // The checks run in order: SBC reward card, then untradeable, then rating over the season
        // length. The first that fails shows its message and returns without opening the buy
        // dialog; rating 90 against a limit of 85 shows the over-max message with 85.
        if (appManager.getTeamBuilder().getRewardPlayerIds().contains(player.cardId)) {
            dialog.showMessage(activity.getString(R.string.card_is_untradeable_in_sbc));
            return;
        }
        if (!player.isTradable()) {
            dialog.showMessage(activity.getString(R.string.card_is_untradeable));
            return;
        }

        if (player.rating > AppManager.getSeasonLength()) {
            dialog.showMessage(activity.getString(R.string.buy_over_max_overall, AppManager.getSeasonLength()));
            return;
        }

        // The buy decision uses the price field as the offered price.
        DecisionCoinsDialog.attachDecision(dialog, activity, player.cardId, this.price, new MarketController.OnBuyDone() {
            @Override
            public void onResult(boolean success) {
                onSellDone.onResult(success);
                if (success) {
                    activity.showToast(activity.getString(R.string.you_have_bought_the_card));
                }
                // onSellDone always runs. The toast and onChanged run only on success.
                if (success && CardMarketItem.this.onChanged != null) {
                    CardMarketItem.this.onChanged.run();
                }
            }
        });
    }

    @Override
    public boolean isOnSale() {
        return this.selectionListener != null;
    }

    @Override
    public void putOnMarket(FullScreenDialogFragment dialog) {
        AppManager appManager = activity.getOpenPackComponent();
        appManager.getTeams();
        // Same three guards as buyCard, in the same order, before the price check opens.
        if (appManager.getTeamBuilder().getRewardPlayerIds().contains(player.cardId)) {
            dialog.showMessage(activity.getString(R.string.card_is_untradeable_in_sbc));
            return;
        }
        if (!player.isTradable()) {
            dialog.showMessage(activity.getString(R.string.card_is_untradeable));
            return;
        }

        if (player.rating > AppManager.getSeasonLength()) {
            dialog.showMessage(activity.getString(R.string.buy_over_max_overall, AppManager.getSeasonLength()));
            return;
        }

        // The price check is seeded with player.getChemistry() and receives the pending flag.
        DecisionCoinsDialog.attachPriceCheck(player.getChemistry(), dialog, activity, player.cardId, this.pending, new MarketController.OnBuyDone() {
            @Override
            public void onResult(boolean success) {
                if (success && CardMarketItem.this.onChanged != null) {
                    CardMarketItem.this.onChanged.run();
                }

            }
        });
    }

    @Override
    public void quickSell(FullScreenDialogFragment dialog, MarketController.OnSellDone onSellDone) {
        MarketController controller = new MarketController(activity, dialog);

        // Sells the collection record at the price field, which may still be null.
        controller.sellCollectionItem(this.card, this.price, new MarketController.OnSellDone() {
            @Override
            public void onResult(boolean success) {

                onSellDone.onResult(success);
                if (success && CardMarketItem.this.onChanged != null) {
                    CardMarketItem.this.onChanged.run();
                }

            }
        });
    }


    @Override
    public boolean isPointsOnly() {
        return this.marked;
    }

    @Override
    public void onDismiss() {
        if (this.dismissAction != null) {
            this.dismissAction.run();
        }
    }

    @Override
    public boolean isSellableFlag() {
        return this.price != null;
    }

    public void setPending(boolean selected) {
        this.pending = selected;
    }

    public void setHighlighted(boolean selected) {
        this.highlighted = selected;
    }

    public void setFavouriteFlag(boolean sellAll) {
        this.favouriteFlag = sellAll;
    }

    public void setListed(boolean listed) {
        this.listed = listed;
    }

    public void setDismissAction(Runnable dismissAction) {
        this.dismissAction = dismissAction;
    }

    public void setOwned(boolean owned) {
        this.owned = owned;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean isSellable() {
        return this.selectedFlag;
    }

    public void setSoldFlag(boolean soldFlag) {
        this.soldFlag = soldFlag;
    }

    public void setEvolvedFlag(boolean evolvedFlag) {
        this.evolvedFlag = evolvedFlag;
    }

    public void setTradeFlag(boolean tradeFlag) {
        this.tradeFlag = tradeFlag;
    }

    public void setSelectedFlag(boolean selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public void setSelectionListener(ItemSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void setFavourite(FullScreenDialogFragment dialog, boolean selected) {
        // Cards with special set are refused with a message. Otherwise the squad enables or
        // disables the card and onChanged runs.
        if (card.special) {
            dialog.showMessage(activity.getString(R.string.cant_market_favourite));
        } else {
            squad.setCardEnabled(card, selected);
            onChanged.run();

        }
    }

    @Override
    public void refresh() {

        // Only when the squad still holds card.strength: coins equal to
        // squad.getCardValue(card.card) are paid with a sell sound and the entry is removed.
        // onRemoved runs in every case.
        if (squad.containsCard(card.strength)) {
            int value = squad.getCardValue(card.card);
            MultiSellFragment.playSellSound(activity, value);
            activity.rewardCoins(value, CoinSource.QUICK_SELL);
            squad.removeEntry(card);
        }
        onRemoved.run();

    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    @Override
    public List getOptions() {
        // Builds label/value rows in display order. Date of birth, age, weight and height are
        // added only when the stats hold an event for card.card.clubId. Then come games, goals,
        // goals conceded (goalkeepers only), yellow cards and red cards; each falls back to 0 when
        // no stored stats exist.
        List<StatEntry> options = new ArrayList<>();

        StatsCalculator statsCalculator = new StatsCalculator(activity);
        PlayerStats old = statsCalculator.loadPlayerStats(card.strength);

        CalendarEvent calendarEvent = activity.getOpenPackComponent().getStats().getEvent(card.card.clubId);
        if (calendarEvent != null) {
            StatEntry playerObj;
            java.text.DateFormat dateFormat = DateFormat.getDateFormat(activity);
            // The date is formatted in the device's locale date format.
            String birthdate = dateFormat.format(calendarEvent.date.getTime());

            playerObj = new StatEntry(activity.getString(R.string.stat_dob), birthdate);
            options.add(playerObj);

            int age = ageInYears(calendarEvent.date);
            // Only ages from 16 to 59 are shown; an age of 15 or 60 leaves the row out while the
            // date of birth stays.
            if (age > 15 && age < 60) {
                playerObj = new StatEntry(activity.getString(R.string.stat_age), String.valueOf(age));
                options.add(playerObj);
            }

            // Weight shows the kilogram value followed by StringUtils.formatWeight of the same
            // number; height does the same with centimetres and formatHeight.
            playerObj = new StatEntry(activity.getString(R.string.stat_weight), calendarEvent.priority + "kg | " + StringUtils.formatWeight(calendarEvent.priority));
            options.add(playerObj);

            playerObj = new StatEntry(activity.getString(R.string.stat_height), calendarEvent.score + "cm | " + StringUtils.formatHeight(calendarEvent.score));
            options.add(playerObj);
        }

        StatEntry playerObj;

        playerObj = new StatEntry(activity.getString(R.string.stat_games_played), String.valueOf(old != null ? old.appearances : 0));
        options.add(playerObj);

        playerObj = new StatEntry(activity.getString(R.string.stat_goals_scored), String.valueOf(old != null ? old.goals : 0));
        options.add(playerObj);

        if (card.card.isGoalkeeper()) {
            playerObj = new StatEntry(activity.getString(R.string.stat_goals_lost), String.valueOf(old != null ? old.goalsLost : 0));
            options.add(playerObj);
        }

        playerObj = new StatEntry(activity.getString(R.string.stats_yellow_card), String.valueOf(old != null ? old.yellows : 0));
        options.add(playerObj);

        playerObj = new StatEntry(activity.getString(R.string.stats_red_cards), String.valueOf(old != null ? old.reds : 0));
        options.add(playerObj);

        return options;
    }

    @Override
    public boolean canSellQuick() {
        return this.tradeFlag;
    }

    @Override
    public boolean canChangePositions() {
        return this.soldFlag;
    }

    @Override
    public void changePosition(FullScreenDialogFragment dialog, Runnable onOperationSuccesfull) {
        AppManager appManager = activity.getOpenPackComponent();
        appManager.getTeams();
        if (appManager.getTeamBuilder().getRewardPlayerIds().contains(player.cardId)) {
            dialog.showMessage(activity.getString(R.string.card_is_untradeable_in_sbc));
            return;
        }
        if (!player.isTradable()) {
            dialog.showMessage(activity.getString(R.string.card_is_untradeable));
            return;
        }
        // On top of the buy guards, selling also turns away starter and preview cards, and the
        // rating guard uses the put-on-sale message.
        if(card.starter){
            dialog.showMessage(activity.getString(R.string.cant_sell_card_favorite));
            return;
        }
        if(card.isPreview()){
            dialog.showMessage(activity.getString(R.string.cant_sell_card_evolved));
            return;
        }
        if (player.rating > AppManager.getSeasonLength()) {
            dialog.showMessage(activity.getString(R.string.put_on_sale_over_max_overall, AppManager.getSeasonLength()));
            return;
        }

        listForSale(dialog, onOperationSuccesfull);

    }

    private void listForSale(FullScreenDialogFragment dialog, Runnable onOperationSuccesfull) {
        PriceChooserDialog priceChooserDialog = new PriceChooserDialog(activity);

        // Both runnables run whatever success reports.
        priceChooserDialog.show(dialog, new PackEntry(card), success -> {
            onOperationSuccesfull.run();
            onChanged.run();
        });
    }

    @Override
    public int getPrice() {
        // With no set price, the value is the chemistry score from the price table for this
        // player.
        return this.price!=null?this.price:this.activity.getOpenPackComponent().getPrices().getCardChemistryScore(this.player);
    }

    @Override
    public void moveToPosition(FullScreenDialogFragment dialog, Runnable onOperationSuccesfull) {
        dialog.setContent(new FullScreenDialogFragment.DialogContentFactory() {
            @Override
            public View createContent(ViewGroup viewGroup, FullScreenDialogFragment fullScreenDialogFragment) {
                // Confirming the prompt runs RemoveCardCallback, which takes the record off the
                // market.
                return DecisionDialogs.createDecisionDialog(activity, dialog, viewGroup, activity.getString(R.string.market_remove_card), removeListener(dialog, onOperationSuccesfull));
            }
        });
    }

    private DecisionDialogs.DecisionHandler removeListener(FullScreenDialogFragment dialog, Runnable onOperationSuccesfull) {
        return new RemoveCardCallback(this, dialog, onOperationSuccesfull);
    }




}
