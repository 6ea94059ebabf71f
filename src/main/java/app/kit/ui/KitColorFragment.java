/*
 * Shows one tab page of the kit editor: a three-column grid of parts for the host's KitPartType,
 * plus up to three color buttons. setUpContent loads or creates the working color list.
 * setupColorButtons then builds the grid adapter over that list and wires the buttons. Picking a
 * color edits the list in place and reports it through onColorsChanged; picking a part reports it
 * with the current list through onPartSelected. updateColorSelection lets the editor push a color
 * into the grid adapter.
 */
package app.kit.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solvenix.smoqgames27.kitcreator.KitPartType;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

import app.game.BaseFragment;
import app.ui2.FullScreenDialogFragment;

public class KitColorFragment extends BaseFragment {

    /**
     * Set in setupColorButtons, so updateColorSelection needs setUpContent to have run with a
     * host.
     */
    KitPartAdapter adapter;
    /**
     * Working colors, one per color slot of the part type; the same list goes to the grid adapter
     * and to the host.
     */
    List colors;
    private GridView gridView;
    /**
     * Both id arrays hold three entries, so the part type's color count must be at most three.
     */
    private int[] colorButtonIds = new int[]{R.id.colors_button1, R.id.colors_button2, R.id.colors_button3};
    int[] colorIconIds = new int[]{R.id.colors_menu_icon1, R.id.color2, R.id.color3};
    ColorTabHost host;

    private void setupColorButtons() {

        KitPartType partType = host.getKitPartType();
        List<KitPartEntry> parts = host.getPartItems(partType);

        adapter = new KitPartAdapter(colors, partType, parts, activity,
                layoutInflater, gridView, host.getSelectedIndex());

        gridView.setAdapter(adapter);

        for (int i = 0; i < colorButtonIds.length; i++) {
            View button = rootView.findViewById(colorButtonIds[i]);
            // Only the first getColorsNum buttons are shown; with two colors, the third button is
            // hidden.
            if(i < partType.getColorsNum()) {
                button.setVisibility(View.VISIBLE);
                final int pos = i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        showOverlay(new FullScreenDialogFragment.ContentFactory() {
                            @Override
                            public View createContent(ViewGroup root, FullScreenDialogFragment dialog) {
                                ViewGroup content = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_choose_color, root, false);
                                GridView gridView = (GridView) content.findViewById(R.id.gridview);
                                gridView.setNumColumns(7);
                                final KitColorAdapter adapter = new KitColorAdapter(activity,
                                        layoutInflater, gridView);

                                gridView.setAdapter(adapter);
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Integer selectedIndex = (Integer) adapter.getItem(position);

                                        // The slot's color is replaced in the shared list and its
                                        // icon retinted. The part grid is refreshed because its
                                        // adapter holds this same list, and then the host is told.
                                        colors.set(pos, selectedIndex);
                                        rootView.findViewById(colorIconIds[pos]).setBackgroundColor(selectedIndex);
                                        dialog.hideMainSheet();
                                        KitColorFragment.this.adapter.notifyDataSetChanged();
                                        host.onColorsChanged(partType, colors);
                                    }
                                });

                                return content;
                            }
                        });

                    }
                });
            } else {
                button.setVisibility(View.GONE);
            }
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The current colors go along with the tapped part, so the new part keeps the slot
                // colors already chosen.
                KitPartEntry kitPart = parts.get(position);
                host.onPartSelected(kitPart, colors);
            }
        });
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_custom_kit_tab, container,
                false);
        return v;
    }

    @Override
    protected void setUpContent() {
        // A page recreated by the framework has no host, so there is nothing to show.
        if (host == null) {
            return;
        }
        colors = host.getColors();
        // Without stored colors, a fresh list gets one fixed default color per slot; in both
        // branches each slot's icon is tinted from the list.
        if(colors == null) {
            colors = new ArrayList<Integer>();
            for (int i = 0; i < host.getKitPartType().getColorsNum(); i++) {
                colors.add(-9408400);
                rootView.findViewById(colorIconIds[i]).setBackgroundColor((Integer) colors.get(i));
            }
        } else {
            colors = host.getColors();
            for (int i = 0; i < host.getKitPartType().getColorsNum(); i++) {
                rootView.findViewById(colorIconIds[i]).setBackgroundColor((Integer) colors.get(i));
            }
        }

        // The grid is looked up before setupColorButtons, which hands it to the adapter.
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        gridView.setNumColumns(3);

        setupColorButtons();
    }

    /**
     * Receives a color from the editor, or -1 on reset, and redraws the grid with it.
     */
    public void updateColorSelection(int selectedIndex) {
        adapter.setBackgroundColor(selectedIndex);
        adapter.notifyDataSetChanged();
    }

    /**
     * Supplies a page's part type, selectable parts, starting colors and selected index, and
     * receives its color and part callbacks.
     */
    public interface ColorTabHost {

        void onColorsChanged(KitPartType type, List colors);

        List getPartItems(KitPartType type);

        List getColors();

        int getSelectedIndex();

        KitPartType getKitPartType();

        void onPartSelected(KitPartEntry part, List colors);
    }
}
