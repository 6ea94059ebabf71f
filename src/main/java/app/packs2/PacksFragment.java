/*
 * Shows the packs supplied by a Callbacks listener in a grid, or a no-packs message and a store
 * button when the list is empty. setUpContent finds the views, wires the button to onGotoStore and
 * then calls refreshGrid, which can be called again later to reload the list.
 */
package app.packs2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import app.game.BaseFragment;
import app.util.UiHelper;

import java.util.List;

import player.db.CollectionAdapter;
import player.db.CollectionEntry;

public class PacksFragment extends BaseFragment {

	/**
	 * Implemented by the owning screen; getPacks must return CollectionEntry objects, because grid
	 * clicks cast each element to that type.
	 */
	public interface Callbacks {
		List getPacks();

		void onPackSelected(PackConfig pack, int packId);

		void onGotoStore();
	}

	private TextView noPacksInfo;
	private GridView packsGrid;
	private Callbacks listener;
	private List packs;
	private ViewGroup bottomArea;
	private Button okButton;

	/**
	 * This is the only place listener is set; a fragment made with the plain constructor has a
	 * null listener, and refreshGrid would throw on listener.getPacks().
	 */
	public static PacksFragment newInstance(Callbacks listener) {
		PacksFragment f = new PacksFragment();
		f.listener = listener;
		return f;
	}

	@Override
	public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
		return (ViewGroup)inflater.inflate(com.smoqgames.smoq27.R.layout.packs_layout, container, false);
	}

	@Override
	public void setUpContent() {
		noPacksInfo = (TextView)rootView.findViewById(com.smoqgames.smoq27.R.id.no_packs_info);
		packsGrid = (GridView)rootView.findViewById(com.smoqgames.smoq27.R.id.gridview);

		bottomArea = (ViewGroup)rootView.findViewById(com.smoqgames.smoq27.R.id.bottom_area);
		okButton = (Button)bottomArea.findViewById(com.smoqgames.smoq27.R.id.ok_button);
		okButton.setText(activity.getString(com.smoqgames.smoq27.R.string.goto_pack_store));
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onGotoStore();
			}
		});

                refreshGrid();
	}

	public void refreshGrid() {
		// The click handler reads the packs field at click time, so after a refresh a position
		// indexes the newest list, the same one given to the adapter.
		packsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CollectionEntry entry = (CollectionEntry)packs.get(position);
				PackConfig pack = entry.card;
				listener.onPackSelected(pack, entry.itemId);
			}
		});

		packs = listener.getPacks();

		// Empty list: hide the grid and show the bottom area with the store button; otherwise the
		// reverse, with a new adapter built on each refresh.
		if (packs.size() == 0) {
			noPacksInfo.setVisibility(View.VISIBLE);
			noPacksInfo.setText(com.smoqgames.smoq27.R.string.no_packs);
                        packsGrid.setVisibility(View.GONE);

			bottomArea.setVisibility(View.VISIBLE);
		} else {
			noPacksInfo.setVisibility(View.GONE);
                        packsGrid.setVisibility(View.VISIBLE);
			packsGrid.setAdapter(new CollectionAdapter(getContext(), packs, activity, layoutInflater));
			UiHelper.setGridColumns(activity, packsGrid);

			bottomArea.setVisibility(View.GONE);
		}
	}

}
