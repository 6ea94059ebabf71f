/*
 * Supplies a GridView with one cell per part, each cell a FrameLayout of stacked image views that
 * BadgeRenderer.drawPart fills for the part using the selected colours. A cell is built only when
 * no convertView is offered, and reused cells skip that build. Sizing and drawing run on every
 * bind. The fields are final and set only in the constructor.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.solvenix.smoqgames27.badgecreator.BadgePart;
import com.solvenix.smoqgames27.badgecreator.BadgePartType;

import java.util.List;

import app.game.GridHeights;
import badges.BadgeRenderer;

/**
 * Grid of the badge parts of one type, each drawn with the selected colours. Patterns are shown on
 * the badge's shape colour (backgroundColor), so a light pattern stays visible.
 */
public class PartGridAdapter extends BaseAdapter {

    private final List selectedColors;
    private final BadgePartType partType;
    private final List parts;
    private final FragmentActivity host;
    private final LayoutInflater inflater;
    private final GridView gridView;
    private final int backgroundColor;

    public PartGridAdapter(List selectedColors, BadgePartType partType, List parts, FragmentActivity host,
                           LayoutInflater inflater, GridView gridView, int backgroundColor) {
        this.selectedColors = selectedColors;
        this.partType = partType;
        this.parts = parts;
        this.host = host;
        this.inflater = inflater;
        this.gridView = gridView;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public int getCount() {
        return parts.size();
    }

    @Override
    public Object getItem(int position) {
        return parts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the part's own index field, not its grid position. Every item of parts must be
        // a BadgePart, or this cast throws.
        return ((BadgePart) parts.get(position)).index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup view;
        // One image view is added for each id from partType.getViewsIds(). A FrameLayout draws
        // later children on top, so the order of those ids sets the stacking. Every cell of this
        // adapter has the same part type, so a reused view always has the right layers.
        if (convertView == null) {
            // One image view per view id of the part type, stacked.
            view = new FrameLayout(host);
            view.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            for (Integer id : partType.getViewsIds()) {
                ImageView imageView = new ImageView(host);
                imageView.setId(id);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Only pattern cells get the shape colour behind them. Other part types keep a
            // transparent cell.
            if (partType == BadgePartType.PATTERN) {
                view.setBackgroundColor(backgroundColor);
            }
        } else {
            view = (ViewGroup) convertView;
        }
        // This runs for both new and reused cells, before drawing.
        GridHeights.setHeightFactor109(view, gridView);
        // This redraws on every call, since a recycled view still shows the part it was last bound
        // to.
        BadgeRenderer.drawPart((BadgePart) parts.get(position), selectedColors, view);
        return view;
    }
}
