/*
 * Supplies the starter badge choice screen: it sorts the club data into gold, silver and bronze
 * rare cards, draws three distinct cards from each tier, and shuffles the nine. NationPickFragment
 * calls getNations to fill its slots and onNext once the pick is stored, which navigates back.
 * Both top bars are hidden while it shows.
 */
package app.starter;

import androidx.fragment.app.Fragment;

import app.model.RareCardInfo;
import app.game.MainActivity;
import app.ui.Screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class NationPickController implements NationPickFragment.NationPickSource, Screen {

	private MainActivity host;

	public NationPickController(MainActivity host) {
		this.host = host;
	}

	// Draws random entries until one that has not been picked yet comes up
	private RareCardInfo pickUnique(List nations, List pickedNations, Random random) {
		RareCardInfo rCard = (RareCardInfo)nations.get(random.nextInt(nations.size()));
		if (pickedNations.contains(rCard)) {
			return pickUnique(nations, pickedNations, random);
		} else {
			return rCard;
		}
	}

	@Override
	public Fragment getFragment() {
		return NationPickFragment.newInstance(this);
	}

	@Override
	public List getNations() {

		List golds = new ArrayList();
		List silvers = new ArrayList();
		List bronzes = new ArrayList();

		List<RareCardInfo> badges = (List<RareCardInfo>) host.getOpenPackComponent().getClubsData().getItems();
		for(RareCardInfo rCard :  badges) {
			// Card types other than the three rare tiers are ignored.
			switch(rCard.getCardType()) {
				case RARE_GOLD: golds.add(rCard); break;
				case RARE_SILVER: silvers.add(rCard); break;
				case RARE_BRONZE: bronzes.add(rCard); break;
			}
		}

		List nations = new ArrayList();
		// The host's shared Random is used, so the draws follow its sequence.
		Random random = host.random;
		// Each draw passes the growing result list, so a card already chosen is never drawn again.
		nations.add(pickUnique( bronzes, nations, random));
		nations.add(pickUnique( bronzes, nations, random));
		nations.add(pickUnique( bronzes, nations, random));

		nations.add(pickUnique(silvers, nations, random));
		nations.add(pickUnique(silvers, nations, random));
		nations.add(pickUnique(silvers, nations, random));

		nations.add(pickUnique(golds, nations, random));
		nations.add(pickUnique(golds, nations, random));
		nations.add(pickUnique(golds, nations, random));

		// Shuffling mixes the tiers, so slot position says nothing about tier.
		Collections.shuffle(nations);

		return nations;
	}

	@Override
	public void onNext() {
		host.navigateBack();
	}

	@Override
	public boolean hidesMainTopBar() {
		return true;
	}

	@Override
	public boolean hidesChevronBar() {
		return true;
	}


}
