/*
 * Gathers the three player-team button view ids as constants in one place.
 */
package resourceids;

import com.smoqgames.smoq27.R;

public abstract class ResourceIds {
	public static final int firstId = R.id.button_first_player_team;
	public static final int secondId = R.id.button_second_player_team;
	public static final int thirdId = R.id.button_third_player_team;
}
