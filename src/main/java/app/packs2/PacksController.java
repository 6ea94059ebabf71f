/*
 * Backs the pack list screen. getFragment hands this controller to PacksFragment as its Callbacks,
 * and the fragment then calls getPacks to fill its grid and calls onPackSelected or onGotoStore
 * when the user taps. getPacks turns each case record from the ads component into a
 * CollectionEntry whose card is looked up by the record's case code.
 */
package app.packs2;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.game.AppManager;
import app.game.MainActivity;
import app.model.IndexedList;
import app.packs.PackTabsPresenter;
import app.ui.Screen;
import app.ui2.ToastMessage;

import cases.CaseRecord;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

import player.db.CollectionEntry;

public class PacksController implements Screen, PacksFragment.Callbacks {

	private MainActivity activity;
	private AppManager game;


	public PacksController(MainActivity activity) {
		this.activity = activity;
                game = activity.getOpenPackComponent();
	}

	@Override
	public Fragment getFragment() {
		return PacksFragment.newInstance(this);
	}

	@Override
	public List getPacks() {
		List packs = new ArrayList();
		
		IndexedList packSource = game.getDataManager();
		List records = game.getAds().listCases();

		// One entry per record: itemId carries the record's wins and copies its count, and the
		// fragment later passes itemId back as packId.
		for (CaseRecord r : (List<CaseRecord>)records) {
		    CollectionEntry stored = new CollectionEntry();

		    stored.card = (PackConfig)packSource.getByKey(r.caseCode);
		    stored.itemId = r.wins;
		    stored.copies = r.count;

		    packs.add(stored);
		}

		return packs;
	}

	@Override
	public void onPackSelected(PackConfig pack, int packId) {
		// Opening is refused once the inventory holds 200000 or more items, so at exactly 200000
		// the toast shows; the same limit is formatted into the message.
		if (game.getInventory().getSize() >= 200000) {
			ToastMessage.fromText(activity, activity.getString(R.string.card_limit_exceeded, 200000), Toast.LENGTH_SHORT).show();
		} else {
			activity.showScreen(new PackPresenter(activity, pack, packId, false));
		}
	}

	@Override
	public void onGotoStore() {
		activity.pushScreen(new PackTabsPresenter(activity));
	}

}
