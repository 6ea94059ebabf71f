/*
 * Contract for one kind of online match. It builds the local squad, encodes it as a Firestore
 * Blob, decodes the opponent's bytes, decides readiness, stores result points, and names the tags
 * and labels for that mode. DirectMatchMode and FriendlyMatchMode implement it with different
 * payload layouts.
 */
package app.friendly;

import com.google.firebase.firestore.Blob;

import app.game.MainActivity;
import app.game.PlayerState;
import app.model.PlayerCard;
import app.squad.Squad;

public interface MatchMode {
    String getName();

    String getCancelTag();

    Integer getSlotId(PlayerState playerState);

    String getAddTag();

    Squad getMatchState(MainActivity activity);

    String getResponseTag();

    String getGroupName();

    boolean isReady(Squad squad);

    String getMatchTag();

    Squad decodeMatch(MainActivity activity, byte[] payload, PlayerCard card);

    Blob encodeMatch(MainActivity activity, Squad squad);

    void applyResult(PlayerState playerState, int points);
}
