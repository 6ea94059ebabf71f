/*
 * Lists tifo images in a RecyclerView. onCreateViewHolder inflates a cell whose height is a
 * quarter of the screen width. onBindViewHolder passes each cell to bindTifo, which lets the
 * TifoItem at that position draw itself and, if a listener was given, reports taps with that
 * position. The list is raw, so every element must be a TifoItem.
 */
package com.solvenix.smoqgames27.match;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import com.smoqgames.smoq27.R;

import java.util.List;

public class TifoAdapter extends RecyclerView.Adapter {
    private Activity activity;

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private TifoAdapter.OnItemClickListener listener;
    private List tifos;
    private UiHelper imageLoader;

    public TifoAdapter(List tifos, Activity activity, TifoAdapter.OnItemClickListener onItemClickListener) {
        this.tifos = tifos;
        this.activity = activity;
        this.listener = onItemClickListener;
        imageLoader = new UiHelper(activity);
    }


    @Override
    public int getItemCount() {
        return tifos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder tifoViewHolder, int i) {
        bindTifo((TifoAdapter.TifoViewHolder) tifoViewHolder, i);
    }

    public void bindTifo(TifoAdapter.TifoViewHolder holder, final int position) {

        // An element that is not a TifoItem fails this cast when it is bound.
        TifoItem tifoItem = (TifoItem) tifos.get(position);
        tifoItem.bindTo(activity, holder.image);

        if (listener != null) {
            // A new click listener is set on every bind. onItemClick receives the position
            // captured at binding time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public TifoAdapter.TifoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewGroup cellLayout = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_choose_tifo, viewGroup, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The height comes from the full display width, not the parent's width: a screen 1080
        // pixels wide gives cells 270 pixels high.
        int cellWidth = displayMetrics.widthPixels;
        cellLayout.getLayoutParams().height = cellWidth / 4;
        return new TifoAdapter.TifoViewHolder(cellLayout);
    }

    public static class TifoViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public TifoViewHolder(ViewGroup view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.tifo_image);
        }

    }
}
