/*
 * A screen whose RecordsFragment pulls its data from this host. The inventory SquadManager is
 * fetched once in the constructor, and the best lineup, the cached pack result and the cached
 * rating are all read from it. Leaderboard and score actions are forwarded to the MainActivity,
 * and showHeader is passed unchanged to each fragment this host builds.
 */
package app.packs2;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.lineup.LineupStatus;
import app.ui.Screen;

public class PacksTabHost implements Screen, RecordsFragment.RecordsSource {

	private MainActivity session;
	private boolean showHeader;
	private SquadManager tabData;

	public PacksTabHost(MainActivity session, boolean showHeader) {
		this.session = session;
		tabData = session.getOpenPackComponent().getInventory();
		this.showHeader = showHeader;
	}

	@Override
	public Fragment getFragment() {
		return RecordsFragment.newInstance(this, showHeader);
	}

	@Override
	public SquadManager getRepository() {
		return tabData;
	}

	@Override
	public LineupStatus getTop9() {
		return tabData.getBestLineup();
	}

	@Override
	public void openTop9Leaderboard() {
		session.showTop9PlayersLeaderboard();
	}

	@Override
	public void openBestPackLeaderboard() {
		session.showPackLeaderboard();
	}

	@Override
	public LineupStatus getBestPack() {
		return tabData.getCachedResult();
	}

	@Override
	public int getBestPackScore() {
		return tabData.getCachedRating();
	}

	@Override
	public void submitTop9Score() {
		session.showTop9Score();
	}

}
