package app.tournament;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;
import com.solvenix.smoqgames27.tournaments.LinesDrawerView;

import java.util.List;

import app.game.BaseFragment;

/**
 * Draws the bracket of the current tournament. Players fill the first-round slots as the room
 * reports them; once the scores arrive, the rounds up to the current stage show their results and
 * the next button watches the next round.
 */
public class TournamentStatusFragment extends BaseFragment {
    private StatusHost host;
    private TournamentManager.RoomListener roomListener;
    private LinesDrawerView linesDrawer;
    private TextView statusText;
    private View nextButton;

    public interface StatusHost {
        TournamentBracket getBracket();

        TournamentManager.RoomListener listenToRoom(TournamentManager.RoomCallback callback);

        void advanceRound();

        /** Reports the player's matches that the room's scores bring, each round once. */
        void reportRounds();
    }

    public static TournamentStatusFragment newInstance(StatusHost host) {
        TournamentStatusFragment f = new TournamentStatusFragment();
        f.host = host;
        return f;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_tournament_status, container, false);
    }

    @Override
    protected void setUpContent() {
        TournamentBracket bracket = host.getBracket();
        ((TextView) rootView.findViewById(R.id.title_text)).setText(bracket.getTournament().name);
        statusText = rootView.findViewById(R.id.status_text);
        linesDrawer = rootView.findViewById(R.id.lines);
        nextButton = rootView.findViewById(R.id.next_button);
        nextButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(v -> {
            host.advanceRound();
            showRounds();
        });
        showStatus();

        roomListener = host.listenToRoom(new TournamentManager.RoomCallback() {
            @Override
            public void onPlayerAdded(int index, RoomPlayer player) {
                if (!isActive()) return;
                bindPlayer(BracketDrawer.round1Slots[index / 2], index % 2, player);
            }

            @Override
            public void onScores(List scores) {
                if (!isActive()) return;
                host.getBracket().loadRounds(scores);
                host.reportRounds();
                showRounds();
            }
        });
    }

    @Override
    public void onStop() {
        if (roomListener != null) {
            roomListener.stop();
        }
        super.onStop();
    }

    private void showStatus() {
        statusText.setText(TournamentAdapter.statusTextFor(activity, host.getBracket().getTournament().status));
    }

    /**
     * Fills the later rounds with the players who reached them, up to the current stage, then
     * draws scores and links once the views are laid out.
     */
    private void showRounds() {
        TournamentBracket bracket = host.getBracket();
        int stage = bracket.getStage();
        for (int i = 0; i < 16; i++) {
            if (bracket.getSlot(i) != null) {
                bindPlayer(BracketDrawer.round1Slots[i / 2], i % 2, bracket.getSlot(i));
            }
        }
        if (stage > 0) {
            for (int i = 0; i < 8; i++) {
                bindPlayer(BracketDrawer.round2Slots[i / 2], i % 2, bracket.getRound16(i));
            }
        }
        if (stage > 1) {
            for (int i = 0; i < 4; i++) {
                bindPlayer(BracketDrawer.finalSlots[i / 2], i % 2, bracket.getQuarterFinal(i));
            }
        }
        showStatus();
        nextButton.setVisibility(stage < 4 ? View.VISIBLE : View.GONE);
        runOnRootLayout(() -> BracketDrawer.drawBracket(linesDrawer, rootView, bracket.getRounds(), stage, true));
        // a layout pass is asked for, so the drawing runs even when no view changed its size
        rootView.requestLayout();
    }

    /**
     * side 0 is the first team of the match view, side 1 the second.
     */
    private void bindPlayer(int matchId, int side, RoomPlayer player) {
        ViewGroup match = rootView.findViewById(matchId);
        TextView name = match.findViewById(side == 0 ? R.id.name1 : R.id.name2);
        ImageView flag = match.findViewById(side == 0 ? R.id.flag1 : R.id.flag2);
        name.setText(player.teamName);
        flag.setImageDrawable(player.flagDrawable);
    }
}
