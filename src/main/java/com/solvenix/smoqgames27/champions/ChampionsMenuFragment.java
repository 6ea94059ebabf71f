/*
 * Shows a four-button menu and passes each tap to the host given to newInstance. The first two
 * buttons call onBoardSelected with true and false, the third calls onClansClicked and the fourth
 * onTop100Clicked. The fragment keeps no state beyond that host.
 */
package com.solvenix.smoqgames27.champions;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.ui.TouchFeedback;

public class ChampionsMenuFragment extends BaseFragment {
    /**
     * Set only in newInstance as a plain field, so the click handlers added in setUpContent call
     * whatever host was passed there.
     */
    private ChampionsMenuHost listener;

    public static ChampionsMenuFragment newInstance(ChampionsMenuHost listener) {
        ChampionsMenuFragment championsMenuFragment = new ChampionsMenuFragment();
        championsMenuFragment.listener = listener;
        return championsMenuFragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        return (ViewGroup) layoutInflater.inflate(R.layout.menu_fut_champions_leaderboards, container, false);
    }

    @Override
    public void setUpContent() {
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.button1)).setOnClickListener(v -> listener.onBoardSelected(true));
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.button2)).setOnClickListener(v -> listener.onBoardSelected(false));
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.button3)).setOnClickListener(v -> listener.onClansClicked());
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.button4)).setOnClickListener(v -> listener.onTop100Clicked());

    }

    public interface ChampionsMenuHost {
        void onBoardSelected(boolean dailyOrWeekly);

        void onClansClicked();

        void onTop100Clicked();
    }

}
