/*
 * Adapts a list of stages to a GridView. Each cell shows the logos of the first and last TeamYear
 * of its stage and a done icon when the stage is done. getItem and getItemId return null and 0, so
 * callers identify a cell by its position, as LogosFragment does in its click listener.
 */
package app.veltetor.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.util.UiHelper;

import java.util.List;

public class ShieldAdapter extends BaseAdapter {
    private List<Stage> items;
    private MainActivity activity;
    private LayoutInflater inflater;

    public ShieldAdapter(List<Stage> items, MainActivity activity, LayoutInflater inflater) {
        this.items = items;
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return items.size();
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

        Stage stage = items.get(position);

        boolean done = stage.done;

        ViewGroup layout;
        // A recycled cell is reused as it is, and every view in it is rebound below.
        if (convertView == null) {
            layout = (ViewGroup) inflater.inflate(R.layout.transfers_two_shields_cell, parent, false);
        } else {
            layout = (ViewGroup) convertView;
        }

        UiHelper uiHelper = new UiHelper(activity);

        List<TeamYear> items = stage.items;

        ImageView logo1 = (ImageView) layout.findViewById(R.id.logo1);
        // Each stage needs at least one item; with exactly one, both logos show the same team.
        logo1.setImageDrawable(uiHelper.getHerbDrawable(items.get(0).teamId));

        ImageView logo2 = (ImageView) layout.findViewById(R.id.logo2);
        logo2.setImageDrawable(uiHelper.getHerbDrawable(items.get(items.size() - 1).teamId));

        // Both branches set the icon's visibility, so a recycled cell never keeps a stale done
        // state.
        if (done) {
            layout.findViewById(R.id.done_icon).setVisibility(View.VISIBLE);

        } else {
            layout.findViewById(R.id.done_icon).setVisibility(View.GONE);
        }
        return layout;
    }
}
