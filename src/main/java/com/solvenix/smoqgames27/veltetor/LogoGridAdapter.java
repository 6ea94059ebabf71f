/*
 * Fills each grid cell with a logo image, and shows a done icon for logos whose solved flag is
 * set.
 */
package com.solvenix.smoqgames27.veltetor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;

public class LogoGridAdapter extends BaseAdapter {
    private List items;
    private MainActivity host;
    private LayoutInflater inflater;

    public LogoGridAdapter(List items, MainActivity host, LayoutInflater inflater) {
        this.items = items;
        this.host = host;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final LogoData item = (LogoData) items.get(i);
        boolean disabled = item.solved;
        ViewGroup v;
        // Reuses a recycled cell when one is passed in; otherwise it inflates a new one.
        if (convertView == null) {
            v = (ViewGroup) this.inflater.inflate(R.layout.logo_one_logo, viewGroup, false);

        } else {
            v = (ViewGroup) convertView;
        }

        View logoImage = v.findViewById(R.id.logo_image);
        // The solved flag is passed as the disabled argument.
        LogoImageBinder.bind(host, logoImage, item.backgroundId, disabled, item.cornerIcon);


        // Both branches set visibility, because a recycled cell still carries the previous logo's
        // icon state.
        if ((disabled)) {
            v.findViewById(R.id.done_icon).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.done_icon).setVisibility(View.GONE);
        }
        return v;
    }
}
