/*
 * Full-screen dialog for a CardOptionsModel: its title and description, a CardOptionsView, a
 * non-draggable bottom sheet whose content can be swapped, and a toast sheet for short messages.
 * setData must run before the view is created, because onCreateView builds the sheets and overlay
 * only when data is present. setContent replaces the sheet content and expands it; showStats uses
 * it to show a list built from the model's options, and the glass overlay or hideBottomSheet
 * closes it again. showMessage serves MarketController.MessageSink through the toast, and
 * onDismiss passes the close on to the model.
 */
package app.game;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.cards2.CardOptionsView;
import app.market.MarketController;
import app.packs.FormationPickerFragment;
import app.packs.PaddingDecoration;

public class FullScreenDialogFragment extends DialogFragment implements MarketController.MessageSink {
    private View chevronContainer;
    private View glassView;
    private BottomSheetBehavior bottomSheetBehavior;
    private BottomSheetBehavior toastBehavior;
    private TextView toastText;
    private ConstraintLayout bottomSheetLayout;
    private ViewGroup dialogContent;
    private View rootView;

    private CardOptionsView.CardOptionsModel data;
    private ConstraintLayout toastLayout;

    private ViewGroup cardContainer;
    public static String FRAGMENT_TAG = "FullScreenDialog";

    /**
     * Returns silently when the host fragment is detached or being removed, or when its manager
     * has already saved state, since committing the dialog after a state save throws
     * IllegalStateException.
     */
    public static void show(CardOptionsView.CardOptionsModel data, Fragment fragment) {
        FullScreenDialogFragment dialogFragment;
        if (!fragment.isAdded() || fragment.isRemoving()) {
            return;
        }

        FragmentManager fragmentManager = fragment.getParentFragmentManager();

        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }

        dialogFragment = new FullScreenDialogFragment();
        // The model is kept only in a field, not in fragment arguments, so an instance recreated
        // by the system has null data and onCreateView returns the bare layout.
        dialogFragment.setData(data);
        dialogFragment.show(fragment.getParentFragmentManager(), FRAGMENT_TAG);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.layout_circle_view, container, false);

        // Without data none of the sheet, toast or glass fields are assigned, so hideBottomSheet,
        // showBottomSheet, setContent and showMessage rely on data having been set.
        if (data == null) {
            return rootView;
        }

        MainActivity activity = (MainActivity) getActivity();


        bottomSheetLayout = rootView.findViewById(R.id.custom_bottom_sheet);
        dialogContent = rootView.findViewById(R.id.dialog_content);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        // With dragging off, the sheet moves only through showBottomSheet and hideBottomSheet.
        bottomSheetBehavior.setDraggable(false);

        toastLayout = rootView.findViewById(R.id.toast);
        toastBehavior = BottomSheetBehavior.from(toastLayout);
        toastText = toastLayout.findViewById(R.id.toast_text);
        // The toast starts hidden; showMessage reveals it and hides it again.
        toastBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        toastBehavior.setDraggable(false);


        glassView = rootView.findViewById(R.id.glass_view);
        glassView.setOnClickListener(v -> {
            hideBottomSheet();
        });

        // Starts with the sheet hidden and the overlay gone, so only a later setContent opens it.
        hideBottomSheet();

        // true only when the activity exists and its CCC manager reports TALKBACK as used; the
        // flag goes to CardOptionsView.
        boolean talkback = activity != null && activity.getOpenPackComponent().getSeasonTickets().getCccManager().isUsed("TALKBACK");

        // CardOptionsView gets this fragment and the root view, so it can place its views there
        // and call back into this dialog.
        CardOptionsView cardOp = new CardOptionsView(activity, this, (ViewGroup) rootView, data, talkback);
        cardOp.show();


        cardContainer = rootView.findViewById(R.id.card);

        TextView upperName = rootView.findViewById(R.id.upper_name);
        upperName.setText(data.getTitle());

        ViewGroup clubTextLayout = rootView.findViewById(R.id.club_text_container);
        clubTextLayout.setVisibility(View.VISIBLE);
        TextView clubText = clubTextLayout.findViewById(R.id.club_text);
        clubText.setText(data.getDescription());

        chevronContainer = rootView.findViewById(R.id.chevron_container);
        // Dismissing the whole dialog also runs onDismiss, which notifies the model.
        chevronContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            // Removes the window's default dimming, and MATCH_PARENT on both axes makes the dialog
            // window cover the screen.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            dialog.getWindow().
                    setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);
        }
    }


    @Override
    public void showMessage(String message) {
        // The text is shown in the toast sheet and hidden after 2000 ms by BottomSheetUtils.
        BottomSheetUtils.hideDelayedWithText(toastBehavior, message, toastText, 2000);
    }

    /**
     * Each row shows the entry name, and the entry text or, when that text is empty, the count;
     * text "" with count 12 shows "12", text "N/A" shows "N/A".
     */
    public PlayerStatsAdapter createStatsAdapter() {
        List<StatEntry> stats = data.getOptions();
        PlayerStatsAdapter adapter = new PlayerStatsAdapter(stats, getActivity(), new PlayerStatsAdapter.RowBinder() {

            @Override
            public void bind(PlayerStatsAdapter.PlayerStatsViewHolder holder, StatEntry playerStat) {
                holder.nameText.setText(playerStat.name);

                if (playerStat.text.isEmpty()) {
                    holder.countText.setText(String.valueOf(playerStat.count));
                } else {
                    holder.countText.setText(playerStat.text);
                }

            }
        });
        return adapter;
    }

    /**
     * Keeps the glass overlay in step with the sheet: both hide together here and show together in
     * showBottomSheet.
     */
    public void hideBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        glassView.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (data != null) {
            // The null check matters because a recreated instance may never have received a model.
            data.onDismiss();
        }
    }

    public void setData(CardOptionsView.CardOptionsModel data) {
        this.data = data;
    }

    public void showBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        glassView.setVisibility(View.VISIBLE);
    }

    /**
     * Removing the old views first keeps a single content view in the sheet; the factory gets the
     * container and this dialog, and the sheet is expanded only after the new view is added.
     */
    public void setContent(DialogContentFactory contentFactory) {
        dialogContent.removeAllViews();
        View newContent = contentFactory.createContent(dialogContent, this);
        dialogContent.addView(newContent);

        showBottomSheet();

    }

    public void showStats() {
        MainActivity activity = (MainActivity) getActivity();

        setContent(new DialogContentFactory() {
            @Override
            public View createContent(ViewGroup dialogContent, FullScreenDialogFragment fullScreenDialogFragment) {
                // bottomSheetLayout is passed only to supply layout params; with attach false,
                // setContent adds the view to dialogContent.
                View statsContent = activity.getLayoutInflater().inflate(R.layout.dialog_stats, bottomSheetLayout, false);


                RecyclerView list = (RecyclerView) statsContent.findViewById(R.id.recycle_list);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                list.setLayoutManager(linearLayoutManager);

                int statsCellWidth = FormationPickerFragment.computeCellWidth(getActivity());
                // Item padding is half of FormationPickerFragment's cell width, e.g. a 120 px cell
                // gives 60.
                PaddingDecoration itemDecoration = new PaddingDecoration(statsCellWidth / 2);
                list.addItemDecoration(itemDecoration);

                PlayerStatsAdapter adapter = createStatsAdapter();
                list.setAdapter(adapter);

                return statsContent;
            }
        });

    }

    public interface DialogContentFactory {
        View createContent(ViewGroup dialogContent, FullScreenDialogFragment fullScreenDialogFragment);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; only the theme changes.
        setStyle(0, com.smoqgames.smoq27.R.style.FullScreenDialogStyle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On Android 15 and later, the listener sets the bottom padding to the system bar inset
        // and keeps the other three paddings; requestApplyInsets makes it run without waiting for
        // the next inset change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (rootView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                    int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                    v.setPadding(
                            v.getPaddingLeft(),
                            v.getPaddingTop(),
                            v.getPaddingRight(),
                            bottomInset
                    );
                    return insets;
                });
                ViewCompat.requestApplyInsets(rootView);
            }
        }
    }
}
