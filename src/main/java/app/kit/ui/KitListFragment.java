/*
 * Lists saved kits in a grid and opens a FullScreenDialogFragment for the kit that is tapped.
 * Kits, kit creation and the selected kit id all come from the KitListCallback given to
 * newInstance. setUpContent wires the create button and fills the grid once. Each tap builds a
 * dialog callback that makes the kit the profile's kit, opens the kit editor, or deletes the kit
 * from KitStore and from the grid.
 */
package app.kit.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import app.game.BaseFragment;
import app.game.MainActivity;
import app.ui.Screen;
import app.ui.TouchFeedback;

import com.solvenix.smoqgames27.kitcreator.CustomKit;
import com.smoqgames.smoq27.R;

import java.util.List;

public class KitListFragment extends BaseFragment {

    private KitListCallback callback;
    private GridView gridView;
    private TextView emptyView;
    private FullScreenDialogFragment dialog;

    public static KitListFragment newInstance(KitListCallback callback) {
        KitListFragment kitBuilderSelectFragment = new KitListFragment();

        // The callback lives only in this field and not in the fragment arguments, which is why
        // setUpContent checks it for null.
        kitBuilderSelectFragment.callback = callback;
        return kitBuilderSelectFragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.my_kits_layout, parent, false);
    }

    @Override
    protected void setUpContent() {
        // A list recreated by the framework has no callback, so there is nothing to show.
        if (callback == null) {
            return;
        }
        KitListFragment fragment = this;
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.create_kit)).setOnClickListener(view -> {
            fragment.callback.createKit();
        });

        gridView = rootView.findViewById(R.id.gridview);
        emptyView = rootView.findViewById(R.id.no_cards_text);
        populateGrid();

    }


    private void populateGrid() {
        List<CustomKit> kits = callback.getKits();

        // With no kits, the empty text is shown and the grid gets no adapter and no click
        // listener.
        if (kits.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        TaskEntry adapter = new TaskEntry(kits, activity, layoutInflater, gridView);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                CustomKit kit = kits.get(position);
                FullScreenDialogFragment.DialogCallback dialogCallback = new FullScreenDialogFragment.DialogCallback() {
                    @Override
                    public void selectKit() {
                        // Choosing the kit that is already selected only shows a message.
                        // Otherwise the message is shown and then the profile's kit is set to this
                        // kit's id.
                        if (kit.id == callback.getSelectedKitId()) {
                            dialog.showMessage(activity.getString(R.string.kit_already_set_info));
                        } else {
                            dialog.showMessage(activity.getString(R.string.change_kit_info));
                            ((MainActivity) activity).getProfile().setKit(kit.id);
                        }
                    }

                    @Override
                    public void editKit() {

                        Screen screen = new CustomKitPresenter(((MainActivity) activity), kit);
                        ((MainActivity) activity).showScreen(screen);
                        // The dialog is dismissed after the editor screen is shown.
                        dialog.dismiss();
                    }

                    @Override
                    public void deleteKit() {
                        // Deletes the row by id, closes the dialog, then drops the kit from the
                        // adapter and redraws the grid.
                        KitStore kitStore = new KitStore(activity);
                        kitStore.deleteById(kit.id);
                        dialog.dismiss();
                        adapter.removeKit(kit);
                        adapter.notifyDataSetChanged();

                        // Whether to show the empty text is decided by reading the store again,
                        // not by counting the adapter's items.
                        List allKits = kitStore.getAll();
                        if(allKits.size() == 0){
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public CustomKit getKit() {
                        return kit;
                    }


                };
                // The callbacks read the dialog field when they run, so they act on whichever
                // dialog was stored last. show() can store null here.
                dialog = FullScreenDialogFragment.show(dialogCallback, KitListFragment.this);
            }
        });
    }

    /**
     * populateGrid treats each element of getKits as a CustomKit, and compares getSelectedKitId
     * against CustomKit.id.
     */
    public interface KitListCallback {

        public void createKit();

        List getKits();

        int getSelectedKitId();
    }
}
