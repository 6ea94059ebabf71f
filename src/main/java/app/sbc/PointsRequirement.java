/*
 * Checks that the squad's summed final ratings reach a set minimum, and builds a label that shows
 * the current total when a squad is given.
 */
package app.sbc;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.model.CardView;
import app.util.UiHelper;

public class PointsRequirement implements SbcRequirement {

	private int minPoints;

	PointsRequirement(int minPoints) {
		this.minPoints = minPoints;
	}

	/**
	 * Empty slots are skipped, so they count as zero, and an empty list sums to 0.
	 */
	private int sumPoints(List squad) {
		int sum = 0;
		for(int i = 0; i < squad.size(); i++) {
			CardView card = (CardView)squad.get(i);
			if (card != null) {
				sum += card.getFinalRating();
			}
		}
		return sum;
	}

	@Override
	public String describe(List squad, MainActivity host) {
		String baseString = host.getString(R.string.req_points, UiHelper.formatInt(minPoints));
		// With minPoints 1000 and cards summing to 950, the label ends in " (950)".
		if (squad != null) {
			baseString += " (" + UiHelper.formatInt(sumPoints(squad)) + ")";
		}
		return baseString;
	}

	@Override
	public boolean matches(List squad, MainActivity host) {
		// No null check on squad here, unlike describe.
		return sumPoints(squad) >= minPoints;
	}
}
