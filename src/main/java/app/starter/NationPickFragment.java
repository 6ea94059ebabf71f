/*
 * Shows nine badge choices, each with a crest and a name, plus a large card preview, and lets the
 * player pick one. The list comes from the NationPickSource set in newInstance. setUpContent needs
 * at least nine entries, because slots 0 to 8 index into it. A tap restyles the old and new slots,
 * moves selectedIndex and rebinds the preview. The next button adds the selected badge to the
 * inventory, records its id with the clubs manager, then calls onNext.
 */
package app.starter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.game.AppManager;
import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.model.RareCardInfo;
import app.util.UiHelper;

import com.smoqgames.smoq27.R;

public class NationPickFragment extends BaseFragment {

	public interface NationPickSource {
		List getNations();
		void onNext();
	}

	private ViewGroup card;

	private MainActivity host;

    private List nations;

	UiHelper ui;

	private NationPickSource source;

	/**
	 * Slot view ids in display order, and position n here pairs with nations.get(n).
	 */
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
    * Starts at 0 to match the slot styled as selected on first load.
    */
   private int selectedIndex = 0;


	public static NationPickFragment newInstance(NationPickSource source) {
		NationPickFragment fragment = new NationPickFragment();
		fragment.source = source;
		return fragment;
	}


	/**
	 * Selected slots get black text on the primary color. Unselected slots get white text, with
	 * odd positions on the translucent background and even ones on the plain button color, so 3 is
	 * translucent and 4 is plain.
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
		return (ViewGroup)inflater.inflate( com.smoqgames.smoq27.R.layout.starter_badge_fragment, container, false);
	}


	@Override
	protected void setUpContent() {

		// The source must be set through newInstance before this runs, or this throws.
		nations = source.getNations();

		card = (ViewGroup)rootView.findViewById(R.id.card);

		CardViewBinder.bindBadgeAlt(activity, card, (RareCardInfo)nations.get(0));

		showNation(0, true);

		showNation(1, false);
		showNation(2, false);
		showNation(3, false);
		showNation(4, false);
		showNation(5, false);
		showNation(6, false);
		showNation(7, false);
		showNation(8, false);

		rootView.findViewById(R.id.next_button).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AppManager app = host.getOpenPackComponent();
				RareCardInfo badge = (RareCardInfo)nations.get(selectedIndex);
				app.getInventory().createEntry(badge);

				app.getClubsManager().setBadgeConv(badge.id);

				source.onNext();

			}
		});

	}

	public void showNation(final int position, boolean firstLoad) {

		ViewGroup container = (ViewGroup)rootView.findViewById(nationContainers[position]);

		ImageView flag = (ImageView)container.findViewById(R.id.flag);
		TextView name = (TextView)container.findViewById(R.id.name);

		// firstLoad is passed as the selected flag, so only slot 0 starts highlighted.
		styleNation(position, firstLoad);

		RareCardInfo badge = (RareCardInfo)nations.get(position);
		flag.setImageDrawable(ui.getHerbDrawable(badge.id));
		name.setText(badge.name);

		container.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The old slot is restyled before selectedIndex changes, and tapping the selected
				// slot again leaves it selected.
				styleNation(selectedIndex, false);
				styleNation(position, true);

				selectedIndex = position;
				CardViewBinder.bindBadgeAlt(activity, card, (RareCardInfo)nations.get(position));

			}
		});

	}

}
