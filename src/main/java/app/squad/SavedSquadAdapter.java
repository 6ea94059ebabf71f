/*
 * List adapter that shows saved squads as cells with a name and rating. A cell tap goes to the
 * click listener and a delete-button tap goes to the delete listener. setSquads only swaps the
 * list; the caller must call notifyDataSetChanged afterwards, as the load dialog in
 * SquadActionsPanel does after a delete.
 */
package app.squad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.List;

public class SavedSquadAdapter extends BaseAdapter {

    List squads;
    private SquadActionListener onSquadDelete;
    private SquadActionListener onSquadClick;

    private LayoutInflater inflater;

    public SavedSquadAdapter(Context context, List squads, LayoutInflater inflater) {
        this.squads = squads;
        this.inflater = inflater;
    }

    /**
     * Call this before any cell can be tapped, because the click handlers call these listeners
     * without a null check.
     */
    public void setListeners(SquadActionListener onSquadClick, SquadActionListener onSquadDelete) {
        this.onSquadClick = onSquadClick;
        this.onSquadDelete = onSquadDelete;
    }

    public void setSquads(List squads) {
        this.squads = squads;
    }

    @Override
    public int getCount() {
        return squads.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup cell;
        // Recycled cells are reused, so the text and both click handlers are set again below for
        // the current position.
        if (convertView == null) {
            cell = (ViewGroup) inflater.inflate(R.layout.cell_squad, parent, false);
        } else {
            cell = (ViewGroup) convertView;
        }

        // The list is raw, so each element is cast to SavedSquad here; any other element type
        // throws ClassCastException.
        SavedSquad squad = (SavedSquad)squads.get(position);

        TextView label = (TextView) cell.findViewById(R.id.squad_name);
        label.setText(squad.squadName);

        TextView ratingLabel = (TextView) cell.findViewById(R.id.squad_team_rating);
        ratingLabel.setText(Squad.formatRating(squad.teamRating));
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSquadClick.accept(squad);
            }
        });

        View deleteButton = cell.findViewById(R.id.del_button);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSquadDelete.accept(squad);
            }
        });
        return cell;
    }

    public interface SquadActionListener {
        void accept(SavedSquad savedSquad);
    }
}
