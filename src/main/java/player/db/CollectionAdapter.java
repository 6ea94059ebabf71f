/*
 * List adapter that shows one row per CollectionEntry, using the cell_my_packs layout with the
 * image and name of the entry's card and its number of copies. Rows are filled by position from
 * the entries list, so the row count is that list's size.
 */
package player.db;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.util.UiHelper;

import java.util.List;

public class CollectionAdapter extends BaseAdapter {

    private List entries;
    private Activity activity;
    private LayoutInflater mInflater;

    public CollectionAdapter(Context context, List entries, Activity activity, LayoutInflater mInflater) {
        this.entries = entries;
        this.activity = activity;
        this.mInflater = mInflater;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reuse convertView when given; only inflate a new View when it is null.
        ViewGroup view;
        // A recycled row is reused as is; every view in it is set again below, so nothing from the
        // previous entry stays visible.
        if (convertView == null) {
            view = (ViewGroup) mInflater.inflate(R.layout.cell_my_packs, parent, false);

        } else {
            view = (ViewGroup) convertView;

        }

        CollectionEntry entry = (CollectionEntry) entries.get(position);


        UiHelper uiHelper = new UiHelper(activity);

        TextView nameText = (TextView) view.findViewById(R.id.name);
        ImageView image = (ImageView) view.findViewById(R.id.item_image);

        // The card's count field is passed as a drawable resource id.
        image.setImageResource(entry.card.count);

        nameText.setText(entry.card.name);

        TextView positionText = (TextView) view.findViewById(R.id.count);


        // copies is turned into text first because setText with a plain int would be read as a
        // string resource id.
        positionText.setText(String.valueOf(entry.copies));

        return view;
    }
}
