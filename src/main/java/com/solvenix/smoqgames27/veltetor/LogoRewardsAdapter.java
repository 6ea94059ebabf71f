/*
 * Fills a ListView with season reward rows from a raw list of Milestone objects. getView reuses or
 * inflates a cell, stripes its background by row parity, labels it with a season level number
 * derived from the position, and shows the milestone's reward bitmap when one exists. The list
 * usually comes from LogoRewardsLevel.getItems, which has already dropped the first milestone.
 */
package com.solvenix.smoqgames27.veltetor;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.util.UiHelper;

public class LogoRewardsAdapter extends BaseAdapter {

    private MainActivity context;
    private LayoutInflater inflater;

    private UiHelper rowColors;
    private List items;

    public LogoRewardsAdapter(List list, MainActivity context, LayoutInflater inflater) {
        items = list;
        this.context = context;
        this.inflater = inflater;
        rowColors = new UiHelper(context);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Inflates a new cell only when the ListView has none to recycle.
        if (convertView == null) {
            convertView = (ViewGroup)inflater.inflate(R.layout.cell_logo_reward, parent, false);
        }
        else {

            convertView = (ViewGroup)convertView;
        }


        // Even positions get the even-row colour and odd ones the odd-row colour.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(UiHelper.getDrawableCompat(context.getResources(), R.color.ucl_even_row));
        }
        else {
            convertView.setBackgroundColor(UiHelper.getDrawableCompat(context.getResources(), R.color.ucl_odd_row));
        }


        // Every entry must be a Milestone or this cast throws.
        Milestone milestone = (Milestone) this.items.get(position);


        TextView textView = (TextView) convertView.findViewById(R.id.name);


        // The label is position + 2 because the source list skips its first milestone: position 0
        // is the original second entry and reads as level 2.
        textView.setText(context.getString(R.string.season_level, position+2));


        ImageView imageView = (ImageView) convertView.findViewById(R.id.badge);
        // Milestones whose reward is null get no bitmap set here.
        if (milestone.reward != null) {
            Bitmap bitmap = milestone.reward.getBitmap(context);
            imageView.setImageBitmap(bitmap);
        }

        return convertView;
    }
}
