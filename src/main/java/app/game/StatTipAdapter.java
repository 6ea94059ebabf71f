/*
 * Supplies StatTip rows to a list view. For each position it inflates a new row, fills in the
 * name, the value text and the icon, and sets text sizes from the row's height in its layout. Tips
 * built with a percentage have that number added to the name.
 */
package app.game;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import app.util.UiHelper;

import java.util.List;

public class StatTipAdapter extends BaseAdapter {

    /**
     * Raw list; every element must be a StatTip or the cast in getView throws ClassCastException.
     */
    private List tips;
    private MainActivity context;
    private LayoutInflater inflater;
    private ListView listView;
    private UiHelper loader;

    public StatTipAdapter(List tips, MainActivity context, LayoutInflater inflater, ListView listView) {
        this.tips = tips;
        this.context = context;
        this.inflater = inflater;
        this.listView = listView;
        loader = new UiHelper(context);
    }

    @Override
    public int getCount() {
        return tips.size();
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
        StatTip tm = (StatTip) tips.get(position);
        // Passing the parent with attachToRoot false lets the inflater build LayoutParams from the
        // XML, so getLayoutParams below is not null, while the ListView attaches the row itself.
        ViewGroup itemLayout =
                (ViewGroup) inflater.inflate(
                        R.layout.one_stat_tips, parent, false);

        // text sizes scale with the row height
        float height = itemLayout.getLayoutParams().height;
        // The layout must give the row a fixed pixel height; for a 100 px row the name is 30 px
        // and the value 40 px.
        TextView statName = (TextView) itemLayout.findViewById(R.id.stat_name);
        statName.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.3F);
        TextView statNumber = (TextView) itemLayout.findViewById(R.id.stats_number);
        statNumber.setText(tm.text);
        statNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.4F);

        ImageView statIcon = (ImageView) itemLayout.findViewById(R.id.stat_icon);
        statIcon.setImageResource(tm.iconRes);

        // For a percent of 45 the name reads like "Name (45%)"; otherwise it is only the resource
        // string.
        if (tm.showPercent) {
            statName.setText(context.getResources().getString(tm.nameRes) + " (" + tm.percent + "%)");
        } else {
            statName.setText(context.getResources().getString(tm.nameRes));
        }


        return itemLayout;
    }


}
