/*
 * Binds LabelPair items to the platform's two-line list row: first goes into text1 and second into
 * text2. A row is inflated only when no convertView is offered, and reused rows are only refilled.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.career.LabelPair;

/**
 * Grid of positions: each cell shows the short position name over its description. Items are
 * LabelPair (short name, description), and getItem returns them.
 */
public class PositionAdapter extends BaseAdapter {

    private List positions;
    private Activity activity;
    private LayoutInflater inflater;

    public PositionAdapter(Activity activity, List positions, LayoutInflater inflater) {
        this.positions = positions;
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return positions.size();
    }

    @Override
    public Object getItem(int position) {
        return positions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        // Any item that is not a LabelPair throws ClassCastException here.
        LabelPair label = (LabelPair) positions.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(label.first);
        ((TextView) view.findViewById(android.R.id.text2)).setText(label.second);
        return view;
    }
}
