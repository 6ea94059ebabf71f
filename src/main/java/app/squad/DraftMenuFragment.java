/*
 * Draft menu screen: inflates the draft menu layout and wires its four buttons to the
 * DraftMenuListener passed to newInstance, which must set it before setUpContent reads it. The
 * enter-draft button asks the listener once, at setup, whether a draft is in progress, and hands
 * that answer to EnterDraftClickListener. The other three buttons forward straight to the
 * leaderboard and the two rank callbacks.
 */
package app.squad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.ui.TouchFeedback;

public class DraftMenuFragment extends BaseFragment
{
    /**
     * Set only by newInstance; EnterDraftClickListener reads it directly, so it stays
     * package-visible.
     */
    DraftMenuListener menuListener;

    public static DraftMenuFragment newInstance(DraftMenuListener presenter)
    {
        DraftMenuFragment draftMenu = new DraftMenuFragment();
        draftMenu.menuListener =presenter;
        return draftMenu;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.menu_draft , container, false);
    }

    @Override
    public void setUpContent()
    {
        final boolean hasProgress = menuListener.hasDraftProgress();

        View draftButton = TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.enter_draft));

        draftButton.setOnClickListener(new EnterDraftClickListener(this, hasProgress));
        rootView.findViewById(R.id.leaderboard).setOnClickListener(view -> menuListener.onShowLeaderboard());
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.draft_menu_ranks2)).setOnClickListener(view -> menuListener.onShowRanks());
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.draft_menu_ranks)).setOnClickListener(view -> menuListener.onShowRanksAll());
    }

    public interface DraftMenuListener {

        void onEnterDraft();
        void onShowRanks();
        boolean hasDraftProgress();
        void onShowLeaderboard();
        void onNewDraft();
        void onShowRanksAll();
    }
}
