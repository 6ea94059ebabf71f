/*
 * Shows the opponent search screen and relays the controller's events for one search to its host.
 * setUpContent starts the spinner and subscribes through the host. Progress messages only update
 * the text, while queue full, error and opponent found are terminal. The awaitingResult flag lets
 * only the first terminal event act, and onStop cancels the search only when no terminal event has
 * arrived yet.
 */
package app.drareno;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.drareno.model.DrareNoPlayer;
import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.util.UiHelper;

public class DraftSearchFragment extends BaseFragment {

    private SearchHost host;
    private TextView connectingText;
    /**
     * Cleared by the first terminal event or by onStop, whichever comes first; later terminal
     * events are then ignored.
     */
    private boolean awaitingResult = true;

    public static DraftSearchFragment newInstance(SearchHost searchHost) {
        DraftSearchFragment fragment = new DraftSearchFragment();
        fragment.host = searchHost;
        return fragment;
    }

    private void observeSearch() {
        host.searchForOpponent(new DraftMatchController.MatchListener() {
            @Override
            public void onMessage(String message) {
                connectingText.setText(message);
            }

            @Override
            public void onQueueFull() {
                // Queue full is handed to the activity together with this fragment and true,
                // rather than shown as a message.
                if (awaitingResult) {
                    awaitingResult = false;
                    ((MainActivity) activity).handleFragmentUpdate(DraftSearchFragment.this, true);
                }
            }

            @Override
            public void onError(String message) {
                if (awaitingResult) {
                    awaitingResult = false;
                    // A null error message falls back to the generic sign-in failure text.
                    if (message == null) {
                        showMessage(activity.getString(R.string.drareno_cant_login));
                    } else {
                        showMessage(message);
                    }
                }
            }

            @Override
            public void onOpponentReady(DrareNoPlayer playerInfo, String playerId, DraftData draftData) {
                if (awaitingResult) {
                    awaitingResult = false;
                    host.onOpponentFound(playerInfo, playerId, draftData);
                }
            }
        });
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_draft_search_opponent, container, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only an unfinished search is cancelled, so leaving after a terminal event sends no
        // cancel to the host.
        if (awaitingResult) {
            awaitingResult = false;
            host.cancelSearch();
        }
    }

    @Override
    protected void setUpContent() {
        connectingText = (TextView) rootView.findViewById(R.id.connecting_text);
        UiHelper.startAnimation((ImageView) rootView.findViewById(R.id.progress));
        observeSearch();
    }

    public interface SearchHost {

        void cancelSearch();

        void searchForOpponent(DraftMatchController.MatchListener listener);

        void onOpponentFound(DrareNoPlayer playerInfo, String playerId, DraftData draftData);
    }

}
