/*
 * Supplies the badge picker. It builds the fragment, lists the club badges minus an exclusion set
 * in StatsComparator order, and hands a chosen badge to a callback before navigating back.
 * Selection is enabled only after setListener is called; until then the picker is view-only.
 */
package app.market;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.cards2.ValueCallback;
import app.game.MainActivity;
import app.game.StatsComparator;
import app.model.RareCardInfo;
import app.ui.Screen;

public class BadgeSourceImpl implements Screen, AllBadgesFragment.BadgeSource {

    private MainActivity activity;
    private Set excluded;
    private ValueCallback listener;
    private boolean selectable = false;

    public BadgeSourceImpl(MainActivity activity) {
        this.excluded = new HashSet();
        this.activity = activity;
    }

    @Override
    public Fragment getFragment() {
        Fragment fragment = AllBadgesFragment.newInstance(this);

        return fragment;
    }

    @Override
    public void onBadgeSelected(RareCardInfo badge) {
        if(listener != null) {
            listener.accept(badge);
        }
        activity.navigateBack();
    }

    /**
     * This replaces the exclusion set rather than merging into it. Its entries are compared
     * against each badge's id.
     */
    public void setExcluded(Set toExclude) {
        this.excluded = toExclude;
    }

    @Override
    public List getBadges() {
        // A new list is built on every call, so sorting it leaves the order of the club data's own
        // list untouched.
        List badges = new ArrayList();
        for(RareCardInfo clubs : (List<RareCardInfo>) activity.getOpenPackComponent().getClubsData().getItems()) {
            if(!this.excluded.contains(clubs.id)) {
                badges.add(clubs);
            }
        }
        Collections.sort(badges, new StatsComparator());

        return badges;
    }

    public void setListener(ValueCallback listener) {
        // Registering a listener is what turns selection on, and nothing here turns it off again.
        this.selectable = true;
        this.listener = listener;
    }

    public boolean isSelectable() {
        return selectable;
    }
}
