/*
 * Lists League entries as grid cells, each showing the league's flag drawable and its short name.
 * The drawable is looked up by the league's numeric id, and the name is passed through
 * UiHelper.getStringOrThrow. Unlike the other grids here, cell height is set directly to the
 * grid's column width instead of going through GridHeights.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.model.League;
import app.util.UiHelper;

public class FlagAdapter extends BaseAdapter {

    private List flags;
    private Activity activity;
    private LayoutInflater inflater;
    private GridView grid;

    public FlagAdapter(Activity activity, List<League> flags, LayoutInflater inflater, GridView grid) {
        this.flags = flags;
        this.activity = activity;
        this.inflater = inflater;
        this.grid = grid;
    }

    @Override
    public int getCount() {
        return flags.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the League itself, which getView reads again to fetch the short name.
        return flags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup vg;

		if (convertView == null) {
			vg = (ViewGroup) inflater.inflate(
					R.layout.grid_view_flag_elem, parent, false);
		} else {
			vg = (ViewGroup) convertView;
        }


        // Multiplying by 1.0 and casting truncates to whole pixels, so a column width of 240 gives
        // a height of 240. This relies on the view already having layout params, which inflating
        // with a parent supplies.
        vg.getLayoutParams().height = (int) (grid.getColumnWidth()*1.0);

        UiHelper uiHelper = new UiHelper(activity);

        // The list must hold League objects only; any other element fails this cast.
        final League league = (League) flags.get(position);

        Drawable drawable = uiHelper.getFlagDrawable(league.getNumericId());

        ImageView backgroundImage = (ImageView) vg.findViewById(R.id.backgroundImage);
        backgroundImage.setImageDrawable(drawable);

        ((TextView) vg.findViewById(R.id.name)).setText(
                uiHelper.getStringOrThrow(((League)getItem(position)).shortName)
        );

        return vg;
    }
}
