/*
 * Opens a full-screen card dialog for the badge tapped in the badges grid. It takes the tapped
 * item from the fragment's current badges list by position and wraps it in a PackEntry. It also
 * hands the dialog two callbacks: one refreshes the grid, and one drops the entry and re-runs the
 * query captured when this listener was built.
 */
package app.packs2;

import android.view.View;
import android.widget.AdapterView;

import app.cards2.BadgeCardItem;
import app.game.FullScreenDialogFragment;
import app.game.MainActivity;

class BadgeClickListener implements AdapterView.OnItemClickListener {
  final BadgesFragment fragment;
  final String query;

  BadgeClickListener(BadgesFragment fragment, String query) {
    this.fragment = fragment;
    this.query = query;
  }

  @Override
  public void onItemClick(AdapterView adapter, View gridView, final int position, long id) {
    // Position indexes the fragment's badges list, which showBadges replaces on each query, so the
    // list and the grid adapter must stay in step.
    final InventoryItem item = (InventoryItem) fragment.badges.get(position);

    PackEntry entry = new PackEntry();
    entry.gameItem = item.club;
    entry.owner = item;

    BadgeClickListener listener = this;
    BadgeCardItem badgeCardItem = new BadgeCardItem((MainActivity) fragment.activity, entry.owner, listener.fragment::notifyDataChanged, () -> {
      // After a removal the list is rebuilt from the source with the query stored here, not with
      // any newer text typed since.
      listener.fragment.removeBadge(entry);
      listener.fragment.showBadges(query);
    });
    badgeCardItem.setCanChangePositions(true);
    badgeCardItem.setCanSellQuick(true);
    badgeCardItem.setSellable(true);
    badgeCardItem.setTradeable(true);

    FullScreenDialogFragment.show(badgeCardItem, fragment);
  }
}
