/*
 * Serves as both the screen that opens the formation picker and the picker's data source. It turns
 * the formation image map into picker items, keeps the picker's scroll state, and on selection
 * tells an optional listener and navigates back.
 */
package app.packs;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.formation.SquadLineupManager;
import app.game.MainActivity;
import app.ui.Screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FormationRepository implements Screen, FormationPickerFragment.FormationDataSource {

    private MainActivity navigator;

    /**
     * Static, so the stored layout state is shared by every instance and outlives any one
     * repository.
     */
    private static Parcelable savedState;

    private FormationListener listener;

    public FormationRepository(MainActivity navigator) {
        this.navigator = navigator;
    }

    @Override
    public Fragment getFragment() {
        return FormationPickerFragment.newInstance(this);
    }

    @Override
    public void restoreState(Parcelable state) {
        savedState = state;
    }

    @Override
    public Parcelable saveState() {
        return savedState;
    }

    @Override
    public List getFormations() {
        final List formations = new ArrayList();

        // One item per map entry, in the map's own iteration order, with the key as the name and
        // the value as the icon resource.
        for (Map.Entry entry : (Set<Map.Entry>) SquadLineupManager.getFormationImages().entrySet()) {
            formations.add(new FormationPickerFragment.FormationItem((String) entry.getKey(), ((Integer) entry.getValue()).intValue()));
        }

        return formations;
    }

    @Override
    public void onFormationSelected(String name) {
        // The listener hears the name before navigation leaves the picker. Without a listener,
        // only the back navigation happens.
        if (listener != null) {
            listener.onSelected(name);
        }

        navigator.navigateBack();
    }

    public void setListener(FormationListener listener) {
        this.listener = listener;
    }

    public interface FormationListener {
        void onSelected(String name);
    }

}
