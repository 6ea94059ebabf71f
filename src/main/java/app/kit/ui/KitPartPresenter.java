/*
 * Acts as the screen and color-tab host for editing one part type of a kit. The type is picked by
 * index into KitPartType.values(), the current colors are read from the kit's map of parts on the
 * kit, and part or color changes are passed on to the CustomKitFragment listener.
 */
package app.kit.ui;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

import com.solvenix.smoqgames27.kitcreator.CustomKit;
import com.solvenix.smoqgames27.kitcreator.KitPartOnMyKit;
import com.solvenix.smoqgames27.kitcreator.KitPartType;

import java.util.List;
import java.util.Map;

public class KitPartPresenter implements KitColorFragment.ColorTabHost, Screen {

    private MainActivity activity;
    private CustomKitFragment.KitChangeListener callback;
    private KitPartType partType;
    private CustomKit kit;

    public KitPartPresenter(MainActivity activity, CustomKitFragment.KitChangeListener callback, int partIndex, CustomKit kit) {
        this.activity = activity;
        this.callback = callback;
        // partIndex follows the declaration order of KitPartType. An index outside 0 to
        // values().length - 1 throws ArrayIndexOutOfBoundsException.
        this.partType = KitPartType.values()[partIndex];
        this.kit = kit;
    }

    private List findColors(KitPartType kitPartType) {
        Map<KitPartType, KitPartOnMyKit> kitPartsOnMyKit = kit.kitPartsOnMyKit;
        // When the kit has no entry for the type this returns null, so getColors can return null.
        if (kitPartsOnMyKit.containsKey(kitPartType)) {
            return kitPartsOnMyKit.get(kitPartType).colors;
        }
        return null;
    }

    @Override
    public Fragment getFragment() {
        // Each call builds a new KitColorFragment and sets its host field directly.
        KitColorFragment lastFragmentOrCreate = new KitColorFragment();
        lastFragmentOrCreate.host = this;
        return lastFragmentOrCreate;
    }

    @Override
    public int getSelectedIndex() {
        // Returns the listener's background color as the selected index.
        return callback.getBackgroundColor();
    }

    @Override
    public List getColors() {
        return findColors(partType);
    }

    @Override
    public void onColorsChanged(KitPartType kitPartType, List colors) {
        callback.onColorsChanged(kitPartType, colors);
    }

    @Override
    public void onPartSelected(KitPartEntry kitPart, List currentColors) {
        callback.onPartAdded(kitPart, currentColors);
    }

    @Override
    public KitPartType getKitPartType() {
        return partType;
    }

    @Override
    public List getPartItems(KitPartType kitPartType) {
        return KitPartRegistry.partsOfType(kitPartType);
    }

}
