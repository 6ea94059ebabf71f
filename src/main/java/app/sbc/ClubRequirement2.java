/*
 * Checks that a squad has no empty slot and that all its cards share one getChemistry value other
 * than the excluded id, and gives the requirement's localized label.
 */
package app.sbc;

import com.smoqgames.smoq27.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.game.MainActivity;
import app.model.CardView;

public class ClubRequirement2 implements SbcRequirement {


	@Override
	public String describe(List squad, MainActivity host) {
		return host.getString(R.string.req_one_club);
	}

	@Override
	public boolean matches(List squad, MainActivity host) {
		// Collects distinct values, so one shared value leaves size 1, while an empty squad leaves
		// size 0 and fails.
		Set set = new HashSet();
		for(int i = 0; i < squad.size(); i++) {
			CardView card = (CardView)squad.get(i);
			// A single empty slot fails the whole requirement.
			if (card == null) return false;
			// Cards with this club id never count towards the requirement
			if (card.getChemistry() == 112658) return false;
			set.add(card.getChemistry());
		}
		return set.size() == 1;
	}

}
