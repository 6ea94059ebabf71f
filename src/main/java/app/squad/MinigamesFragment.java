/*
 * A menu screen that turns button taps into calls on a MinigamesListener supplied through
 * newInstance. createContentView inflates the menu layout without attaching it, and setUpContent
 * looks up each button in rootView and binds it to one listener callback. The duel button is the
 * exception: it opens a full-screen overlay that shows the player's form record, taken from the
 * host activity's match simulation, and the overlay's Play button starts the duel and closes the
 * sheet.
 */
package app.squad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.drareno.DrareNoFragment;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.ui2.FullScreenDialogFragment;

import com.smoqgames.smoq27.R;

public class MinigamesFragment extends BaseFragment {

    /**
     * Each callback matches exactly one menu button; the fragment itself does no navigation and
     * leaves every action to the implementer.
     */
    public interface MinigamesListener {
        void onPenaltyPractice();

        void onMemoryGame();

        void onWhichTeam();

        void on2048Game();

        void onClubQuiz();

        void onGtpEntry();

        void onDuelStart();

        void onBirthdays();
    }

    /**
     * Set only in newInstance and read by every click handler.
     */
    private MinigamesListener listener;

    public static MinigamesFragment newInstance(MinigamesListener listener) {
        MinigamesFragment fragment = new MinigamesFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * attachToRoot is false, so the inflated view is returned unattached and placement is left to
     * the caller.
     */
    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        ViewGroup contentView = (ViewGroup) layoutInflater.inflate(com.smoqgames.smoq27.R.layout.menu_minigames_new, viewGroup, false);
        return contentView;
    }

    /**
     * Every id looked up here must exist in the inflated layout, because findViewById returns null
     * for a missing id and the following setOnClickListener call would then throw.
     */
    @Override
    public void setUpContent() {
        rootView.findViewById(R.id.enter_gtp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGtpEntry();
            }
        });

        rootView.findViewById(R.id.birthdays).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBirthdays();
            }
        });

        rootView.findViewById(R.id.which_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWhichTeam();
            }
        });

        rootView.findViewById(R.id.club_quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClubQuiz();
            }
        });

        rootView.findViewById(R.id.enter_2048).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.on2048Game();
            }
        });

        rootView.findViewById(R.id.enter_pp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPenaltyPractice();
            }
        });

        // Unlike the other buttons, this one asks for confirmation first: onDuelStart fires only
        // from the overlay's Play button.
        rootView.findViewById(R.id.enter_duel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOverlay(new FullScreenDialogFragment.ContentFactory() {
                    @Override
                    public View createContent(ViewGroup rootView, final FullScreenDialogFragment dialog) {
                        View dialogLayout = layoutInflater.inflate(com.smoqgames.smoq27.R.layout.dialog_pack_and_play, rootView, false);

                        // The cast requires the host activity to be a MainActivity.
                        int c = ((MainActivity) activity).matchSimulation.getBalance();

                        // A balance of zero hides the whole form section; any other value,
                        // negative included, is drawn into the form container.
                        if (c == 0) {
                            dialogLayout.findViewById(R.id.form_layout).setVisibility(View.GONE);
                        } else {
                            DrareNoFragment.showFormRecord(c, (ViewGroup) dialogLayout.findViewById(R.id.form_container));
                        }

                        Button okButton = (Button) dialogLayout.findViewById(R.id.ok_button);
                        okButton.setText(com.smoqgames.smoq27.R.string.play);
                        // onDuelStart is called before the sheet is hidden, so the listener runs
                        // while the overlay is still showing.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onDuelStart();
                                dialog.hideMainSheet();
                            }
                        });

                        return dialogLayout;
                    }
                });

            }
        });

        rootView.findViewById(R.id.memory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMemoryGame();
            }
        });
    }
}
