/*
 * Shows a RecyclerView of ball images taken from a raw list of RenraNexPart entries.
 * onBindViewHolder casts each holder to BallViewHolder and passes it to bindBall, which sets the
 * image and, when a listener was supplied, reports taps by adapter position. onCreateViewHolder
 * inflates each cell and sets its height from the activity's display width.
 */
package com.solvenix.smoqgames27.match;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.renranex.RenraNexPart;
import app.util.UiHelper;

public class ChooseBallAdapter extends RecyclerView.Adapter {


    private Activity activity;
    private List balls;
    private UiHelper rowColors;
    private ItemClickListener clickListener;

    public ChooseBallAdapter(List ballList, Activity activity, ItemClickListener itemClickListener) {
        balls = ballList;
        this.activity = activity;
        clickListener = itemClickListener;
        rowColors = new UiHelper(activity);
    }

    public void bindBall(ChooseBallAdapter.BallViewHolder holder, final int position) {
        // Every list item must be a RenraNexPart.
        RenraNexPart ball = (RenraNexPart) balls.get(position);

        // The first element of getList(true) is used as the drawable resource id, so it must be an
        // Integer or the cast throws.
        holder.image.setImageResource((Integer) ball.getList(true).get(0));

        // With no listener the rows are not clickable.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The position is the one captured at bind time, not re-read when the tap
                    // happens.
                    clickListener.onItemClick(view, position);
                }
            });
        }
    }

    public ChooseBallAdapter.BallViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        ViewGroup cell = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_choose_ball, parent, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Cells are one fifth of the screen width tall, e.g. 1080 px wide gives 216 px rows.
        cell.getLayoutParams().height = width / 5;
        return new BallViewHolder(cell);
    }

    public int getItemCount() {
        return this.balls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only BallViewHolder instances come from onCreateViewHolder, so this cast holds.
        bindBall((ChooseBallAdapter.BallViewHolder)viewHolder, position);
    }

    public static class BallViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public BallViewHolder(ViewGroup view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.tifo_image);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
