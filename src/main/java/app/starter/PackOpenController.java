/*
 * Shows the starter pack choice and, once a pack is chosen, replaces itself with a PackPresenter
 * for that pack that is marked as a pending reward. It reports itself transient and hides both top
 * bars.
 */
package app.starter;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.packs2.PackConfig;
import app.packs2.PackPresenter;
import app.ui.Screen;

public class PackOpenController implements PackOpenFragment.PackOpenListener, Screen {

	private MainActivity host;

	public PackOpenController(MainActivity host) {
		this.host = host;
	}

	@Override
	public Fragment getFragment() {
		return PackOpenFragment.newInstance(this);
	}

	@Override
	public void onPackOpened(PackConfig pack) {
		// The null and false arguments go to PackPresenter as given.
		PackPresenter packPresenter = new PackPresenter(host, pack, null, false);
		packPresenter.setRewardPending(true);
		host.replaceScreen(packPresenter);
	}

	@Override
	public boolean isTransient() {
		return true;
	}

	@Override
	public boolean hidesMainTopBar() {
		return true;
	}

	@Override
	public boolean hidesChevronBar() {
		return true;
	}


}
