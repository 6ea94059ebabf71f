/*
 * Hosts DropFragment for a list of Reward cards. getFragment creates the fragment and sets itself
 * as its host. getDropTable generates a one-drop table from the cards and records the drawn
 * reward's value as chosenIndex, and onDropFinished opens the card dialog for that index.
 * chosenIndex is set only inside getDropTable, so the fragment must request the table before the
 * drop finishes.
 */
package app.simulation;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.drop.Rarity;

import java.util.List;
import java.util.Random;

import app.drop.DropTable;
import app.game.AppManager;
import app.game.CardViewBinder;
import app.game.MainActivity;
import rewards.Reward;
import app.ui.Screen;

public class DropPresenter implements DropFragment.DropHost, Screen {
    private MainActivity activity;
    private AppManager store;
    private List<Reward> cards;
    private int chosenIndex;
    private DropFragment fragment;

    public DropPresenter(MainActivity activity, List<Reward> cards) {
        this.activity = activity;
        this.store = activity.getOpenPackComponent();
        this.cards = cards;
    }

    @Override
    public Fragment getFragment() {
        fragment = new DropFragment();
        fragment.host = this;
        return fragment;
    }

    @Override
    public DropTable getDropTable() {
        // A fresh table is built on each call, so every call redraws and overwrites chosenIndex.
        DropTable dropTable = new DropTable(activity, cards, activity.random, true);
        dropTable.generate(cards, 1);
        Reward reward = (Reward) dropTable.getDrops().get(0);
        // The drawn reward's value must be an Integer card index; any other type throws
        // ClassCastException here.
        chosenIndex = (Integer) reward.getValue(activity);
        return dropTable;
    }

    @Override
    public Rarity rarityOf(Reward reward) {
        return DropTable.getRarity(activity, reward);
    }

    @Override
    public Random getRandom() {
        return activity.random;
    }

    @Override
    public void onDropFinished(DropFragment dropFragment) {
        CardViewBinder.showCardDialog(activity, dropFragment, chosenIndex);
    }

    @Override
    public List<Reward> getCards() {
        return cards;
    }

    @Override
    public boolean isTransient() {
        // Navigates back and returns false only when the drop is not running. It returns true with
        // no action while the drop runs, or before getFragment has created the fragment.
        if (fragment != null) {
            Log.i("app", "Back");
            if (fragment.isDismissable()) {
                activity.navigateBack();
                Log.i("app", "Back canBack");
                return false;
            } else {
                Log.i("app", "Can't back");
            }
        }
        return true;
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }
}
