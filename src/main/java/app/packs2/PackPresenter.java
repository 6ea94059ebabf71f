/*
 * Drives opening one pack or showing one card, acting as the Screen and as the PackView that
 * PackOpenFragment or PickFragment query. The constructors set the case: a shop or stored pack
 * (pack plus an optional packId), a lightning or reward-video pack, or a single card, optionally
 * from an offer; asClanLightning marks a clan round. getFragment chooses the screen, createSource
 * draws the lineup and charges for it by removing the stored case or deducting coins, and
 * attachSource hands the result to a PackActionPresenter. getMode and isSelectable test the flags
 * in a fixed order: reward video, then lightning, then clan lightning, then packId.
 */
package app.packs2;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ui.Screen;

import app.cards2.CardListProvider;
import app.events.ObjectiveEvents;
import app.game.AchievementChecker;
import app.game.AppManager;
import app.game.CoinSource;
import app.game.MainActivity;
import app.game.MultiSellFragment;
import app.game.PlayerState;
import app.lineup.LineupStatus;
import app.model.PlayerCard;

import cases.CaseRecord;

import com.solvenix.smoqgames27.clans.ClanLightingRoundPresenter;
import com.solvenix.smoqgames27.lighting.LightingRoundPack;
import com.solvenix.smoqgames27.lighting.LightingRoundPresenter;
import com.smoqgames.smoq27.R;

import java.util.Collections;
import java.util.List;

import galsaza.PickFragment;

import app.rounds.PackHelper;

public class PackPresenter implements Screen, PackView {

  private final SquadManager repo;
  private final PlayerState pool;

  private PackConfig pack;
  private Integer packId;
  private PlayerCard card;
  private CardValues offer;

  private boolean lightning;
  private boolean clanLightning;
  private boolean rewardVideo;

  /**
   * Reported by isLocked; it starts true until setInteractive changes it.
   */
  private boolean interactive = true;
  /**
   * Reported by isEmpty and passed to the action presenter as its selected state.
   */
  private boolean rewardPending = false;
  private boolean fromOffer = false;

  private Fragment currentFragment;
  private MainActivity activity;

  private AppManager session;

  public interface Dismissable {

    boolean isDismissable();
  }

  public PackPresenter(MainActivity activity, PackConfig pack, Integer packId, boolean lightning, boolean rewardVideo) {
    this.pack = pack;
    this.packId = packId;
    this.lightning = lightning;
    this.rewardVideo = rewardVideo;

    this.activity = activity;
    this.pool = activity.getProfile();
    this.session = activity.getOpenPackComponent();
    this.repo = activity.getOpenPackComponent().getInventory();
  }

  public PackPresenter(MainActivity activity, PackConfig pack, Integer packId, boolean lightning) {
    this(activity, pack, packId, lightning, false);
  }

  /**
   * Single-card mode leaves pack and packId null; getFragment checks card first so it never reads
   * pack on this path.
   */
  public PackPresenter(MainActivity activity, PlayerCard card) {
    this.card = card;
    this.activity = activity;
    this.pool = activity.getProfile();
    this.session = activity.getOpenPackComponent();
    this.repo = activity.getOpenPackComponent().getInventory();
  }


  /**
   * Offer mode reuses the card constructor and sets fromOffer, which isVisible reports.
   */
  public PackPresenter(MainActivity activity, CardValues offer) {
    this(activity, offer.card);

    this.offer = offer;
    fromOffer = true;
  }

  /**
   * Zero for a stored pack, otherwise the pack price.
   */
  private int packCost() {
    return packId != null ? 0 : pack.getPrice();
  }

  /**
   * Price that isSorted compares with the coin balance: full price for shop packs and for any
   * lightning or clan pack even when stored, zero only for a stored pack outside a round. Example:
   * packId 5 with lightning gives the full price, while packId 5 alone gives 0.
   */
  private int totalCost() {
    return packId == null || lightning || clanLightning ? pack.getPrice() : 0;
  }

  private Fragment newPackFragment() {
    PackOpenFragment fragment = new PackOpenFragment();
    fragment.setPackModel(this);
    return fragment;
  }

  @Override
  public boolean isBusy() {
    return card != null;
  }

  public void setInteractive(boolean interactive) {
    this.interactive = interactive;
  }

  public void setRewardPending(boolean rewardPending) {
    this.rewardPending = rewardPending;
  }

  public PackPresenter asClanLightning() {
    this.clanLightning = true;
    return this;
  }

  @Override
  public Fragment getFragment() {
    // Card mode always uses the open-pack screen, otherwise PLAYER_PICK packs get the pick screen;
    // the chosen fragment is kept for isTransient and hidesChevronBar.
    currentFragment = card != null ? newPackFragment() :
        (pack.packType == PackKind.PLAYER_PICK ? new PickFragment() : newPackFragment());
    if (currentFragment instanceof PickFragment) {
      ((PickFragment) currentFragment).setPickController(this);
    }
    return currentFragment;
  }

  @Override
  public void refresh() {
    activity.pushScreen(new CardListProvider(activity));
  }

  @Override
  public void reset() {
    activity.navigateBack();
  }

  @Override
  public CardValues getStats() {
    return offer;
  }

  @Override
  public boolean isFull() {
    // The inventory counts as full at 200000 items or more.
    return repo.getSize() >= 200000;
  }

  @Override
  public boolean isEmpty() {
    return rewardPending;
  }

  @Override
  public boolean canAfford(int cost) {
    return repo.canAfford(cost);
  }

  @Override
  public PlayerCard getCard() {
    return card;
  }

  @Override
  public PackSource getMode() {
    if (rewardVideo) {
      return PackSource.REWARD_VIDEO;
    } else if (lightning) {
      return PackSource.LIGHTNING_ROUND;
    } else if (clanLightning) {
      return PackSource.LIGHTNING_ROUND_CLAN;
    } else {
      return packId != null ? PackSource.MY_PACKS : PackSource.SHOP;
    }
  }

  @Override
  public boolean hasNext() {
    return true;
  }

  @Override
  public boolean isLocked() {
    return interactive;
  }

  @Override
  public List<PlayerCard> buildItems(PackConfig pack) {
    List<PlayerCard> items = repo.getAvailablePlayers(pack.key);
    // Pick candidates are handed back in random order.
    Collections.shuffle(items);
    return items;
  }

  @Override
  public boolean isSelectable() {
    if (rewardVideo) return true;

    // A lightning pack is selectable when it is an ads, insta or rate-app pack, when no round
    // entry matches its key, or when its quota is used up. Example: count 3 with 3 opened leaves
    // 0, giving true; with 1 opened, 2 are left and the result is false.
    if (lightning) {
      if (pack == null || pack.isAdsPack() || pack.isInstaPack() || pack.isRateAppPack()) return true;
      PackHelper packHelper = new PackHelper(activity);
      if (LightingRoundPresenter.currentRound != null && LightingRoundPresenter.currentRound.packs != null) {
        for (LightingRoundPack lightingRoundPack : (List<LightingRoundPack>) LightingRoundPresenter.currentRound.packs) {
          if (pack.key.equals(lightingRoundPack.pack)) {
            int packsLeft = lightingRoundPack.count - packHelper.getOpenedCount(LightingRoundPresenter.currentRound.roundId, lightingRoundPack.pack);
            return packsLeft <= 0;
          }
        }
      }
      return true;
    } else if (clanLightning) {
      if (pack == null || pack.isAdsPack() || pack.isInstaPack() || pack.isRateAppPack()) return true;
      PackHelper packHelper = new PackHelper(activity);
      if (ClanLightingRoundPresenter.currentRound != null && ClanLightingRoundPresenter.currentRound.packs != null) {
        for (LightingRoundPack lightingRoundPack : (List<LightingRoundPack>) ClanLightingRoundPresenter.currentRound.packs) {
          if (pack.key.equals(lightingRoundPack.pack)) {
            int packsLeft = lightingRoundPack.count - packHelper.getOpenedCount(ClanLightingRoundPresenter.currentRound.roundId, lightingRoundPack.pack);
            return packsLeft <= 0;
          }
        }
      }
      return true;
    } else if (packId != null) {
      for (CaseRecord caseRecord : (List<CaseRecord>) activity.getOpenPackComponent().getAds().listCases()) {
        if (pack.key.equals(caseRecord.caseCode)) {
          return false;
        }
      }

      return true;
    } else if (pack != null) {
      return pack.isAdsPack() || pack.isInstaPack() || pack.isRateAppPack();
    } else {
      return false;
    }
  }

  @Override
  public boolean isVisible() {
    return fromOffer;
  }

  @Override
  public void bindSource(LineupStatus sourceLineup) {
    // Submits the cached rating to the best-pack leaderboard, then shows the top-nine score.
    activity.submitScore2(activity.getString(R.string.leaderboard_best_pack), repo.getCachedRating());

    activity.showTop9Score();
  }

  @Override
  public int countOf(PlayerCard card) {
    return repo.addOneCard(card, true);
  }

  @Override
  public boolean isTransient() {
    // Returns true first when hidesChevronBar holds, also showing a hint toast, then when a dialog
    // is open over the pack screen, then when a Dismissable fragment reports it cannot be
    // dismissed; otherwise false.
    if (hidesChevronBar()) {
      Toast.makeText(activity, activity.getString(R.string.click_on_the_card), Toast.LENGTH_SHORT).show();
      return true;
    }
    if (currentFragment != null && currentFragment instanceof PackOpenFragment && activity.isDialogShowing()) {
      return true;
    }
    if (currentFragment != null && currentFragment instanceof Dismissable) {
      return !((Dismissable) currentFragment).isDismissable();
    }

    return false;
  }

  @Override
  public PackConfig getItem() {
    return pack;
  }

  @Override
  public void clear() {
    // Charges for the pack without drawing it: a stored pack loses its case and a shop pack costs
    // its full price in coins.
    if (packId != null) {
      session.getAds().removeCase(packId);
    } else {
      activity.rewardCoins(-pack.getPrice(), CoinSource.PACK_BUY);
    }
  }

  @Override
  public void attachSource(LineupStatus sourceLineup) {
    // isSelectable is evaluated twice, once passed as is and once negated.
    PackActionPresenter presenter = new PackActionPresenter(activity, getMode(), sourceLineup, pack, isSelectable(), !isSelectable());
    presenter.setSelected(rewardPending);
    activity.replaceScreen(presenter);
  }

  @Override
  public void setCardAt(int slot, PlayerCard replaced) {
    // Only when the slot holds a card is the value of replaced credited, with the quick-sell
    // sound, before the slot is emptied.
    if (repo.containsCard(slot)) {
      int coinsWorth = repo.getCardValue(replaced);
      MultiSellFragment.playSellSound(activity, coinsWorth);
      activity.rewardCoins(coinsWorth, CoinSource.QUICK_SELL);
      repo.removeCard(slot);
    }
  }

  @Override
  public LineupStatus createSource(PackConfig pack) {
    LineupStatus sourceLineup;

    // A stored pack draws with its saved guid and then has its case removed; any other pack is
    // charged packCost unless it came from a reward video.
    if (packId != null) {
      String packData = session.getAds().getGuid(packId);
      sourceLineup = repo.selectLineupWith(pack, true, packData);
      session.getAds().removeCase(packId);
    } else {
      sourceLineup = repo.selectLineup(pack, true);
      if (!rewardVideo) {
        activity.rewardCoins(-packCost(), CoinSource.PACK_BUY);
      }
    }

    // Objective and achievement hooks run after the charge; lightning and clan packs also count
    // toward the round achievements.
    ObjectiveEvents.reportItem(activity, sourceLineup);

    AchievementChecker achievementChecker = new AchievementChecker(activity);
    achievementChecker.onPackOpened(pack, sourceLineup.getFirstSource());
    if (lightning || clanLightning) {
      achievementChecker.onLightningRoundPacks();
    }

    return sourceLineup;
  }

  @Override
  public boolean isSorted() {
    // True when the balance is below totalCost; for example 900 coins against a 1000 price gives
    // true, and a stored pack outside a round (cost 0) gives false.
    return activity.getCoins() < totalCost();
  }

  @Override
  public boolean hidesChevronBar() {
    // True only on the open-pack screen in pack mode, never for a single card.
    return (card == null && currentFragment instanceof PackOpenFragment);
  }


  @Override
  public boolean isRestorable() {
    return false;
  }
}
