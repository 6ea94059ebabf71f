/*
 * Renders TournamentTrophy entries as cells with an image taken from the tournaments drawable
 * directory, a name split over two lines and a count badge. A trophy with count zero is dimmed to
 * 40 percent opacity and loses its count and circle. Any other count restores full opacity and
 * shows the number.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.util.UiHelper;

public class TrophyAdapter extends BaseAdapter {

    private List trophies;
    private Activity activity;
    private LayoutInflater inflater;


    public TrophyAdapter(List trophies, Activity activity, LayoutInflater inflater) {
        this.trophies = trophies;
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return trophies.size();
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
        ViewGroup vg;

		if (convertView == null) {
			vg = (ViewGroup) inflater.inflate(
					R.layout.tournament_thropy_elem, parent, false);
		} else {
			vg = (ViewGroup) convertView;
		}

        UiHelper uiHelper = new UiHelper(activity);

        final TournamentTrophy tt = (TournamentTrophy) trophies.get(position);

        View imageView = vg.findViewById(R.id.tournament_image);
        TextView countText = (TextView) vg.findViewById(R.id.count);
        View circle = vg.findViewById(R.id.count_circle);


        // The image name is resolved inside the tournaments directory, and the drawable is set as
        // the view's background rather than as an image source.
        Drawable del = uiHelper.loadDrawableFromDir("tournaments",tt.imageName);

        imageView.setBackground(del);

        TextView nameView = (TextView) vg.findViewById(R.id.tournament_name);
        // Every occurrence of a space followed by Tournament is replaced, so Spring Cup Tournament
        // becomes Spring Cup on one line and Tournament on the next; names without that text stay
        // unchanged.
        nameView.setText(tt.name.replace(" Tournament","\nTournament"));

        if (tt.count == 0 ){
            // Alpha and both visibilities are set in each branch because recycled cells keep the
            // values left by their previous trophy.
            vg.setAlpha(0.4f);
            countText.setVisibility(View.GONE);
            circle.setVisibility(View.GONE);
        } else{
            vg.setAlpha(1f);
            countText.setVisibility(View.VISIBLE);
            circle.setVisibility(View.VISIBLE);
            countText.setText(String.valueOf(tt.count));
        }

        return vg;
    }
}
