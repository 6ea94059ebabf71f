/*
 * Implements WishListHost on top of the SQLite wish list and the app's card and club data. Stored
 * ids are resolved on each call, first as player cards and then as sealed badges, with a new
 * WishListDao every time. Prices and the time of the last check are held in static fields shared
 * by all instances, so results and the 20-second cooldown outlive the fragment. As a Screen it
 * creates the WishListFragment and hides the main top bar.
 */
package app.market;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.model.CardRepository;
import app.model.PlayerCard;
import app.model.RareCardInfo;
import app.packs2.SquadManager;
import app.ui2.ToastMessage;

public class WishListRepository implements app.ui.Screen, WishListFragment.WishListHost {

	/**
	 * Maps each card id to its lowest market price. It is replaced as a whole after each
	 * successful check and read by getLowestPrices and getCustomPrice.
	 */
	public static Map priceMap = new HashMap();

	private app.game.MainActivity activity;

	public WishListRepository(app.game.MainActivity a) {
		activity = a;
	}

	/**
	 * Ids that are already stored are skipped, because a second insert of a UNIQUE card_id would
	 * throw.
	 */
	private void addCard(int cardId) {
		WishListDao dao = new WishListDao(activity);
		if (!dao.getCardIds().contains(cardId)) {
			dao.insertCard(cardId);
		}
	}

	@Override
	public Fragment getFragment() {
		return WishListFragment.newInstance(this);
	}

	public static void putPrice(int id, Integer price) {
		priceMap.put(id, price);
	}

	@Override
	public int countOwned() {
		app.model.RareCardIndex registry = activity.getOpenPackComponent().getClubsData();
		int res = 0;
		// Counts the stored ids that resolve in the clubs data index.
		for (Integer id : (List<Integer>) (new WishListDao(activity)).getCardIds()) {
			RareCardInfo i = registry.getById(id);
			if (i != null) {
				res++;
			}
		}
		return res;
	}

	@Override
	public PlayerCard getCard(int cardId) {
		return activity.getOpenPackComponent().getTeams().getCard(cardId);
	}

	@Override
	public List getCards() {
		List res = new ArrayList();
		CardRepository i = activity.getOpenPackComponent().getTeams();
		for (Integer id : (List<Integer>) (new WishListDao(activity)).getCardIds()) {
			PlayerCard c = i.getCard(id);
			if (c != null) {
				res.add(c);
			}
		}
		return res;
	}

	@Override
	public SquadManager getMarket() {
		return activity.getOpenPackComponent().getInventory();
	}

	@Override
	public Map getLowestPrices() {
		return priceMap;
	}

	/**
	 * A value of 0 means no successful price check yet in this process.
	 */
	static public long lastRefreshTime = 0;

	@Override
	public List getCardIds() {
		// Stored ids that resolve to neither a player card nor a badge are left out, so the grid
		// never gets an id it cannot draw.
		List res = new ArrayList();
		for (Integer id : (List<Integer>) (new WishListDao(activity)).getCardIds()) {
			PlayerCard c = getCard(id);
			if (c != null) {
				res.add(c.cardId);
			} else {
				RareCardInfo r = getSealed(id);
				if (r != null) {
					res.add(r.id);
				}
			}
		}
		return res;
	}

	@Override
	public void setCards(Set cards) {
		WishListDao dao = new WishListDao(activity);
		CardRepository i = activity.getOpenPackComponent().getTeams();
		List list = dao.getCardIds();
		for (Integer id : (List<Integer>) list) {
			PlayerCard c = i.getCard(id);
			if (c != null) {
				if (!cards.contains(c)) {
					dao.removeCard(id);
				}
			}
		}
		for (PlayerCard c : (Set<PlayerCard>) cards) {
			if (!list.contains(c.cardId)) {
				dao.insertCard(c.cardId);
			}
		}
	}

	@Override
	public void removeCard(int cardId) {
		new WishListDao(activity).removeCard(cardId);
	}

	@Override
	public void addSealedProduct(RareCardInfo item) {
		addCard(item.id);
	}

	@Override
	public void refreshPrices(Runnable onSuccess, Runnable onFail) {
		// A list of more than 20 priced entries fails at once, and an empty map sends no request.
		Map map = getPriceMap();
		if (map.size() > 20) {
			ToastMessage.fromText(activity, "Too many cards on wish list", Toast.LENGTH_SHORT).show();
			onFail.run();
			return;
		}
		if (!map.isEmpty()) {
			MarketSaleClient client = new MarketSaleClient(activity);
			client.checkPrices(map, new MarketSaleClient.CheckPricesCallback() {
				@Override
				public void onResult(Map result, boolean error) {
					// A null result counts as failure; the generic market-problem toast is shown
					// only when error is false.
					if (result != null) {
						// Remember when the prices were last refreshed
						lastRefreshTime = System.currentTimeMillis();
						priceMap = result;
						onSuccess.run();
					} else {
						if (!error) {
							activity.showToast(activity.getString(R.string.problem_with_market_request));
						}
						onFail.run();
					}
				}
			});
		}
	}

	@Override
	public int getSecondsUntilRefresh() {
		long now = System.currentTimeMillis();
		if (lastRefreshTime == 0) {
			return 0;
		}
		// For example, a check made 7.5 s ago gives 7500 / 1000 = 7 seconds since, so 13 seconds
		// remain; after 20 s or more the method returns 0.
		int secondsSinceRefresh = (int) (now - lastRefreshTime) / 1000;
		int secondsUntilRefresh = 20 - secondsSinceRefresh;
		if (secondsUntilRefresh < 0) {
			return 0;
		}
		return secondsUntilRefresh;
	}

	@Override
	public Map getPriceMap() {
		// Builds the id-to-value map sent with a price check. Player cards map to getChemistry(),
		// badges map to RareCardInfo.getRewardValue, and ids that resolve to neither are skipped.
		Map lst = new HashMap();
		for (Integer id : (List<Integer>) (new WishListDao(activity)).getCardIds()) {
			PlayerCard c = getCard(id);
			if (c != null) {
				lst.put(c.cardId, c.getChemistry());
			} else {
				RareCardInfo r = getSealed(id);
				if (r != null) {
					lst.put(r.id, RareCardInfo.getRewardValue(r));
				}
			}
		}
		return lst;
	}

	@Override
	public Integer getCustomPrice(int id) {
		return (Integer) priceMap.get(id);
	}

	@Override
	public RareCardInfo getSealed(int id) {
		return activity.getOpenPackComponent().getClubsData().getById(id);
	}

	@Override
	public boolean hidesMainTopBar() {
		return true;
	}
}
