/*
 * Shows a five-column grid of ball parts taken from PartRegistry and reports the id of a tapped
 * ball to a BallPickerListener. The same listener keeps the grid's scroll state for the fragment:
 * setUpContent restores whatever getRestoreState returns, and onStop passes the layout manager's
 * saved state back through onSaveState. The listener must be set through newInstance before the
 * content is built, and with no listener, taps and scroll state are dropped.
 */
package com.solvenix.smoqgames27.match;

import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.renraNex.RenraNexPartType;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.BaseFragment;

import app.packs.GridSpacingDecoration;

import app.renranex.PartRegistry;

public class BallChooserFragment extends BaseFragment {

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    protected BallPickerListener listener;

    /**
     * Gives 1.5% of the screen width in pixels, truncated, and is used as the horizontal gap
     * between grid cells. For example, a width of 1080 px gives 1080 / 100 * 1.5 = 16.2, so the
     * result is 16.
     */
    public static int computeItemWidth(FragmentActivity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return (int) ((float) ((int) ((float) metrics.widthPixels / 100.0F * 1.5F)));
    }

    /**
     * The listener lives only in this field and is not in the fragment arguments, which is why
     * every use of it is guarded by a null check.
     */
    public static BallChooserFragment newInstance(BallPickerListener listener) {
        BallChooserFragment ballChooserFragment = new BallChooserFragment();
        ballChooserFragment.listener = listener;
        return ballChooserFragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup root) {

        return (ViewGroup) inflater.inflate(R.layout.fragment_sb_formations, root, false);
    }

    @Override
    public void onStop() {
        // A non-null recyclerView shows that setUpContent has run, and that method assigns
        // layoutManager right after it, so the state can be read here.
        if (recyclerView != null && listener != null) {
            listener.onSaveState(layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }

    @Override
    public void setUpContent() {
        recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
        TextView name = (TextView) this.rootView.findViewById(R.id.upper_name);
        name.setText(activity.getString(R.string.choose_ball));
        this.recyclerView.setHasFixedSize(true);
        // Five columns per row. This manager is also the object whose state is saved in onStop and
        // restored below.
        this.layoutManager = new GridLayoutManager(this.activity, 5);
        this.recyclerView.setLayoutManager(this.layoutManager);
        List items = PartRegistry.getPartsByType(RenraNexPartType.BALL);

        // The adapter callback hands back the chosen ball id, and it is forwarded only when a
        // listener exists.
        this.adapter = new ChooseBallAdapter(items, this.activity, (View view, int id) -> {
            if (listener != null) {
                listener.onBallSelected(id);
            }
        });
        this.recyclerView.setAdapter(this.adapter);
        GridSpacingDecoration decoration = GridSpacingDecoration.builder()
                .setHorizontalSpacing(computeItemWidth(activity))
                .setIncludeEdge(true)
                .build();
        recyclerView.addItemDecoration(decoration);
        // The saved state is applied after the adapter and decoration are attached, so the old
        // scroll position is used on the grid's next layout.
        Parcelable restoreState = listener != null ? listener.getRestoreState() : null;
        if (restoreState != null) {
            layoutManager.onRestoreInstanceState(restoreState);
        }
    }

    /**
     * Callbacks the host provides so that the chosen ball and the scroll position outlive this
     * fragment.
     */
    public interface BallPickerListener {
        void onSaveState(Parcelable state);

        Parcelable getRestoreState();

        void onBallSelected(int ballId);
    }
}
