/*
 * Feeds a list of CellData into a GridView of filter cells. The layout choice, the count text and
 * the final binding all come from the FilterCell given at construction, so one adapter serves any
 * filter category. The adapter itself only sets cell height, count text and progress.
 */
package app.cards2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.List;

public class FilterGridAdapter extends BaseAdapter {

    private final List items;
    private final GridView grid;
    private FilterCell cellBinder;
    private Activity activity;

    public FilterGridAdapter(Activity activity, List items, GridView grid, FilterCell cellBinder) {
        this.items = items;
        this.grid = grid;
        this.cellBinder = cellBinder;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids carry no meaning here; every item reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        View view = convertView;
        // The layout is chosen only when inflating; a recycled view keeps the layout it was first
        // made with.
        if (convertView == null) {
            if (cellBinder.isWheelEnabled())
                view = LayoutInflater.from(activity).inflate(R.layout.cell_collection_filters, container, false);
            else
                view = LayoutInflater.from(activity).inflate(R.layout.cell_collection_filters_no_wheel, container, false);
        }

        // Cells are about 1.2 times as tall as a column is wide, truncated to an int: a 100 px
        // column gives 120 px.
        view.getLayoutParams().height = (int) (grid.getColumnWidth() * 1.2000000476837158);
        CellData cell = (CellData) items.get(position);

        ImageView image = (ImageView) view.findViewById(R.id.backgroundImage);
        TextView stats = (TextView) view.findViewById(R.id.optionalName);
        TextView count = (TextView) view.findViewById(R.id.count);
        count.setText(cellBinder.formatCount(activity, cell));

        ProgressBar progressRing = (ProgressBar) view.findViewById(R.id.progressRing);
        // The null check lets a layout without a progressRing view be used.
        if (progressRing != null) progressRing.setProgress(cell.progress);

        TextView name = (TextView) view.findViewById(R.id.name);
        cellBinder.bindCell(cell, image, stats, name);

        return view;
    }
}
