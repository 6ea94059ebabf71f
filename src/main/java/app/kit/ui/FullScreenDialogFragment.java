/*
 * Shows a full-screen dialog for one kit, with its actions routed through a DialogCallback. The
 * static show() creates the dialog only when the host fragment is attached and its fragment
 * manager has not saved state. onCreateView inflates the layout, hides both the action sheet and
 * the toast sheet, hands the root view and callback to a KitCardHolder, and makes the chevron
 * dismiss the dialog. onStart stretches the window to fill the screen without dimming, and from
 * API 35 onViewCreated pads the root by the bottom system-bar inset. Messages arrive through
 * showMessage and appear in the toast sheet.
 */
package app.kit.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.game.BottomSheetUtils;
import app.game.MainActivity;
import app.market.MarketController;

import com.solvenix.smoqgames27.kitcreator.CustomKit;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.smoqgames.smoq27.R;

public class FullScreenDialogFragment extends androidx.fragment.app.DialogFragment implements MarketController.MessageSink {

    public static String TAG = "FullScreenDialog";
    private ViewGroup contentContainer;
    private ConstraintLayout toast;
    private BottomSheetBehavior toastBehavior;
    private BottomSheetBehavior bottomSheetBehavior;
    private TextView toastText;

    private DialogCallback callback;
    private ConstraintLayout bottomSheet;
    private View glassView;

    /**
     * Returns null without showing anything if the fragment is detached or being removed, or if
     * its parent manager has already saved state; committing a show after that point would throw.
     * Callers must be ready for a null result.
     */
    public static FullScreenDialogFragment show(DialogCallback callback, Fragment fragment) {

        if (fragment.isAdded() && !fragment.isRemoving()) {
            androidx.fragment.app.FragmentManager transaction = fragment.getParentFragmentManager();
            if (transaction != null && !transaction.isStateSaved()) {
                FullScreenDialogFragment dialog = new FullScreenDialogFragment();
                dialog.setCallback(callback);
                dialog.show(fragment.getParentFragmentManager(), FullScreenDialogFragment.TAG);
                return dialog;
            }
        }

        return null;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is the normal dialog style
        setStyle(0, R.style.FullScreenDialogStyle);
    }

    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.layout_circle_view, container, false);
        rootView = view;
        // The callback is set only by show(). Without one, the bare layout is returned and none of
        // the sheet, toast or glass fields are assigned, so hideSheet and showMessage cannot work
        // on that instance.
        if(callback == null){
            return view;
        }
        MainActivity mainActivity = (MainActivity)getActivity();

        bottomSheet = view.findViewById(R.id.custom_bottom_sheet);
        contentContainer = (ViewGroup) view.findViewById(R.id.dialog_content);

        this.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The action sheet cannot be dragged, so its state changes only through setState calls
        // such as the one in hideSheet.
        this.bottomSheetBehavior.setDraggable(false);

        toast = (ConstraintLayout) view.findViewById(R.id.toast);
        toastBehavior = BottomSheetBehavior.from(toast);
        toastText = toast.findViewById(R.id.toast_text);
        // 5 is the hidden sheet state
        toastBehavior.setState(5);
        toastBehavior.setDraggable(false);

        FullScreenDialogFragment dialogFragment = this;

        glassView = view.findViewById(R.id.glass_view);
        // Tapping the glass overlay closes the action sheet and removes the overlay.
        glassView.setOnClickListener(v -> {
            dialogFragment.hideSheet();
        });
        // The dialog opens with the sheet hidden. This call must come after bottomSheetBehavior
        // and glassView are assigned above.
        hideSheet();

        KitCardHolder kitCardHolder = new KitCardHolder(getActivity(), (ViewGroup) view, callback);
        kitCardHolder.show();

        TextView upperName = view.findViewById(R.id.upper_name);


        View chevronContainer = view.findViewById(R.id.chevron_container);
        chevronContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed, and
            // MATCH_PARENT on both sides makes the window cover the whole screen.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Below API 35 no insets listener is installed.
        if(Build.VERSION.SDK_INT < 35){
            return;
        }

        if(rootView == null){
            return;
        }

        ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, insets) -> {
            // Only the bottom system-bar inset becomes bottom padding, and the existing left, top
            // and right padding is kept, so content sits above the navigation bar. Returning the
            // insets unchanged still passes them on to child views.
            int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomInset);
            return insets;
        });

        // Requests an insets pass so the listener runs right away, instead of waiting for the next
        // inset change.
        ViewCompat.requestApplyInsets(rootView);

    }


    @Override
    public void showMessage(String msg) {
        // The message shows in the toast sheet and is hidden again after 2000 ms, through
        // BottomSheetUtils. toastBehavior and toastText are assigned only when onCreateView had a
        // callback.
        BottomSheetUtils.hideDelayedWithText(toastBehavior, msg, toastText, 2000);
    }


    /**
     * Moves the action sheet to the hidden state and takes the overlay out of layout with GONE, so
     * it no longer catches taps.
     */
    public void hideSheet() {
        // 5 is the hidden sheet state
        bottomSheetBehavior.setState(5);
        glassView.setVisibility(View.GONE);
    }

    /**
     * Lists the actions the kit card can trigger, plus getKit, which supplies the kit being shown.
     */
    public interface DialogCallback {
        public void selectKit();
        public void editKit();
        public void deleteKit();
        public CustomKit getKit();
    }

}
