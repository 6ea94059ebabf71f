/*
 * Serves as the kit list screen and as its data source. getFragment builds a KitListFragment bound
 * to this presenter, getKits parses each stored row's JSON into a CustomKit tagged with the row
 * id, and the selected id comes from the player profile.
 */
package app.kit.ui;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.ui.Screen;

import com.solvenix.smoqgames27.kitcreator.CustomKit;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class KitListPresenter implements Screen, KitListFragment.KitListCallback {

    private MainActivity activity;

    public KitListPresenter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment getFragment() {
        return KitListFragment.newInstance(this);
    }

    @Override
    public List getKits() {
        KitStore kitStore = new KitStore(activity);
        List<CustomKit> result = new ArrayList<>();

        List<StoredKit> all = kitStore.getAll();
        for(StoredKit storedKit : all){
            Gson gson = new Gson();
            CustomKit kit = gson.fromJson(storedKit.getKitData(), CustomKit.class);
            // The id is taken from the row key and overwrites any id in the JSON, so select and
            // delete use KitStore's ids.
            kit.id = storedKit.getKitId();
            result.add(kit);
        }
        return result;
    }

    @Override
    public void createKit() {
        // Opens the kit editor with a null kit.
        Screen screen = new CustomKitPresenter(((MainActivity)activity), null);
        activity.showScreen(screen);
    }

    @Override
    public int getSelectedKitId() {
        return activity.getProfile().getKit();
    }

}
