/*
 * Supplies one grid cell for each registered part of a single KitPartType. The cell layout depends
 * on the type: pattern types use one layout, COLLAR uses another, and every other type a third.
 * bindViews then sets each image layer and tints it with the matching selected color. Pattern
 * cells are also overlaid with the BACKGROUND part, tinted with the current background color,
 * which setBackgroundColor changes for cells bound afterwards.
 */
package app.kit.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import app.game.GridHeights;

import com.solvenix.smoqgames27.kitcreator.KitPartType;
import com.smoqgames.smoq27.R;

import java.util.Arrays;
import java.util.List;

public class KitPartAdapter extends BaseAdapter {

    private androidx.fragment.app.FragmentActivity host;
    private LayoutInflater inflater;
    private KitPartType partType;
    private List<KitPartEntry> parts;
    private List availableColors;
    private GridView gridView;
    private List selectedColors;
    private int backgroundColor;


    public KitPartAdapter(List _selectedColors, KitPartType _partType, List _availableColors, androidx.fragment.app.FragmentActivity _host, LayoutInflater _inflater, GridView _gridView, int _backgroundColor) {
        this.partType = _partType;
        this.availableColors = _availableColors;
        this.host = _host;
        this.inflater = _inflater;
        this.gridView = _gridView;
        this.selectedColors = _selectedColors;
        // The parts list is fixed at construction, so getCount and getView always reflect the
        // registry as it was then.
        this.parts = KitPartRegistry.partsOfType(_partType);
        this.backgroundColor = _backgroundColor;
    }

    @Override
    public int getCount() {
        return this.parts.size();
    }

    @Override
    public Object getItem(int i) {
        return parts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup view;

        // partType has no setter, so a recycled cell always already has the layout for this type
        // and is reused as it is.
        if (convertView == null) {
            if (partType == KitPartType.PATTERN || partType == KitPartType.PATTERN2  || partType == KitPartType.PATTERN3) {
                view = (ViewGroup) host.getLayoutInflater().inflate(R.layout.pack_opener_kit, parent, false);
            } else if (partType == KitPartType.COLLAR) {
                view = (ViewGroup) host.getLayoutInflater().inflate(R.layout.choose_collar, parent, false);
            } else {
                view = (ViewGroup) host.getLayoutInflater().inflate(R.layout.choose_sponsor, parent, false);
            }
        } else {
            view = (ViewGroup) convertView;
        }

        GridHeights.setHeightFactor109(view, gridView);

        KitPartEntry item = this.parts.get(position);
        bindViews(view, item, selectedColors);

        if (partType == KitPartType.PATTERN || partType == KitPartType.PATTERN2  || partType == KitPartType.PATTERN3) {
            KitPartEntry backgroundItem = KitPartRegistry.findPart("BACKGROUND");
            // BACKGROUND is bound after the pattern with a one-color list, so only its first image
            // layer is tinted. For example, with two BACKGROUND images, image 0 gets
            // backgroundColor and image 1 keeps its previous filter.
            bindViews(view, backgroundItem, Arrays.asList(backgroundColor));
        }



        return view;
    }

    /**
     * Image i goes into the view whose id is entry i of the type's view id list. The loop follows
     * imageIds, so that list needs at least as many ids. Colors tint by index: with 3 images and 2
     * colors, the third image keeps whatever filter it had, possibly one left on a recycled cell.
     */
    public static void bindViews(ViewGroup view, KitPartEntry item, List _selectedColors) {
        List viewIds = item.partType.getViewsIds();

        for (int i = 0; i < item.imageIds.size(); i++) {
            ImageView imageView = (ImageView) view.findViewById((Integer) viewIds.get(i));
            imageView.setImageResource((Integer) item.imageIds.get(i));
            if (i < _selectedColors.size()) {
                imageView.setColorFilter((Integer) _selectedColors.get(i));
            }
        }
    }

    /**
     * Affects only cells bound after this call.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
