/*
 * Full-screen dialog showing one trophy's name, image and earned count. The trophy is passed
 * through setEntry before show, not through arguments, so onCreateView fills the views only when
 * entry is set and otherwise returns the bare layout. onStart stretches the window and removes the
 * dimming. onViewCreated pads for the system bars on newer Android versions, and onDismiss drops
 * the entry.
 */
package app.tournament;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.smoqgames.smoq27.R;

import app.adapters.TournamentTrophy;

import app.game.MainActivity;

import app.util.UiHelper;

public class TrophyDialogFragment extends DialogFragment {
    /**
     * Tag under which the dialog is added to the fragment manager.
     */
    public static String TAG = "FullScreenDialog";
    private TournamentTrophy entry;
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.layout_trophy_circle_view, container, false);
        contentView = view;

        // Because entry is held only in a field, it is null after the system recreates this
        // fragment, and an unfilled layout is returned.
        if (entry == null)
            return view;

        MainActivity activity = (MainActivity) getActivity();

        TextView nameText = view.findViewById(R.id.upper_name);
        nameText.setText(entry.name);

        UiHelper helper = new UiHelper(activity);
        ImageView imageView = view.findViewById(R.id.trophy);
        imageView.setImageDrawable(helper.loadDrawableFromDir("tournaments", entry.imageName));

        TextView count = view.findViewById(R.id.count);
        count.setText(String.valueOf(entry.count));

        return view;
    }

    public static void show(TournamentTrophy entry, Fragment targetFragment) {
        // Shows the dialog only while the target fragment is attached, is not being removed, and
        // its manager has not saved state. Committing a fragment transaction after state is saved
        // throws IllegalStateException, so in that case the tap is ignored.
        if (targetFragment.isAdded() && !targetFragment.isRemoving()) {
            FragmentManager consumFragmentManager = targetFragment.getParentFragmentManager();
            if (consumFragmentManager != null) {
                if (!consumFragmentManager.isStateSaved()) {
                    TrophyDialogFragment tabletFullScreenDialogFragment = new TrophyDialogFragment();
                    tabletFullScreenDialogFragment.setEntry(entry);
                    tabletFullScreenDialogFragment.show(targetFragment.getParentFragmentManager(), TAG);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Removes the dim behind the dialog and stretches its window to the full screen.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On API 35 and later the content view gets bottom padding equal to the system bars'
        // bottom inset, while keeping its own left, top and right padding, so content is not drawn
        // under the navigation bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (contentView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
                    Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bars.bottom);
                    return insets;
                });
                ViewCompat.requestApplyInsets(contentView);
            }
        }
    }

    public void setEntry(TournamentTrophy entry) {
        this.entry = entry;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (entry != null) {
            // Clears the trophy once the dialog closes, so this instance no longer holds a
            // reference to it.
            entry = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

}
