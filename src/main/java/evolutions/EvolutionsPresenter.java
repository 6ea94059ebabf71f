/*
 * Screen that supplies the evolutions menu fragment with itself as listener, and answers each
 * button by passing a newly built screen to MainActivity.showScreen.
 */
package evolutions;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.evoplanner.EvoPlannerPresenter;

import app.cards2.CardFilter;
import app.cards2.CardListProvider;
import app.welmerio.CampEvoPresenter;
import app.game.MainActivity;
import app.game.NamedRegistry;
import app.ui.Screen;

public class EvolutionsPresenter implements Screen, EvolutionsFragment.EvolutionsListener {

    private MainActivity activity;

    public EvolutionsPresenter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment getFragment() {
        // Builds a new fragment on each call, each one holding this presenter.
        return EvolutionsFragment.newInstance(this);
    }

    @Override
    public void openEvo1() {
        activity.showScreen(new EvolutionGroupsController(activity));
    }

    @Override
    public void openEvo2() {
        activity.showScreen(new CampEvoPresenter(activity));
    }

    @Override
    public void openMyEvolutions() {
        CardListProvider cardListProvider = new CardListProvider(activity);
        // The filter comes from NamedRegistry under "myEvolutions" and is set to require special
        // cards each time, with recent items hidden, before the list opens.
        CardFilter cardFilter = NamedRegistry.instance.getOrCreate("myEvolutions");
        cardFilter.setRequireSpecial(true);
        cardListProvider.setShowRecent(false);
        cardListProvider.setFilter(cardFilter);
        activity.showScreen(cardListProvider);
    }

    @Override
    public void openEvo3() {
        activity.showScreen(new EvoPlannerPresenter(activity));
    }
}
