/*
 * Match mode whose payload is a full squad record. getMatchState takes the team from the draft
 * result. encodeMatch packs the formation name, the chemistry bonus value and 23 base card ids
 * through MatchSerializer.encodeState. decodeMatch reads that same layout back with
 * decodeMatchRecord and ignores the card argument. A squad is ready only when it is complete.
 */
package app.friendly;

import com.google.firebase.firestore.Blob;

import app.game.MainActivity;
import app.game.PlayerState;
import app.model.PlayerCard;
import app.squad.DraftRewardPresenter;
import app.squad.Squad;

public class DirectMatchMode implements MatchMode {

    @Override
    public Squad getMatchState(MainActivity activity) {
        return DraftRewardPresenter.buildDraftResult(activity).team;
    }

    @Override
    public Squad decodeMatch(MainActivity activity, byte[] state, PlayerCard card) {
        return MatchSerializer.decodeMatchRecord(activity.getOpenPackComponent(), state);
    }

    @Override
    public boolean isReady(Squad squad) {
        return squad.isComplete();
    }

    @Override
    public Blob encodeMatch(MainActivity activity, Squad state) {
        byte[] bytes = MatchSerializer.encodeState(state);
        return Blob.fromBytes(bytes);
    }

    @Override
    public Integer getSlotId(PlayerState playerState) {
        // No slot value is read from the player state for this mode.
        return null;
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
        return "DMatch";
    }

    @Override
    public String getResponseTag() {
        return "DResp";
    }

    @Override
    public String getAddTag() {
        return "addToQueryDraft";
    }

    @Override
    public void applyResult(PlayerState playerState, int points) {

    }

    @Override
    public String getCancelTag() {
        return "cancelAddToQueryDraft";
    }
}
