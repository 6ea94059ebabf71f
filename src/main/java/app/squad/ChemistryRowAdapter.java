/*
 * Fills one chemistry row cell per ChemistryRow in the list. Each cell has nine person icons,
 * shown only at the row's diamond slots and lit when that slot is satisfied. Two dots follow the
 * satisfaction of slots 3 and 6. A chemistry circle is drawn from the row's diamond count, and a
 * badge image is chosen by the row's ChemistryType. getView reads rows by position straight from
 * the list, so the list's size is the row count.
 */
package app.squad;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.CardViewBinder;
import app.util.UiHelper;

public class ChemistryRowAdapter extends BaseAdapter {
    /**
     * Raw list: getView casts each element to ChemistryRow, so any other element type fails there
     * with a ClassCastException.
     */
    List players;
    private LayoutInflater layoutInflater;
    Activity activity;

    public ChemistryRowAdapter(Activity activity, List players, LayoutInflater layoutInflater) {
        this.players = players;
        this.layoutInflater = layoutInflater;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return players.size();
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
        // Reuses the recycled cell when one is passed in. Otherwise it inflates a new one without
        // attaching it, because the list attaches returned views itself.
        ViewGroup v = (convertView == null)? (ViewGroup) layoutInflater.inflate(R.layout.cell_chemistry_row, parent, false) : (ViewGroup) convertView;
        ChemistryRow row = (ChemistryRow) players.get(position);
        UiHelper flagProvider = new UiHelper(activity);

        int[] playerImages = {
                R.id.player1,
                R.id.player2,
                R.id.player3,
                R.id.player4,
                R.id.player5,
                R.id.player6,
                R.id.player7,
                R.id.player8,
                R.id.player9
        };

        // The bound of 9 matches the nine ids in playerImages. Non-diamond slots become INVISIBLE
        // rather than GONE, so they keep their space and the remaining icons stay in fixed
        // columns.
        for(int i = 0; i < 9; i++){
            ImageView player = (ImageView) v.findViewById(playerImages[i]);
            if(row.isDiamondSlot(i)){
                player.setVisibility(View.VISIBLE);
                if(row.isSatisfied(i)){
                    player.setImageResource(R.drawable.person_chemistry_on);
                }
                else {
                    player.setImageResource(R.drawable.person_chemistry_off);
                }
            }
            else {
                player.setVisibility(View.INVISIBLE);
            }
        }

        // dot1 mirrors slot 3 and dot2 mirrors slot 6, using the same isSatisfied check as the
        // person icons.
        ImageView dot1 = (ImageView) v.findViewById(R.id.dot1);
        if(row.isSatisfied(3))
            dot1.setImageResource(R.drawable.chemistry_dot_on);
        else
            dot1.setImageResource(R.drawable.chemistry_dot_off);

        ImageView dot2 = (ImageView) v.findViewById(R.id.dot2);
        if(row.isSatisfied(6))
            dot2.setImageResource(R.drawable.chemistry_dot_on);
        else
            dot2.setImageResource(R.drawable.chemistry_dot_off);

        ImageView circle = (ImageView) v.findViewById(R.id.chem_circle);
        CardViewBinder.bindChemistryCircle(circle, row.getDiamonds(), true, false);

        // If the type matches none of the three branches, flag stays null and setImageDrawable
        // clears the badge.
        Drawable flag = null;
        if(row.getType() == ChemistryType.CHEMISTRY_CLUB){
            flag = flagProvider.getHerbDrawable(row.getTeamId());
        }
        else if(row.getType() == ChemistryType.CHEMISTRY_LEAGUE){
            flag = flagProvider.getLeagueDrawable(row.getTeamId());
        }
        else if(row.getType() == ChemistryType.CHEMISTRY_NATION){
             flag = flagProvider.getFlagDrawable(row.getTeamId());
        }
        ImageView badge = (ImageView)v.findViewById(R.id.badge);
        badge.setImageDrawable(flag);
        return v;
    }
}
