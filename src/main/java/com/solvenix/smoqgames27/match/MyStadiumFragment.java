/*
 * Builds the stadium customisation screen. It previews grass, tifo and ball, and paints the pitch
 * with the current PitchStyle. It also wires buttons that open the tifo, grass and ball pickers,
 * or a colour dialog for each of three colour slots. Reads and writes of the style go through
 * StadiumListener, so a later getPitchStyle call sees the changes made there.
 */
package com.solvenix.smoqgames27.match;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvenix.smoqgames27.renraNex.RenraNexPartType;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.renranex.PartRegistry;
import app.ui.TouchFeedback;

public class MyStadiumFragment extends BaseFragment {

    MyStadiumFragment.StadiumListener listener;
    /**
     * Parallel to colorIds: button i edits slot i and repaints colorIds[i]. Both arrays must stay
     * the same length and in the same order.
     */
    private int[] colorButtonIds = new int[]{R.id.colors_button1, R.id.colors_button2, R.id.colors_button3};
    int[] colorIds = new int[]{R.id.color1, R.id.color2, R.id.color3};

    /**
     * Looks up the ball part for the stored ball index and uses the first entry of its list as a
     * drawable id; an empty list would throw.
     */
    public static Integer getBallIcon(MainActivity activity) {
        List ballIds = PartRegistry.getPartByIdAndType(activity.getOpenPackComponent().getSeasonTickets().getMsManager().getBallIndex(), RenraNexPartType.BALL).getList(true);
        return (Integer) ballIds.get(0);
    }

    public static MyStadiumFragment newInstance(MyStadiumFragment.StadiumListener listener) {
        MyStadiumFragment fragment = new MyStadiumFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_my_stadium, container, false);
    }

    @Override
    public void setUpContent() {
        View pitchHolder = rootView.findViewById(R.id.stadium);

        ViewGroup pitch = pitchHolder.findViewById(R.id.pitch);
        ImageView tifoImg = pitchHolder.findViewById(R.id.tifo_image);
        View playersContainer = pitch.findViewById(R.id.players_container);
        // The pitch layout's players are hidden here, so only the pitch styling shows.
        playersContainer.setVisibility(View.INVISIBLE);

        MyStadiumFragment self = this;
        // Taken once. The layout callback below paints this snapshot, while colour changes rebuild
        // the pitch from a new PitchStyle in ColorItemClickListener.
        PitchStyle pitchStyle = listener.getPitchStyle();

        ImageView grass = (ImageView) rootView.findViewById(R.id.grass_pattern).findViewById(R.id.grass);
        pitchStyle.applyGrass(activity, grass, pitchStyle.grassStyle);
        // tifoIndex must be a valid index into TifoList, or get throws.
        TifoItem tifoItem = TifoList.INSTANCE.tifos.get(pitchStyle.tifoIndex);
        tifoItem.bindTo(activity, (ImageView) rootView.findViewById(R.id.tifo_img));

        Integer ballIcon = getBallIcon((MainActivity) activity);

        ((ImageView) (rootView.findViewById(R.id.ball_image))).setImageResource(ballIcon);
        ((ImageView) ((rootView.findViewById(R.id.stadium)).findViewById(R.id.ball))).setImageResource(ballIcon);

        // The pitch's tints, tifo and grass are applied in this layout callback, while the
        // swatches below are set at once.
        runOnRootLayout(new LayoutListener() {
            @Override
            public void onGlobalLayout() {
                pitchStyle.applyToPitch(activity, pitch, tifoImg);
            }
        });

        // Swatches in slot order: line colour for 0, goal colour for 1, flag colour for 2.
        rootView.findViewById(colorIds[0]).setBackgroundColor(pitchStyle.lineColor);
        rootView.findViewById(colorIds[1]).setBackgroundColor(pitchStyle.goalColor);
        rootView.findViewById(colorIds[2]).setBackgroundColor(pitchStyle.flagColor);
        // The tifo and ball pickers open only for premium users, and others see a toast; the grass
        // picker below has no such check.
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.tifo)).setOnClickListener(view -> {
            if (self.getGameActivity().isPremium()) {
                listener.openTifoPicker();
            } else {
                ((MainActivity) activity).showToast("You have no tifos yet");
            }
        });
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.grass_pattern)).setOnClickListener(view -> {
            listener.openGrassPicker();
        });
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.ball_button)).setOnClickListener(view -> {
            if (self.getGameActivity().isPremium()) {
                listener.openBallPicker();
            } else {
                ((MainActivity) activity).showToast("You have no balls yet");
            }

        });
        // Each button gets its own index, e.g. a tap on colors_button2 edits slot 1.
        for (int i = 0; i < colorButtonIds.length; i++) {
            rootView.findViewById(colorButtonIds[i]).setOnClickListener(new ColorButtonClickListener(self, i, pitch, tifoImg));
        }
    }


    /**
     * setColor1, setColor2 and setColor3 receive the slot 0, 1 and 2 colours from
     * ColorItemClickListener.
     */
    public interface StadiumListener {
        void openTifoPicker();

        void openBallPicker();

        void openGrassPicker();

        PitchStyle getPitchStyle();

        void setColor1(int color);

        void setColor2(int color);

        void setColor3(int color);
    }

}
