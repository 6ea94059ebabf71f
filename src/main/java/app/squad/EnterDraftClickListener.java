/*
 * Click handler for the draft menu's enter button: with saved progress it shows a decision dialog
 * whose two actions resume through onEnterDraft or restart through onNewDraft, and without
 * progress it starts a new draft at once.
 */
package app.squad;

import android.view.View;

import com.smoqgames.smoq27.R;

class EnterDraftClickListener implements View.OnClickListener
{
    final DraftMenuFragment fragment;
    /**
     * Captured when the menu is set up, so it reflects the state at that moment, not at click
     * time.
     */
    final boolean hasProgress;

    EnterDraftClickListener(DraftMenuFragment draftMenuFragment, boolean hasProgress)
    {
        this.fragment = draftMenuFragment;
        this.hasProgress = hasProgress;
    }

    @Override
    public void onClick(View view)
    {
        if(hasProgress)
        {
            fragment.showDecisionThen(fragment.getString(R.string.continue_last_draft),
                    fragment.getGameActivity().getString(R.string.last_draft),
                    fragment.getGameActivity().getString(R.string.enter_draft), () -> {
                        EnterDraftClickListener.this.fragment.menuListener.onEnterDraft();
                    }, () -> {
                        EnterDraftClickListener.this.fragment.menuListener.onNewDraft();
                    }, null);

        }
        else
        {
            fragment.menuListener.onNewDraft();
        }
    }
}
