/*
 * Adapts the shared squad screen for champions play: tapping a slot opens a card search, the play
 * button opens a start dialog, and squad edits are refused while a season is in progress. The host
 * is stored as the base presenter and reached through getChampionsHost. It supplies the match and
 * draw counts, the lock flag and the challenge for the dialog, and it receives slot swaps, the
 * scroll offset and panel actions. setUpContent reads the stored season first and then runs the
 * base setup.
 */
package com.solvenix.smoqgames27.champions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvenix.smoqgames27.app.SquadShieldType;
import com.smoqgames.smoq27.R;

import java.util.List;
import java.util.Map;

import app.adapters.CardTypeAdapter;
import app.cards2.CardFilter;
import app.cards2.CardListProvider;
import app.cards2.ValueCallback;
import app.career.EntryRepository;
import app.career.SeasonRepository;
import app.packs2.CardValues;
import app.ui2.FullScreenDialogFragment;
import app.ui2.ToastMessage;
import app.game.NamedRegistry;
import app.game.ThrottledClickListener;
import app.sbc.SbcChallenge;
import app.squad.SavedSquad;
import app.squad.SquadActionsPanel;
import app.squad.SquadFragment;
import app.squad.SquadFragment2;

public class ChampionsPlayFragment extends SquadFragment {
    /**
     * True when the stored current season is not empty; while true, clearSelection and the panel's
     * restartSquad show a toast and change nothing.
     */
    private boolean hasPendingMatch;

    public static ChampionsPlayFragment newInstance(ChampionsPlayHost presenter) {
        ChampionsPlayFragment f = new ChampionsPlayFragment();
        // The host becomes the base class's presenter, which getChampionsHost later casts back.
        f.setPresenter(presenter);
        return f;
    }

    @Override
    protected void onSlotUnavailable(int slotIndex) {
        // The card list replaces this screen, so the host is first given the current horizontal
        // scroll offset of subScroll.
        getChampionsHost().onSlotPicked(subScroll.getScrollX());

        // The filter is fetched from the registry under the fixed name fut_champ, and its search
        // text is cleared so an earlier search does not narrow the new list.
        final CardFilter filter = NamedRegistry.instance.getOrCreate("fut_champ");
        filter.setSearchText(null);
        CardListProvider screen = new CardListProvider(activity);
        // Indices 0 to 10 take their name filter from the formation's candidate at that index; any
        // higher index clears the name filter.
        if (slotIndex < 11) {
            String label = (String) squad.getFormation().candidates.get(slotIndex);
            filter.setNameFilter(label);
        } else {
            filter.setNameFilter(null);
        }
        // Cards whose team ids already appear in the squad are left out of the list.
        screen.setExcludedIds(squad.getUniqueTeamIds());
        screen.setShowRecent(true);
        screen.attachFilter(filter, new ValueCallback() {
            @Override
            public void accept(Object value) {
                onCardChosen((CardValues) value);
            }

            public void onCardChosen(CardValues value) {
                // A null value is ignored, so the host hears only about a real pick, with its slot
                // index and strength.
                if (value != null) {
                    getChampionsHost().onSlotSwapped(slotIndex, value.strength);
                }
            }
        });
        activity.showScreen(screen);

    }

    @Override
    protected void clearSelection() {
        // While hasPendingMatch is set, any selection reset is refused; otherwise the base
        // behaviour runs.
        if (hasPendingMatch) {
            ToastMessage.fromResource(activity, R.string.cant_change_squad, Toast.LENGTH_SHORT).show();
            return;
        }
        super.clearSelection();
    }

    private void showStartDialog(final SbcChallenge sbcChallenge) {
        // A locked host gets only a message, and the dialog is not built.
        if (getChampionsHost().isLocked()) {
            showMessage(activity.getString(R.string.win_to_play_fut_champions));
            return;
        }

        showOverlay(new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(ViewGroup parent, final FullScreenDialogFragment dialog) {
                View content = layoutInflater.inflate(R.layout.dialog_fut_champions_start, parent, false);
                GridView gridView = content.findViewById(R.id.gridview);
                // Without card types, the grid is hidden rather than shown empty.
                if (sbcChallenge.cardTypes != null) {
                    CardTypeAdapter adapter = new CardTypeAdapter(sbcChallenge.cardTypes, activity, gridView, sbcChallenge.showCross);
                    gridView.setAdapter(adapter);
                } else {
                    gridView.setVisibility(View.GONE);
                }

                // hasRequirements is returned by bindRequirements for this squad, content and
                // requirement list, and it is one of the two conditions for enabling play.
                boolean hasRequirements = SquadFragment2.bindRequirements(squad, activity, sbcChallenge.requirements, content);

                Button cancelButton = content.findViewById(R.id.cancel_button);
                cancelButton.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        dialog.hideMainSheet();
                    }
                });
                Button button = content.findViewById(R.id.ok_button);
                button.setText(R.string.match_online);
                // No more online matches once 15 have been played
                boolean hasMoreMatches = true;
                int matchCount = getChampionsHost().getMatchCount();
                int drawCount = getChampionsHost().getDrawCount();
                // Draws count toward the limit: 12 matches and 3 draws give 15, so the toast
                // appears while the dialog is built and play is disabled.
                if (matchCount + drawCount >= 15) {
                    ToastMessage.fromResource(activity, R.string.you_have_played, Toast.LENGTH_SHORT).show();
                    hasMoreMatches = false;
                }

                boolean canPlay = hasRequirements && hasMoreMatches;

                // If either condition fails, the OK button only closes the dialog.
                if (!canPlay) {
                    button.setText(R.string.ok);
                    button.setOnClickListener(v -> {dialog.hideMainSheet();});
                } else {
                    button.setOnClickListener(new View.OnClickListener() {
                        // Latch: it becomes true only once the host reports isMatchStarted after a
                        // click, and later clicks then do nothing; while it stays false, each
                        // click closes the sheet and checks again.
                        boolean handled = false;

                        @Override
                        public void onClick(View v) {
                            if (!handled) {
                                dialog.hideMainSheet();
                                handled = getChampionsHost().isMatchStarted();
                            }
                        }
                    });
                }

                return content;
            }
        });
    }

    /**
     * Casts the presenter set in newInstance; a presenter that is not a ChampionsPlayHost throws
     * ClassCastException here.
     */
    public ChampionsPlayHost getChampionsHost() {
        return (ChampionsPlayHost) super.getPresenter();
    }


    @Override
    protected void setUpContent() {
        hasPendingMatch = !new SeasonRepository(activity).loadCurrentSeason().isEmpty();
        TextView button = rootView.findViewById(R.id.action_button);
        button.setVisibility(View.VISIBLE);
        // The challenge for the start dialog is read from the host at click time, not during
        // setup.
        button.setOnClickListener(v -> showStartDialog(getChampionsHost().getFilterSource()));
        button.setText(R.string.play);

        // Two of the extra filter buttons are hidden on this screen.
        rootView.findViewById(R.id.additional_filters).findViewById(R.id.button3).setVisibility(View.GONE);
        rootView.findViewById(R.id.additional_filters).findViewById(R.id.button2).setVisibility(View.GONE);

        super.setUpContent();

    }

    @Override
    protected Map buildPrimaryMap(List squad) {
        EntryRepository entryRepo = new EntryRepository(activity);

        // The highlight map pairs the given squad list with the entries loaded with argument 0.
        return SquadFragment.buildHighlightMap(squad, entryRepo.loadEntries(0));
    }

    @Override
    protected SquadActionsPanel createFilterPanel() {
        return new SquadActionsPanel(this, rootView, new SquadActionsPanel.SquadPanelListener() {
                        @Override
                        public List getSavedSquads() {
                           throw new RuntimeException("not implemented");
                        }

                        @Override
                        public void saveSquad(String name) {
                            throw new RuntimeException("not implemented");
                        }


                        @Override
                        public void takeScreenshot() {
                           getChampionsHost().onFiltersReset();
                        }

                        @Override
                        public void restartSquad() {
                            // Same guard as clearSelection: a pending match blocks the restart;
                            // otherwise the host's onFilterClosed handles it.
                            if (hasPendingMatch) {
                                ToastMessage.fromResource(activity, R.string.cant_change_squad, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            getChampionsHost().onFilterClosed();
                        }

                        @Override
                        public void deleteSquad(int position) {
                            throw new RuntimeException("not implemented");
                        }

                        @Override
                        public void loadSquad(SavedSquad selectedSquad) {
                            throw new RuntimeException("not implemented");
                        }
                    });
    }

    @Override
    public SquadShieldType getShieldType() {
        // Tells the base squad screen to draw the champions shield.
        return SquadShieldType.CHAMPIONS;
    }

    /**
     * isMatchStarted drives the start button's latch, getMatchCount and getDrawCount are summed
     * against the limit of 15, and isLocked blocks the start dialog.
     */
    public interface ChampionsPlayHost extends SquadPresenter {
        boolean isMatchStarted();

        boolean isLocked();

        int getDrawCount();

        @Override
        void onSlotSwapped(int slotIndex, int strength);

        int getMatchCount();
    }
}
