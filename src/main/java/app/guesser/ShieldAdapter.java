/*
 * Supplies grid cells for a level's teams and reuses a recycled cell when one is given. Once a
 * team is solved, its cell shows the team's image from UiHelper: a flag for national teams, the
 * herb drawable otherwise. Until then the cell shows a flag or badge placeholder, chosen the same
 * way.
 */
package app.guesser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.util.UiHelper;

public class ShieldAdapter extends BaseAdapter
{

	private List items;
	private LayoutInflater inflater;
	private MainActivity host;

	public ShieldAdapter(List items, MainActivity host, LayoutInflater inflater)
	{
		this.items = items;
		this.host = host;
		this.inflater = inflater;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int i)
	{
		// Returns no item and a fixed id; the click handler looks teams up by position in its own
		// list instead.
		return null;
	}

	@Override
	public long getItemId(int i)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SelectedTeam selectedTeam = (SelectedTeam) items.get(position);

		boolean saved = selectedTeam.saved;

		ViewGroup view =  convertView == null ?
				(ViewGroup) inflater.inflate(R.layout.team_guesser_one_shield_cell, parent, false) :
				(ViewGroup) convertView;

		UiHelper uiHelper = new UiHelper(host);

		// solved teams show their real logo, the rest a placeholder
		ImageView logo1 = (ImageView) view.findViewById(R.id.logo1);
		// Both branches set the image, so a recycled cell never keeps a previous team's logo.
		if(selectedTeam.saved)
		{
			logo1.setImageDrawable(selectedTeam.national ? uiHelper.getFlagDrawable(selectedTeam.teamId) :
					uiHelper.getHerbDrawable(selectedTeam.teamId));
		}else{
			logo1.setImageResource(selectedTeam.national ? R.drawable.flag_guesser :
					R.drawable.badge_guesser);
		}

		return view;
	}
}
