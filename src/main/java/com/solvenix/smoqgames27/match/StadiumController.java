/*
 * Serves as the stadium screen's listener and holds its settings. The fragment asks it for the
 * current PitchStyle, forwards colour changes and asks it to open pickers. Each picker gets a
 * fresh controller whose callback writes the choice into settings, and the picker then navigates
 * back. The next getPitchStyle call builds from the updated settings.
 */
package com.solvenix.smoqgames27.match;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

public class StadiumController implements Screen, MyStadiumFragment.StadiumListener {
    private MainActivity activity;
    /**
     * Fetched once in the constructor; every setter and buildConfig call uses this same object.
     */
    MatchSettings settings;

    public StadiumController(MainActivity activity) {
        this.activity = activity;
        this.settings = activity.getOpenPackComponent().getSeasonTickets().getMsManager();
    }

    @Override
    public Fragment getFragment() {
        return MyStadiumFragment.newInstance(this);
    }

    public void openTifoPicker() {
        TifoPickerController controller = new TifoPickerController(activity);
        StadiumController self = this;
        controller.setListener(new TifoPickerController.TifoChoiceListener() {
            @Override
            public void onTifoChosen(Integer tifo) {
                // tifo is the position tapped in the tifo grid.
                self.settings.setTifSetting(tifo);
            }
        });
        activity.showScreen(controller);
    }

    @Override
    public PitchStyle getPitchStyle() {
        // Built anew on each call, so it reflects every setter called so far.
        return settings.buildConfig();
    }

    @Override
    public void openGrassPicker() {
        GrassPickerController controller = new GrassPickerController(activity);
        StadiumController self = this;
        controller.setListener(new GrassPickerController.GrassChoiceListener() {
            @Override
            public void onGrassChosen(Integer grass) {
                self.settings.setGrassPatternIndex(grass);
            }
        });
        activity.showScreen(controller);
    }

    /**
     * The slot 1 colour goes to setGrassColor; slot 0 goes to setLineColor and slot 2 to
     * setFillColor.
     */
    public void setColor2(int color) {
        settings.setGrassColor(color);
    }

    @Override
    public void openBallPicker() {
        BallPickerController controller = new BallPickerController(activity);
        StadiumController self = this;
        controller.setListener(new BallPickerController.BallChoiceListener() {
            @Override
            public void onBallChosen(Integer ball) {
                self.settings.setBallIndex(ball);
            }
        });
        activity.showScreen(controller);
    }

    @Override
    public void setColor1(int color) {
        settings.setLineColor(color);
    }

    @Override
    public void setColor3(int color) {
        settings.setFillColor(color);
    }
}
