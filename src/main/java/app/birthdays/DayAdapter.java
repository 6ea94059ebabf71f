/*
 * RecyclerView adapter for the 42 day cells of a month grid. Cells holding 0 are blank and
 * invisible, the cell equal to selectedDay gets the chosen circle, and a tap on a day's text
 * reports that day to the DayClickListener. setSelectedDay moves the highlight by rebinding every
 * cell. Each cell is a sixth of the parent's measured height, so six rows fill it.
 */
package app.birthdays;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoq27.R;

import java.util.Calendar;
import java.util.List;

public class DayAdapter extends RecyclerView.Adapter {
    /**
     * Integer cells from CalendarFragment.buildMonthDays, where 0 marks padding.
     */
    private List days;
    private int year;
    private int selectedDay;
    private Activity activity;
    private DayClickListener calendarFragment;

    public DayAdapter(int year, int selectedDay, List days, Activity activity, DayClickListener calendarFragment) {
        this.days = days;
        this.year = year;
        this.selectedDay = selectedDay;
        this.activity = activity;
        this.calendarFragment = calendarFragment;
    }

    /**
     * Every property is set on each bind because holders are recycled between cells. A holder
     * reused from the selected day must lose its highlight and become visible again.
     */
    public void bindDay(DayViewHolder viewHolder, int pos) {
        int day = (int) days.get(pos);

        Calendar cal = Calendar.getInstance();
        viewHolder.dayText.setText(day == 0 ? "" : String.valueOf(day));
        // Empty leading/trailing cells are hidden
        viewHolder.itemView.setVisibility(day == 0 ? View.INVISIBLE : View.VISIBLE);
        viewHolder.dayText.setTextColor(ContextCompat.getColor(activity, R.color.PrimaryTextColor));

        if (day == selectedDay) {
            viewHolder.dayCircle.setImageResource(R.drawable.circle_day_chosen);
        } else {
            viewHolder.dayCircle.setImageResource(R.drawable.circle_day);
        }
        // The listener captures this cell's day, so a reused holder reports the day from its
        // latest bind.
        viewHolder.dayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarFragment.onDayClick(view, day);
            }
        });
    }

    public interface DayClickListener {
        void onDayClick(View view, int day);
    }


    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.cell_day, parent, false);

        // Six rows of days fill the grid height
        int height = parent.getMeasuredHeight() / 6;
        // Example: a parent 600 px tall gives cells 100 px tall.
        itemView.getLayoutParams().height = height;

        DayViewHolder viewHolder = new DayViewHolder(itemView);
        return viewHolder;
    }

    /**
     * notifyDataSetChanged rebinds all cells, which both removes the old highlight and draws the
     * new one.
     */
    public void setSelectedDay(int selectedDay) {
        this.selectedDay = selectedDay;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.days.size();
    }

    public static class DayViewHolder extends RecyclerView.ViewHolder {

        public TextView dayText;
        public ImageView dayCircle;

        public DayViewHolder(ViewGroup itemView) {
            super(itemView);
            dayText = (TextView) itemView.findViewById(R.id.name);
            dayCircle = (ImageView) itemView.findViewById(R.id.circle_day);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDay((DayViewHolder) holder, position);
    }
}
