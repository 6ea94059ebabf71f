/*
 * Shows a full-screen, undimmed dialog that holds three bottom sheets: a main sheet with caller
 * content from a ContentFactory, a toast sheet, and a secondary sheet whose content can be
 * swapped. show() creates the fragment and stores the factory in it. onCreateView builds the
 * content, hides every sheet, and then expands the main sheet after the first layout pass. Back, a
 * click on the root and hideMainSheet all close the dialog by hiding the main sheet, and that
 * hidden state triggers the dismissal. Dismissal then runs dismissAction followed by
 * secondaryDismissAction. The sheet methods depend on the fields that onCreateView sets only when
 * a factory is present.
 */
package app.ui2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.smoqgames.smoq27.R;

import app.game.BottomSheetUtils;

public class FullScreenDialogFragment extends DialogFragment {


    public static String TAG = "FullScreenDialog";

    private ContentFactory contentFactory;
    private ConstraintLayout mainSheet;
    private ConstraintLayout toastSheet;
    private ConstraintLayout sheet2;
    private BottomSheetBehavior mainBehavior;
    private BottomSheetBehavior toastBehavior;
    private BottomSheetBehavior sheetBehaviorTertiary;
    private View rootView;
    /**
     * Read when the view is created, to decide whether the root gets a click listener, and on each
     * back press. Only disableCancel clears it.
     */
    private boolean cancelable = true;
    private TextView toastText;
    private Runnable dismissAction;
    private Runnable secondaryDismissAction;
    private ViewGroup contentContainer2;

    public FullScreenDialogFragment() {

    }


    /**
     * Returns null without showing when the fragment is not added or is being removed, or the
     * manager is missing or its state is saved. Callers must handle null.
     */
    public static FullScreenDialogFragment show(Fragment fragment, ContentFactory contentFactory) {
        if (!fragment.isAdded() || fragment.isRemoving())
            return null;

        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        if (fragmentManager == null || fragmentManager.isStateSaved())
            return null;

        FullScreenDialogFragment dialogFragment = new FullScreenDialogFragment();
        // The factory lives only in this field. An instance made with the no-argument constructor
        // has none, so onCreateView returns the bare layout.
        dialogFragment.contentFactory = contentFactory;
        dialogFragment.show(fragment.getParentFragmentManager(), TAG);

        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.fragment_mydialog, container, false);
        // Without a factory every sheet field and rootView stays null, so back dismisses directly
        // and the sheet methods have nothing to act on.
        if (contentFactory == null)
            return root;

        rootView = root.findViewById(R.id.root_dialog_view);

        ViewGroup contentContainer = root.findViewById(R.id.dialog_content);
        // The factory receives this fragment, but the behaviors are assigned below this call, so
        // createContent must not call the hide methods.
        contentContainer.addView(contentFactory.createContent(contentContainer,this));


        mainSheet = root.findViewById(R.id.custom_bottom_sheet);
        mainBehavior = BottomSheetBehavior.from(mainSheet);
        // With dragging off, the sheets move only through setState calls and never by swipe.
        mainBehavior.setDraggable(false);

        toastSheet = root.findViewById(R.id.custom_bottom_sheet_toast);
        toastBehavior = BottomSheetBehavior.from(toastSheet);
        toastText = toastSheet.findViewById(R.id.toast_text);
        toastBehavior.setDraggable(false);

        sheet2 = root.findViewById(R.id.custom_bottom_sheet2);
        sheetBehaviorTertiary = BottomSheetBehavior.from(sheet2);
        contentContainer2 = root.findViewById(R.id.dialog_content2);
        sheetBehaviorTertiary.setDraggable(false);

        // This listener is only registered when the dialog is cancelable at creation time, and
        // disableCancel removes it later.
        if (cancelable) {
            rootView.setOnClickListener(view -> hideMainSheet());
        }
        // The sheets start hidden, and the main sheet is expanded once by the layout listener
        // below.
        hideMainSheet();
        hideToastSheet();
        hideSheet2();

        mainBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        // Whether reached by back, an outside tap or code, the hidden state ends
                        // the dialog through dismissAllowingStateLoss().
                        dismissAllowingStateLoss();
                        break;
                }
            }
        });


        mainSheet.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so that only the first layout expands the
                // sheet; otherwise each relayout would expand it again.
                mainSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mainBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Removing the dim and matching the parent in both dimensions lets the window cover
            // the whole screen, with the sheets drawn over the content behind it.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setLayout(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On API level 35 and above, the root's bottom padding is set to the system-bar inset and
        // the other paddings are kept, so the sheets sit above the navigation bar. Nothing is done
        // when no factory built the view.
        if (Build.VERSION.SDK_INT >= 35) {
            if (rootView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                    int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                    v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomInset);
                    return insets;
                });
                ViewCompat.requestApplyInsets(rootView);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Back only starts hiding the main sheet, or dismisses directly when there is no
                // sheet. Dismissal follows from the state callback, and nothing happens when not
                // cancelable.
                if (cancelable) {
                    if (mainBehavior == null) {
                        dismissAllowingStateLoss();
                    } else {
                        hideMainSheet();
                    }
                }
            }
        };
    }

    public void showToast(String message) {
        // 2500 is passed as the delay. toastBehavior is null when the fragment was created without
        // a factory.
        BottomSheetUtils.hideDelayedWithText(toastBehavior, message, toastText, 2500);

    }


    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Both actions run on every dismissal, whatever caused it, with the primary action first.
        if (dismissAction != null) {
            dismissAction.run();
        }

        if(secondaryDismissAction != null) {
            secondaryDismissAction.run();
        }
    }

    public void hideMainSheet() {
        mainBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }


    public void hideSheet2() {
        sheetBehaviorTertiary.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void hideToastSheet() {
        toastBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }


    public interface ContentFactory {
        View createContent(ViewGroup parent, FullScreenDialogFragment fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is DialogFragment.STYLE_NORMAL. The theme set here is the one getTheme() returns in
        // onCreateDialog.
        setStyle(0, R.style.FullScreenDialogStyle);
    }


    public ViewGroup getContentContainer2() {
        return contentContainer2;
    }

    /**
     * This dereferences rootView, so it works only after onCreateView has run with a factory.
     */
    public void disableCancel() {
        cancelable = false;
        rootView.setOnClickListener(null);

    }

    public void setDismissAction(Runnable runnable) {
        dismissAction = runnable;
    }

    public void setSecondaryDismissAction(Runnable runnable) {
        secondaryDismissAction = runnable;
    }

    /**
     * Replaces everything in the secondary sheet with view, then hands that sheet's behavior and
     * hideSheetDelay to BottomSheetUtils.hideDelayed.
     */
    public void setContent(View view,int hideSheetDelay) {
        contentContainer2.removeAllViews();
        contentContainer2.addView(view);
         BottomSheetUtils.hideDelayed(sheetBehaviorTertiary,hideSheetDelay);
    }

}
