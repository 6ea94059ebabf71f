/*
 * Supplies the menu_sbc button label and, for each call, a new SbcPresenter on the given activity,
 * opened on the OTHERS subtype with a null third argument.
 */
package app.objective;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.ui.Screen;
import app.sbc.SbcPresenter;
import com.solvenix.smoqgames27.sbc.SBCSubType;

/**
 * SBC objectives: the SBC list.
 */
public class SbcRelocator implements ObjectiveRelocator {
    @Override
    public int getLabelResId() {
        return R.string.menu_sbc;
    }

    @Override
    public Screen createScreen(MainActivity activity) {
        return new SbcPresenter(activity, SBCSubType.OTHERS, null);
    }
}
