/*
 * Shows one stage as a chain of up to twelve club cells with arrows between neighbours and up to
 * four row containers, plus a card area. On setup it asks the listener for the stage. A done stage
 * shows the card whose clubId equals stage.number. Otherwise, if a pick exists, it shows that
 * card, reports whether the pick matches and plays a reveal animation after layout. The choose
 * button calls listener.onChoose.
 */
package app.veltetor.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.model.CardRepository;
import app.model.PlayerCard;
import app.predictor.PredictorCardProvider;
import app.ui.AnimatorEndListener;
import app.util.AnimationHelper;
import app.util.UiHelper;

import java.util.List;

public class TransfersFragment extends BaseFragment {

    /**
     * Twelve cell slots. Slots past the end of the stage's items are hidden, and items past the
     * twelfth are not shown.
     */
    private static final int clubIds[] = { R.id.club1, R.id.club2, R.id.club3,
            R.id.club4, R.id.club5, R.id.club6, R.id.club7,
            R.id.club8, R.id.club9, R.id.club10, R.id.club11,
            R.id.club12
    };

    /**
     * Row containers, shown or hidden by the item count in bindSlots.
     */
    private static final int transferIds[] = { R.id.transfers1, R.id.transfers2, R.id.transfers3,
            R.id.transfers4
    };


    private UiHelper logoLoader;
    private Listener listener;

    /**
     * Scans every card from collectAllCards and returns the first whose clubId matches, or null if
     * none does.
     */
    private PlayerCard findEntry(CardRepository cardRepository, int clubId) {
        List<PlayerCard> allCards = PredictorCardProvider.collectAllCards(cardRepository);
        for (PlayerCard entry : allCards) {
            if (entry.clubId == clubId) {
                return entry;
            }
        }
        return null;
    }

    /**
     * One arrow fewer than cells, one between each pair of neighbours.
     */
    int[] arrowIds =  { R.id.arrow1, R.id.arrow2, R.id.arrow3, R.id.arrow4,
            R.id.arrow5, R.id.arrow6, R.id.arrow7,
            R.id.arrow8, R.id.arrow9, R.id.arrow10, R.id.arrow11};

    private void bindSlots(List<TeamYear> transferSlots) {

        for (int i = 0; i < clubIds.length; i++) {
            if (i < transferSlots.size()) {
                bindCell((ViewGroup) rootView.findViewById(clubIds[i]), transferSlots.get(i));
            } else {
                rootView.findViewById(clubIds[i]).setVisibility(View.GONE);
            }
        }

        for (int i = 0; i < arrowIds.length; i++) {
            // Arrow i is shown only when a cell follows it; five items show arrows 0 to 3.
            if (i < transferSlots.size() - 1) {
                rootView.findViewById(arrowIds[i]).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(arrowIds[i]).setVisibility(View.GONE);
            }
        }

        for (int i = 0; i < transferIds.length; i++) {

            // (size - 1) / 3 uses integer division and gives the last visible row. Five items give
            // 4 / 3 = 1, so rows 0 and 1 show. Twelve items give 3, so all four show. One item
            // shows only row 0.
            if ((transferSlots.size() - 1)/3 < i) {
                rootView.findViewById(transferIds[i]).setVisibility(View.GONE);
            } else {
                rootView.findViewById(transferIds[i]).setVisibility(View.VISIBLE);
            }
        }

    }

    private void bindCell(ViewGroup viewGroup, TeamYear teamYear) {
        ImageView logo = (ImageView) viewGroup.findViewById(R.id.logo);
        logo.setImageDrawable(logoLoader.getHerbDrawable(teamYear.teamId));

        TextView yearText = (TextView) viewGroup.findViewById(R.id.year_text);
        yearText.setText(String.valueOf(teamYear.year));
    }

    /**
     * Takes a TransferController, although only the Listener methods are called.
     */
    public static Fragment newInstance(TransferController callback) {
        TransfersFragment logosFragment = new TransfersFragment();
        logosFragment.listener = callback;
        return logosFragment;
    }

    public interface Listener {
        Stage getStage();

        boolean isDone();

        void onChoose();
        void onResult(boolean success);

        PlayerCard getSelectedSquad();
    }

    /**
     * On success the card wobbles and applause plays. On failure the card shakes, the choose
     * button reappears when the shake ends, the card fades over 1000 ms and is then hidden, so a
     * new pick starts from an empty card area.
     */
    private void animateReveal(boolean success, ImageView chooseSquad, ViewGroup squadLayout, ViewGroup cardContainer) {
        if (success) {
            AnimationHelper.wobbleScaleRotate(cardContainer);

            playSound(R.raw.applause_small);
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            Animator animator = AnimationHelper.createShakeHorizontal(cardContainer);

            animator.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    chooseSquad.setVisibility(View.VISIBLE);
                }
            });
            animatorSet.playSequentially(animator, AnimationHelper.fadeOut(squadLayout, 1000));

            animatorSet.start();
            animatorSet.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    squadLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_one_player_transfers, container, false);
    }

    @Override
    protected void setUpContent() {
        logoLoader = new UiHelper(activity);

        Stage stage = listener.getStage();

        final List<TeamYear> transferSlots = stage.items;

        final ImageView chooseSquad = (ImageView) rootView.findViewById(R.id.choose_player);
        final ViewGroup squadLayout = (ViewGroup) rootView.findViewById(R.id.card);

        chooseSquad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChoose();
            }
        });

        // A done stage looks up its card by using stage.number as the club id, so no pick is
        // needed.
        if (listener.isDone()) {
            CardRepository repository = ((MainActivity) activity).getOpenPackComponent().getTeams();
            PlayerCard entry = findEntry(repository, stage.number);

            squadLayout.setVisibility(View.VISIBLE);
            CardViewBinder.bindSbCardForPlayer(activity, ((MainActivity) activity).getOpenPackComponent().getInventory(), entry, squadLayout);
            chooseSquad.setVisibility(View.GONE);
        } else {
            PlayerCard squad = listener.getSelectedSquad();
            if (squad != null) {
                // The pick is correct only when its clubId equals stage.number.
                boolean correct = squad.clubId == stage.number;

                CardViewBinder.bindSbCardForPlayer(activity, ((MainActivity) activity).getOpenPackComponent().getInventory(), squad, squadLayout);
                // The result is reported during setup, before the animation. A success is saved by
                // the listener, so the next setup takes the done branch.
                listener.onResult(correct);

                chooseSquad.setVisibility(View.GONE);

                // The animation is deferred to runOnRootLayout, while the binding and the result
                // happen right away.
                runOnRootLayout(() -> {
                    animateReveal(correct, chooseSquad, squadLayout, (ViewGroup) rootView.findViewById(R.id.card_container));
                });
            }

        }


        // The slots are bound last, in every branch, so the chain shows whether or not a card is
        // present.
        bindSlots(transferSlots);
    }


}
