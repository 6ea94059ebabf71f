/*
 * Backs one challenge list screen: the top level of one sub type when sbc is null, or the parts of
 * one group challenge. It loads challenges from the repository, filters them by sub type, title
 * search and a completed filter, and reads and writes completion through the player state and
 * profile. Scroll state sits in a static map keyed by sub type and challenge code, so it outlives
 * each presenter and fragment. Drilling into a group shows a new presenter for that group.
 */
package app.sbc;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.sbc.SBCSubType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.game.MainActivity;
import app.game.PlayerState;
import app.sbc2.SquadPresenter;
import app.squad.SbcFinishAction;
import app.ui.Screen;
import app.util.StringUtils;

public class SbcPresenter implements Screen, SbcListFragment.SbcListPresenter {
    /**
     * Shared by all instances; keys come from stateKey, so two screens with the same sub type and
     * code share one entry.
     */
    private static Map savedStates = new HashMap();
    private SBCSubType subType;
    private SbcChallenge sbc;
    private MainActivity activity;
    private boolean filterOn;
    private String searchText;

    public SbcPresenter(MainActivity activity, SBCSubType subType, SbcChallenge sbc) {
        this.activity = activity;
        this.subType = subType;
        this.sbc = sbc;
        this.searchText = "";
    }

    @Override
    public Fragment getFragment() {
        return SbcListFragment.newInstance(this);
    }

    @Override
    public boolean isSameKind(Screen screen) {
        if (screen instanceof SbcPresenter) {
            SbcPresenter sbcPresenter = (SbcPresenter) screen;
            // Two screens are the same kind when both sub type and challenge match through
            // StringUtils.areEqual.
            return StringUtils.areEqual(sbcPresenter.subType, this.subType) && StringUtils.areEqual(sbcPresenter.sbc, this.sbc);
        }
        return false;
    }

    /**
     * Keeps, in order, the challenges whose subType equals this presenter's subType.
     */
    private List filterBySubType(List list, SBCSubType sBCSubType) {
        List arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            SbcChallenge sbcChallenge = (SbcChallenge) list.get(i);
            if (sbcChallenge.subType == this.subType) {
                arrayList.add(sbcChallenge);
            }
        }
        return arrayList;
    }

    @Override
    public void restoreState(Parcelable parcelable) {
        savedStates.put(stateKey(this.subType, this.sbc), parcelable);
    }

    private String stateKey(SBCSubType sBCSubType, SbcChallenge sbcChallenge) {
        // Example: sub type X with code c1 gives "X_c1"; a top-level list with no challenge gives
        // "X_".
        return sBCSubType.name() + "_" + (sbcChallenge != null ? sbcChallenge.code : "");
    }

    @Override
    public Parcelable saveState() {
        return (Parcelable) savedStates.get(stateKey(this.subType, this.sbc));
    }

    @Override
    public String getTitle() {
        // Inside a group the title is the group's own; at top level it is the sub type's string
        // resource.
        if (this.sbc != null) {
            return SbcUiHelper.getTitle(this.activity, this.sbc);
        }
        return this.activity.getString(this.subType.getResId());
    }


    @Override
    public String getSearchText() {
        return this.searchText;
    }

    @Override
    public SbcChallenge getSbc() {
        return this.sbc;
    }

    @Override
    public void drillDown(SbcChallenge sbcChallenge) {
        // Opens a new screen with the same sub type for the group, whose list then shows the
        // group's parts.
        activity.showScreen(new SbcPresenter(activity, subType, sbcChallenge));
    }

    @Override
    public boolean isFinished() {
        return this.filterOn;
    }

    @Override
    public void clearSbcProgress(SbcChallenge sbcChallenge) {
        //mark uncompleted player state
        PlayerState playerState = activity.getOpenPackComponent().getClubsManager();
        // Removes the challenge and each of its parts from player state, so a group restarts in
        // full.
        playerState.removeSbc(sbcChallenge.code);

        Map subChallenges = sbcChallenge.subChallenges;
        if(subChallenges != null) {
            for (SbcChallenge subSbc : (Collection<SbcChallenge>) subChallenges.values()) {
                playerState.removeSbc(subSbc.code);
            }
        }
    }

    @Override
    public boolean isSbcComplete(SbcChallenge sbcChallenge) {
        PlayerState findState = activity.getOpenPackComponent().getClubsManager();
        return findState.hasSbc(sbcChallenge.code);
    }

    @Override
    public void openRequirement(SbcChallenge sbcChallenge) {
        // squadBuildingSkipped routes to SquadPresenter, otherwise to SbcFinishAction; both
        // receive the enclosing group, which is null at top level.
        if(sbcChallenge.squadBuildingSkipped) {
            activity.showScreen(new SquadPresenter(activity, sbcChallenge, sbc));
        } else {
            activity.showScreen(new SbcFinishAction(activity, sbcChallenge, sbc));
        }
    }


    @Override
    public void submitSbc(SbcChallenge sbcChallenge, ViewGroup viewGroup, Fragment fragment) {
        // The reward is applied first; a non-visible challenge is then marked done through the
        // profile, while a visible one stays unmarked and its parts are removed for another round.
        SbcUiHelper.applyReward(sbcChallenge, activity, true);

        if(!sbcChallenge.visible) {
            activity.getProfile().markSbc(sbcChallenge.code);
        } else {
            // Repeatable group SBC: reset its parts so it can be done again
            if(sbcChallenge.subChallenges != null && !sbcChallenge.subChallenges.isEmpty()) {
                for (SbcChallenge subSbc : (Collection<SbcChallenge>) sbcChallenge.subChallenges.values()) {
                    activity.getProfile().removeSbc(subSbc.code);
                }
            }

        }
    }

    @Override
    public void toggleFilter() {
        // Flips filterOn; the fragment reads it back through isFinished.
        this.filterOn ^= true;
    }

    @Override
    public List filterSbcs(String str) {
        // The text is stored even inside a group, where it does not change the result.
        this.searchText = str;
        SbcRepository sbcService = activity.getOpenPackComponent().getTeamBuilder();

        // Inside a group every part is returned unfiltered; search and the completed filter apply
        // only at top level.
        if(sbc != null) {
            return new ArrayList(sbcService.getSubChallenges(sbc).values());
        } else {
            // The map for a null parent is used as the full top-level set, then narrowed to this
            // sub type.
            List arrayList = new ArrayList(sbcService.getSubChallenges(null).values());
            List filtered = filterBySubType(arrayList, this.subType);

            if(str != null && !str.isEmpty()) {
                List list = new ArrayList();

                for (SbcChallenge next : (List<SbcChallenge>) filtered) {
                    // Case-insensitive substring match on the shown title; with the filter on,
                    // completed matches are dropped, hidden ones included, unlike the branch with
                    // no search text.
                    if (SbcUiHelper.getTitle(this.activity, next).toLowerCase().contains(str.toLowerCase())) {
                        if (!this.filterOn || !isSbcComplete(next)) {
                            list.add(next);
                        }
                    }
                }

                return list;
            } else {
                if(!this.filterOn) {
                    return filtered;
                }

                // Hide completed SBCs, except hidden ones that can be restarted
                List list = new ArrayList();
                for (SbcChallenge next : (List<SbcChallenge>) filtered) {
                    if (!isSbcComplete(next) || next.hidden) {
                        list.add(next);
                    }
                }

                return list;
            }

        }


    }
}
