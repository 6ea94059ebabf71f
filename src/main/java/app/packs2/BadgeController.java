/*
 * Supplies the badges screen with its data: it builds a BadgesFragment bound to itself and answers
 * that fragment's queries from the session inventory. filterBadges sorts the inventory's club
 * items with CardValueComparator, optionally keeps only repeat copies, then matches the search
 * text against a cached normalized lowercase name. searchPackIds maps the same filtered list to
 * club records for autocomplete. The duplicates flag is held here, so a fragment built again from
 * this controller sees the same setting.
 */
package app.packs2;

import androidx.fragment.app.Fragment;

import app.game.AppManager;
import app.game.CardValueComparator;
import app.game.MainActivity;
import app.model.RareCardInfo;
import app.model.NationIndex;
import app.ui.Screen;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BadgeController implements Screen, BadgesFragment.BadgeSource {

  private MainActivity activity;
  private AppManager session;

  private boolean duplicatesOnly;
  private BadgesFragment.ListMode mode;

  public BadgeController(MainActivity activity, BadgesFragment.ListMode mode) {
    this.activity = activity;
    this.mode = mode;
    session = activity.getOpenPackComponent();
  }

  @Override
  public Fragment getFragment() {
    return BadgesFragment.newInstance(this, mode);
  }

  @Override
  public NationIndex getCollection() {
    return session.getLeaguesData();
  }

  @Override
  public List searchPackIds(String searchText) {
    List<RareCardInfo> items = new ArrayList<>();
    // Going through filterBadges means the duplicates toggle and the search text also narrow this
    // list.
    for (InventoryItem record : (List<InventoryItem>) filterBadges(searchText)) {
      items.add(record.club);
    }

    return items;
  }

  @Override
  public void toggleDuplicates() {
    duplicatesOnly = !duplicatesOnly;
  }

  @Override
  public List filterBadges(String search) {
    List items = getRepository().getClubItems();

    // Sorting comes before the duplicate pass, so the first copy of each club in sorted order is
    // the one treated as the original and left out.
    Collections.sort(items, new CardValueComparator());

    List<InventoryItem> result = new ArrayList<>();

    List<InventoryItem> dupItems = items;

    // An item is kept only when set.add returns false for its club, meaning an earlier item had
    // it; three copies of one club yield two entries and a single copy yields none.
    if (duplicatesOnly) {
      dupItems = new ArrayList<>();
      Set set = new HashSet();

      for (InventoryItem item : (List<InventoryItem>)items) {
        if (!set.add(item.club)) {
          dupItems.add(item);
        }
      }
    }

    for (InventoryItem item : dupItems) {
      // A null or empty search keeps every item of the chosen list.
      if (search != null && !search.isEmpty()) {
        // The normalized search text is computed lazily and cached on the club.
        if (item.club.note == null) {
          item.club.note = StringUtils.normalize(item.club.name.toLowerCase());
        }

        // The search text is lowercased and normalized the same way as the cached name.
        if (item.club.note.contains(StringUtils.normalize(search.toLowerCase()))) {
          result.add(item);
        }
      } else {
        result.add(item);
      }
    }

    return result;
  }

  @Override
  public boolean isDuplicatesOnly() {
    return duplicatesOnly;
  }

  public SquadManager getRepository() {
    return session.getInventory();
  }
}
