/*
 * Shows a grid of badge parts of one type and up to five color buttons for the selected part, with
 * all data and saving handled by a BadgePartHost that must be assigned to host before setUpContent
 * runs. setUpContent builds the color buttons first, which fills colors, and then the grid, whose
 * adapter is passed that colors list. Tapping a part hands it to the host and rebuilds the
 * buttons. Tapping a color button opens an overlay grid of colors, and picking one writes it into
 * colors, repaints that button's swatch, refreshes the part grid and saves through the host.
 */
package com.solvenix.smoqgames27.badgecreator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

import adapters.PartGridAdapter;
import app.ui2.FullScreenDialogFragment;
import app.game.BaseFragment;
import app.kit.ui.KitColorAdapter;

public class BadgePartChooserFragment extends BaseFragment {
    /**
     * Paired by index with colorMenuIconIds, so slot j uses colorButtonIds[j] for visibility and
     * clicks and colorMenuIconIds[j] for its swatch; each array holds five entries, which caps the
     * slots shown.
     */
    private int[] colorButtonIds = new int[]{R.id.colors_button1, R.id.colors_button2, R.id.colors_button3, R.id.colors_button4, R.id.colors_button5};
    int[] colorMenuIconIds = new int[]{R.id.colors_menu_icon1, R.id.color2, R.id.color3, R.id.color4, R.id.color5};
    /**
     * One color int per slot of the selected part; refreshColorButtons replaces the list, and the
     * color overlay changes its entries in place.
     */
    List colors;
    private GridView partGrid;
    PartGridAdapter adapter;
    BadgePartHost host;

    /**
     * Each of the five buttons is shown only if its index is below part.images.size(), so a part
     * with two images shows buttons 1 and 2 and hides 3 to 5. Every shown slot reads
     * colors.get(j), so colors needs at least as many entries as the part has images.
     */
    private void refreshColorButtons() {
        final BadgePart part = this.host.getSelectedPart();
        if (this.host.getSelectedColors() == null) {
            // No saved colors yet: one default color per view of the part type
            this.colors = new ArrayList();
            for (int i = 0; i < part.badgePartType.getViewsIds().size(); i++) {
                this.colors.add(-9408400);
            }
        } else {
            this.colors = host.getSelectedColors();
        }
        for (int j = 0; j < this.colorButtonIds.length; j++) {
            if (j < part.images.size()) {
                // The slot index is copied into a final local so the listeners below still refer
                // to this slot after the loop moves on.
                final int index = j;
                rootView.findViewById(colorMenuIconIds[j]).setBackgroundColor((int) this.colors.get(j));

                rootView.findViewById(colorButtonIds[j]).setVisibility(View.VISIBLE);
                rootView.findViewById(colorButtonIds[j]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showOverlay(new FullScreenDialogFragment.ContentFactory() {
                            @Override
                            public View createContent(ViewGroup parent, final FullScreenDialogFragment overlay) {
                                ViewGroup dialogContainer = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_choose_color, parent, false);

                                GridView colorsGrid = (GridView) dialogContainer.findViewById(R.id.gridview);
                                int gridCols = 7;
                                colorsGrid.setNumColumns(gridCols);

                                final KitColorAdapter colorAdapter = new KitColorAdapter(activity, layoutInflater, colorsGrid);

                                colorsGrid.setAdapter(colorAdapter);
                                colorsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        int color = (int) colorAdapter.getItem(position);
                                        // set keeps the list length, so the other slots keep their
                                        // colors.
                                        colors.set(index, color);
                                        rootView.findViewById(colorMenuIconIds[index]).setBackgroundColor(color);
                                        overlay.hideMainSheet();
                                        // The grid adapter was given colors when it was created,
                                        // so it is told to redraw after the change.
                                        adapter.notifyDataSetChanged();
                                        host.saveColors(part.badgePartType, colors);
                                    }
                                });
                                return dialogContainer;
                            }
                        });

                    }
                });
            } else {
                rootView.findViewById(colorButtonIds[j]).setVisibility(View.GONE);
            }
        }
    }

    private void setupPartGrid() {
        BadgePartType type = host.getPartType();
        final List parts = host.getFilteredParts(type);
        this.adapter = new PartGridAdapter(colors, type, parts, activity, this.layoutInflater, this.partGrid, host.getSlotCount());
        this.partGrid.setAdapter(this.adapter);
        this.partGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                BadgePart part = (BadgePart) parts.get(i);
                host.selectPart(part, colors);
                // The new part may have a different image count, so its buttons are rebuilt.
                refreshColorButtons();
            }
        });
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_custom_badge_tab, parent, false);
    }

    @Override
    protected void setUpContent() {
        // A page recreated by the framework has no host, so there is nothing to show.
        if (host == null) {
            return;
        }
        // Runs before setupPartGrid because that method passes colors, filled here, to the grid
        // adapter.
        refreshColorButtons();
        this.partGrid = (GridView) rootView.findViewById(R.id.gridview);
        this.partGrid.setNumColumns(3);
        setupPartGrid();
    }

    public interface BadgePartHost {
        int getSlotCount();

        List getSelectedColors();

        void saveColors(BadgePartType type, List colors);

        void selectPart(BadgePart part, List colors);

        List getFilteredParts(BadgePartType type);

        BadgePartType getPartType();

        BadgePart getSelectedPart();
    }
}
