/*
 * Shows the logos of one level as a grid. Level data, coins and the saved scroll position all come
 * from the LogoGridHost passed in by newInstance. On the first visit to an unreached milestone it
 * stores the level, grants the reward and plays a celebration. Solved logos are marked from
 * LogoStore before the adapter is set. Item clicks go back to the host, and the grid's scroll
 * state goes out on pause and comes back in on setup.
 */
package com.solvenix.smoqgames27.veltetor;

import android.graphics.Color;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import java.util.List;
import java.util.Set;

import nl.dionsegijn.konfetti.KonfettiView;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.storage.LevelStore;
import app.storage.LogoStore;

public class LogoGridFragment extends BaseFragment {
    /**
     * Set only through newInstance; a fragment created without it shows no content.
     */
    private LogoGridHost listener;

    public interface LogoGridHost {
        Milestone getProgress();
        int getCoins();
        Parcelable getSavedState();
        void saveState(Parcelable state);
        int getLevelIndex();
        void onLogoSelected(int index);

    }


    private GridView logoGrid;
    private KonfettiView confettiView;

    public static Fragment newInstance(LogoGridPresenter logoGridLevel) {
        LogoGridFragment fragment = new LogoGridFragment();
        fragment.listener = logoGridLevel;
        return fragment;
    }

    private int getLevelIndex() {
        return listener.getLevelIndex();
    }

    private Milestone loadProgress() {
        return listener.getProgress();
    }

    private void launchConfetti() {
        // Particles start from a strip 50 px above the top edge, 50 px wider than the view on each
        // side. They spread in all directions, fade, live 2000 ms, and are emitted for 2500 ms.
        confettiView.build().addColors(Color.parseColor("#eede88"))
                .setDirection(0d, 359d).setSpeed(1f, 5f).setFadeOutEnabled(true).setTimeToLive(2000L).addShapes(nl.dionsegijn.konfetti.models.Shape.Square.INSTANCE)
                .addSizes(new nl.dionsegijn.konfetti.models.Size(8, 5f)).setPosition(-50f,
                confettiView.getWidth() + 50f, -50f, -50f).streamFor(100, 2500L);
    }

    @Override
    public void onPause() {
        // Saves the scroll state through the host, so it survives this fragment being replaced and
        // can be restored in setUpContent.
        if(this.logoGrid != null) {
            Parcelable state = this.logoGrid.onSaveInstanceState();
            listener.saveState(state);
        }
        super.onPause();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_logos, container, false);
    }

    @Override
    protected void setUpContent() {
        if(listener == null) {
            return;
        }

        ImageView background = (ImageView) rootView.findViewById(R.id.background);
        background.setImageResource(R.drawable.background_minigames);
        confettiView = rootView.findViewById(R.id.viewKonfetti);
        logoGrid = (GridView) rootView.findViewById(R.id.logo_list);


        final Milestone progress = loadProgress();

        // reached is set before the reward is granted, so a later setup with the same Milestone
        // object does not grant it again.
        if (!progress.reached) {
            new LevelStore(activity).insertLevel(getLevelIndex());
            progress.reached = true;
            progress.reward.grant((MainActivity) activity);

            final LogoGridFragment self = this;
            // The celebration and the reward dialog run as a callback given to runOnRootLayout,
            // not inline.
            runOnRootLayout(() -> {
                 self.launchConfetti();
                 self.playSound(R.raw.applause_small);
                 ((MainActivity) activity).showRewardDialog(progress.reward, null);
            });
        }

        TextView upperName = (TextView) rootView.findViewById(R.id.upper_name);
        // Indexes are zero-based, so level 0 is shown as 1.
        upperName.setText(activity.getString(R.string.season_level, getLevelIndex() + 1));

        final LogoStore logoStore = new LogoStore(activity);
        Set<Integer> disabledLogos = logoStore.getFinishedLogos(getLevelIndex());

        final List logosData = CccManager.getPage(getLevelIndex());
        for (int i = 0; i < logosData.size(); i++) {
            LogoData logoData = (LogoData) logosData.get(i);
            // Finished logos are looked up by their position in the page list, which is also the
            // grid position passed to onLogoSelected.
            logoData.solved = disabledLogos.contains(i);
        }

        logoGrid.setAdapter(new LogoGridAdapter(logosData, (MainActivity) activity, LayoutInflater.from(activity)));

        logoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listener.onLogoSelected(i);
            }
        });

        // Restored after the adapter is set, so the grid has items to scroll to.
        if(listener.getSavedState() != null) {
            logoGrid.onRestoreInstanceState(listener.getSavedState());
        }

        View hintTopBar = rootView.findViewById(R.id.hint_top_bar);
        ImageView coinsIcon = hintTopBar.findViewById(R.id.suchCoinsIco);
        coinsIcon.setImageResource(R.drawable.hint_icon);
        TextView coinsText = hintTopBar.findViewById(R.id.suchCoinsCount);
        coinsText.setText(String.valueOf(listener.getCoins()));
    }
}
