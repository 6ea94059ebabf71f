/*
 * Match mode for friendly games, with the lineup built by LineupFactory. Only the 11 starters and
 * their evolution data travel in the payload: encodeWithEvolutions writes them and decodeMatch
 * reads them, placing the supplied card wherever an id of -1 is stored. A squad is ready once all
 * starters are placed. Result points go into the player state's friendly value, which getSlotId
 * reads back.
 */
package app.friendly;

import com.google.firebase.firestore.Blob;

import app.game.MainActivity;
import app.game.PlayerState;
import app.model.PlayerCard;
import app.squad.LineupFactory;
import app.squad.Squad;

public class FriendlyMatchMode implements MatchMode {

    @Override
    public Squad getMatchState(MainActivity activity) {
        return LineupFactory.createMatchLineup(activity);
    }

    @Override
    public Squad decodeMatch(MainActivity activity, byte[] state, PlayerCard card) {
        return MatchSerializer.decodeMatch(activity.getOpenPackComponent(), state, card);
    }

    @Override
    public boolean isReady(Squad squad) {
        // Only starters are checked, which matches the 11 positions the payload carries.
        return squad.hasAllStarters();
    }

    @Override
    public Blob encodeMatch(MainActivity activity, Squad state) {
        // Needs the activity to look up evolution progress for each starter.
        byte[] bytes = MatchSerializer.encodeWithEvolutions(state, activity);
        return Blob.fromBytes(bytes);
    }
    @Override
    public Integer getSlotId(PlayerState playerState) {
        return playerState.getLpFriendly();
    }

    @Override
    public String getName() {
        return "Friendly";
    }

    @Override
    public String getGroupName() {
        return "Invitations";
    }

    @Override
    public String getMatchTag() {
        return "FMatch";
    }

    @Override
    public String getResponseTag() {
        return "FResp";
    }

    @Override
    public String getAddTag() {
        return "addToQueueFriendly";
    }

    @Override
    public void applyResult(PlayerState playerState, int points) {
        playerState.setLpFriendly(points);
    }

    @Override
    public String getCancelTag() {
        return "cancelAddToQueueFriendly";
    }
}
