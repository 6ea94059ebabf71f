/*
 * Drives the slide-in actions panel of the squad screen. A toggle button slides the panel down
 * over a glass overlay, and its four buttons take a screenshot, save, load or restart the squad
 * through a SquadPanelListener. A generic six-slot bar is reused, with the outer slots hidden and
 * the middle four relabeled. Saving and loading open full-screen overlays whose content the owning
 * fragment builds on demand; restarting asks for confirmation first. The filtersOpen flag records
 * whether the panel is shown and lets the open and close methods ignore repeated calls.
 */
package app.squad;

import android.animation.ObjectAnimator;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.game.BaseFragment;
import app.ui2.FullScreenDialogFragment;

import com.smoqgames.smoq27.R;

import java.util.Date;
import java.util.List;

public class SquadActionsPanel {

    private ImageView filtersButton;
    private View glassOverlay;
    private ViewGroup filtersContainer;

    private View screenshotButton;
    private ImageView screenshotIcon;
    private TextView screenshotLabel;

    private View saveButton;
    private ImageView saveIcon;
    private TextView saveLabel;

    private View loadButton;
    private ImageView loadIcon;
    private TextView loadLabel;

    private View restartButton;
    private ImageView restartIcon;
    private TextView restartLabel;

    /**
     * True from the start of the slide-in until a close path resets it; the animated open and
     * close methods both check it first.
     */
    private boolean filtersOpen;
    private SquadPanelListener listener;
    private BaseFragment activity;


    public SquadActionsPanel(BaseFragment activity, ViewGroup container, SquadPanelListener squadPanelListener) {
        this.activity = activity;
        this.listener = squadPanelListener;

        // Every view is looked up once here, so the container must already hold the
        // additional_filters bar and its button1 to button4 children.
        filtersContainer = container.findViewById(R.id.additional_filters);
        View line = filtersContainer.findViewById(R.id.top_separator);
        line.setVisibility(View.VISIBLE);

        filtersButton = container.findViewById(R.id.additional_filters_button);
        glassOverlay = container.findViewById(R.id.glass_additional_filters);

        // Only slots 1 to 4 are used; slots 0 and 5 are hidden so the bar shows exactly the four
        // squad actions.
        filtersContainer.findViewById(R.id.button0).setVisibility(View.GONE);
        filtersContainer.findViewById(R.id.button5).setVisibility(View.GONE);


        screenshotButton = filtersContainer.findViewById(R.id.button1);
        screenshotIcon = screenshotButton.findViewById(R.id.image1);
        screenshotIcon.setImageResource(R.drawable.icon_screenshot);
        screenshotLabel = screenshotButton.findViewById(R.id.text1);
        screenshotLabel.setText(R.string.screenshot);

        saveButton = filtersContainer.findViewById(R.id.button2);
        saveIcon = saveButton.findViewById(R.id.image2);
        saveIcon.setImageResource(R.drawable.icon_save);
        saveLabel = saveButton.findViewById(R.id.text2);
        saveLabel.setText(R.string.save);

        loadButton = filtersContainer.findViewById(R.id.button3);
        loadIcon = loadButton.findViewById(R.id.image3);
        loadIcon.setImageResource(R.drawable.icon_load);
        loadLabel = loadButton.findViewById(R.id.text3);
        loadLabel.setText(R.string.load);

        restartButton = filtersContainer.findViewById(R.id.button4);
        restartIcon = restartButton.findViewById(R.id.image4);
        restartIcon.setImageResource(R.drawable.icon_undo);
        restartLabel = restartButton.findViewById(R.id.text4);
        restartLabel.setText(R.string.restart);

        filtersOpen = false;
        // The toggle only opens the panel; closing happens through the glass overlay, an action
        // button or closeFiltersImmediately.
        filtersButton.setOnClickListener(v -> showFilters());

        screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Screenshot closes without animation, so the panel has already moved away before
                // the listener is asked to capture the screen.
                closeFiltersImmediately();
                listener.takeScreenshot();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other actions slide the panel away with the normal animation while their
                // dialog opens.
                hideFilters();
                showSaveDialog();
            }
        });

        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFilters();
                showLoadDialog();
            }
        });

        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFilters();
                showRestartDialog();
            }
        });
    }

    private void hideFilters() {
        // Does nothing when the panel is already closed, so the overlay and every action button
        // can call it without checking state.
        if (filtersOpen) {
            filtersOpen = false;

            glassOverlay.setVisibility(View.GONE);

            // Slides from 0 up to minus the panel height: a 120 px tall panel moves from
            // translationY 0 to -120 over 250 ms, ending fully above its resting place.
            ObjectAnimator moveUp = ObjectAnimator.ofFloat(filtersContainer, "translationY", 0,
                    -filtersContainer.getHeight());
            moveUp.setDuration(250);
            moveUp.start();
        }
    }

    private void showFilters() {
        if (!filtersOpen) {
            filtersOpen = true;

            // Reverse of hideFilters: starts one panel height above and slides down to 0. Before
            // layout getHeight is 0, so the panel then appears without movement.
            ObjectAnimator moveUp = ObjectAnimator.ofFloat(filtersContainer, "translationY", -filtersContainer.getHeight(),
                    0);
            moveUp.setDuration(250);
            glassOverlay.setVisibility(View.VISIBLE);
            moveUp.start();
            // Tapping the overlay outside the panel closes it; the listener is set anew on each
            // open.
            glassOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideFilters();
                }
            });
        }
    }

    private void showSaveDialog() {

        // The overlay calls createContent to build the sheet and passes in the dialog, which the
        // buttons use to close it.
        activity.showOverlay(new FullScreenDialogFragment.ContentFactory() {
            @Override
            public View createContent(ViewGroup container, FullScreenDialogFragment dialog) {
                final View rootView = activity.getLayoutInflater().inflate(R.layout.dialog_squad_builder_name, container, false);

                final EditText editTextField = rootView.findViewById(R.id.edit_text_field);
                ImageView close = rootView.findViewById(R.id.close);
                // The close icon only clears the text field; it does not dismiss the sheet.
                close.setOnClickListener(v -> {
                    editTextField.setText("");
                });

                // The suggested name is the current date and time in the device's locale, without
                // the year and with abbreviated names, so saves made in different minutes get
                // different default names.
                long time = new Date().getTime();
                String text = DateUtils.formatDateTime(activity.getContext(), time,
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                editTextField.setText(text);

                View okButton = rootView.findViewById(R.id.ok_button);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field text is passed to saveSquad as typed, including an empty
                        // string, and the sheet is then hidden.
                        listener.saveSquad(editTextField.getText().toString());
                        dialog.hideMainSheet();
                    }
                });
                View cancelButton = rootView.findViewById(R.id.cancel_button);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.hideMainSheet();
                    }
                });


                return rootView;
            }
        });

    }

    private void showRestartDialog() {
        // Only the confirming button gets an action, which calls restartSquad after the user
        // agrees.
        activity.showDecisionThen(activity.getString(R.string.would_you_like_to_restart_squad),
                activity.getString(R.string.restart),
                activity.getString(R.string.cancel),
                () -> listener.restartSquad(),
                null,
                null);
    }

    private void showLoadDialog() {
        // Squads are read once before the overlay opens; an empty list shows a toast and no
        // dialog.
        final List<SavedSquad> squads = listener.getSavedSquads();
        if (squads.isEmpty()) {
            String message = activity.getString(R.string.no_saved_squad);
            activity.getGameActivity().showToast(message);
        } else {
            activity.showOverlay(new FullScreenDialogFragment.ContentFactory() {
                @Override
                public View createContent(ViewGroup container, FullScreenDialogFragment dialog) {
                    final View rootView = activity.getLayoutInflater().inflate(R.layout.
                            dialog_saved_drafts, container, false);

                    Button okButton = rootView.findViewById(R.id.ok_button);
                    // The layout's ok button is relabeled Close and only hides the sheet.
                    okButton.setText(R.string.close);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.hideMainSheet();
                        }
                    });

                    final GridView gridview = rootView.findViewById(R.id.gridview);
                    final SavedSquadAdapter adapter = new SavedSquadAdapter(activity.getContext(), squads,
                            activity.getLayoutInflater());

                    adapter.setListeners(new SavedSquadAdapter.SquadActionListener() {
                        @Override
                        public void accept(SavedSquad savedSquad) {
                            listener.loadSquad(savedSquad);
                            dialog.hideMainSheet();
                        }
                    }, new SavedSquadAdapter.SquadActionListener() {
                        @Override
                        public void accept(SavedSquad savedSquad) {
                            // After a delete, the list is read again from the listener and the
                            // adapter is notified, so the grid stays open and shows the remaining
                            // squads.
                            listener.deleteSquad(savedSquad.squadId);
                            adapter.setSquads(listener.getSavedSquads());
                            adapter.notifyDataSetChanged();
                        }
                    });

                    gridview.setAdapter(adapter);

                    return rootView;
                }
            });
        }
    }


    /**
     * Immediate close for the owner: resets the flag, hides the overlay and sets the panel one
     * height above its resting place with no animation.
     */
    public void closeFiltersImmediately() {
        filtersOpen = false;
        glassOverlay.setVisibility(View.GONE);
        filtersContainer.setTranslationY(-filtersContainer.getHeight());
    }

    /**
     * Callbacks from the panel to its owner; getSavedSquads is called when the load dialog opens
     * and again after each delete.
     */
    public interface SquadPanelListener {

        public void takeScreenshot();
        public void restartSquad();
        public List<SavedSquad> getSavedSquads();
        public void deleteSquad(int id);

        public void saveSquad(String name);

        public void loadSquad(SavedSquad squad);
    }
}
