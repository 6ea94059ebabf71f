/*
 * Lets the player pick one of nine starter packs, with a nation flag and name per slot and a
 * preview of the chosen pack. Three parallel arrays map a slot position to its container view, its
 * nation id and its PackType, so they must keep the same length and order. A tap restyles the
 * slots, moves selectedIndex and swaps the preview. The open button looks up the PackConfig for
 * selectedIndex in the catalog and passes it to the listener.
 */
package app.starter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.League;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.game.OneShotClickListener;
import app.packs2.PackCatalog;
import app.packs2.PackConfig;
import app.packs2.PackType;
import app.util.UiHelper;

import com.smoqgames.smoq27.R;

public class PackOpenFragment extends BaseFragment {

	public interface PackOpenListener {
		public void onPackOpened(PackConfig packConfig);
	}

	private ImageView packImage;

	private MainActivity host;

	private PackCatalog packs;

	private PackOpenListener listener;

	UiHelper ui;

	private int [] nationContainers = {
			R.id.nation_container1,
			R.id.nation_container2,
			R.id.nation_container3,
			R.id.nation_container4,
			R.id.nation_container5,
			R.id.nation_container6,
			R.id.nation_container7,
			R.id.nation_container8,
			R.id.nation_container9
	};

	/**
	 * Looked up with getNations().getById in showNation, and entry n belongs to the slot and pack
	 * type at index n.
	 */
	private int [] nationIds = {
			14, 54, 18, 52, 7, 27, 45, 38, 34
	};

	/**
	 * Each key is resolved through the PackCatalog, both for the preview and for the opened pack.
	 */
	private PackType [] packTypes = {
			PackType.STARTER_ENGLAND,
			PackType.STARTER_BRAZIL,
			PackType.STARTER_FRANCE,
			PackType.STARTER_ARGENTINA,
			PackType.STARTER_BELGIUM,
			PackType.STARTER_ITALY,
			PackType.STARTER_SPAIN,
			PackType.STARTER_PORTUGAL,
			PackType.STARTER_NETHERLANDS
	};


	private int selectedIndex = 0;


	public static PackOpenFragment newInstance(PackOpenListener listener) {
		PackOpenFragment fragment = new PackOpenFragment();
		fragment.listener = listener;
		return fragment;
	}


	/**
	 * Selected slots get black text on the primary color. Unselected slots get white text, with
	 * odd positions on the translucent background and even ones on the plain color.
	 */
	private void styleNation(int position, boolean selected) {

		ViewGroup container = (ViewGroup)rootView.findViewById(nationContainers[position]);
		TextView name = (TextView)container.findViewById(R.id.name);

		if (selected) {
			name.setTextColor(UiHelper.getDrawableCompat( activity.getResources(),  com.smoqgames.smoq27.R.color.black));
			container.setBackgroundResource( com.smoqgames.smoq27.R.color.ColorPrimary);
		} else {
			name.setTextColor(UiHelper.getDrawableCompat(activity.getResources(),  com.smoqgames.smoq27.R.color.white));
			if (position % 2 == 1) {
				container.setBackgroundResource( com.smoqgames.smoq27.R.color.main_menu_button_stroke_pressed_transparency);
			} else {
				container.setBackgroundResource( com.smoqgames.smoq27.R.color.main_menu_button);
			}
		}

	}


	@Override
	public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {

		host = (MainActivity)getActivity();
		ui = new UiHelper(activity);
		return (ViewGroup)inflater.inflate( com.smoqgames.smoq27.R.layout.starter_pack_fragment, container, false);
	}


	@Override
	protected void setUpContent() {

		packImage = (ImageView)rootView.findViewById(R.id.pack);
		// The catalog is kept in a field so the click handlers can look up packs later.
		packs = host.getOpenPackComponent().getDataManager();
		PackConfig pack = (PackConfig)packs.getByKey(packTypes[selectedIndex].getKey());
		// The config's count field is used as the image resource id for the preview.
		packImage.setImageResource(pack.count);

		// Only slot 0 is styled as selected, matching selectedIndex's starting value.
		showNation(0, true);

		showNation(1, false);
		showNation(2, false);
		showNation(3, false);
		showNation(4, false);
		showNation(5, false);
		showNation(6, false);
		showNation(7, false);
		showNation(8, false);

		// A one-shot listener, so repeated taps should not open a second pack.
		rootView.findViewById(R.id.open_button).setOnClickListener( new OneShotClickListener() {
			@Override
			public void onSingleClick(View v) {
				// The pack is looked up again at click time, so it follows the latest selection.
				listener.onPackOpened((PackConfig)packs.getByKey(packTypes[selectedIndex].getKey()));
			}
		});

	}

	public void showNation(final int position, boolean firstLoad) {

		int nationId = nationIds[position];

		ViewGroup container = (ViewGroup)rootView.findViewById(nationContainers[position]);

		ImageView flag = (ImageView)container.findViewById(R.id.flag);
		TextView name = (TextView)container.findViewById(R.id.name);

		styleNation(position, firstLoad);

		// Casts the lookup result to League and reads its numeric id for the flag and its
		// shortName resource for the label.
		League league = (League)host.getOpenPackComponent().getNations().getById(nationId);
		flag.setImageDrawable(ui.getBigFlagDrawable(league.getNumericId()));
		// getStringOrThrow is called on the shortName of the League found above.
		name.setText(ui.getStringOrThrow(league.shortName));

		container.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The previous slot is unstyled before the index moves, so only one slot stays
				// highlighted.
				styleNation(selectedIndex, false);
				styleNation(position, true);

				selectedIndex = position;
				// The preview switches at tap time, while opening waits for the button.
				PackConfig pack = (PackConfig)packs.getByKey(packTypes[position].getKey());
				packImage.setImageResource(pack.count);

			}
		});

	}

}
