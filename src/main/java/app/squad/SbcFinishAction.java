/*
 * Presenter for finishing a squad building challenge: it shows SbcFinishFragment and handles the
 * confirmed exchange. showRequirements first checks that every nonzero starter id still has an
 * inventory slot, and returns with nothing changed if any is missing. Only then does it apply the
 * reward and remove those cards. It also records non-visible formations, reports the objective
 * event and runs the achievement check. The formation comes from FormationPresenter.
 */
package app.squad;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.events.ObjectiveEvents;
import app.game.AchievementChecker;
import app.game.AppManager;
import app.game.MainActivity;
import app.game.PlayerState;
import app.packs2.CardValues;
import app.packs2.SquadManager;
import app.sbc.SbcChallenge;
import app.sbc.SbcUiHelper;

public class SbcFinishAction extends FormationPresenter implements SbcFinishFragment.SbcFinishListener {
    private SbcChallenge sbcSet;

    public SbcFinishAction(MainActivity host, SbcChallenge currentSet, SbcChallenge sbcSet) {
        super(host, currentSet);
        this.sbcSet = sbcSet;
    }

    @Override
    public Fragment getFragment() {
        return SbcFinishFragment.newInstance(this);
    }

    @Override
    public void showRequirements(Squad squad, Fragment sender, ViewGroup root) {
        AppManager defaultOpenPackComponent = host.getOpenPackComponent();
        PlayerState clubsManager = defaultOpenPackComponent.getClubsManager();
        SquadManager inventory = defaultOpenPackComponent.getInventory();
        refreshHost();

        // An id of 0 marks an empty starter slot and is skipped in both passes.
        List<Integer> cardIds = squad.getStarterCardIds();
        for (int id : cardIds) {
            if (id == 0)
                continue;
            CardValues card = inventory.getSlot(id);
            if (card == null) {
                // Returning here, before any change, means the reward and the card removal happen
                // only when every card is present.
                return;
            }
        }

        // The last argument is true only when no sbcSet was passed to the constructor.
        SbcUiHelper.applyReward(formation, host, sbcSet == null);
        for (int id : cardIds) {
            if (id == 0)
                continue;
            CardValues card = inventory.getSlot(id);
            if (card != null) {
                inventory.removeEntry(card);
            }
        }

        // Only formations that are not visible are marked, keyed by their code.
        if(!formation.visible){
            clubsManager.markSbc(formation.code);
        }

        ObjectiveEvents.reportPlayer(host, formation);

        AchievementChecker achiever = new AchievementChecker(host);
        achiever.onSbcFinished();
    }

    @Override
    public boolean isSwapping() {
        return true;
    }
}
