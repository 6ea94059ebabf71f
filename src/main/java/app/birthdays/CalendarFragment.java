/*
 * Shows one month of a birthday calendar: a 7-column grid of days, and below it the player cards
 * whose clubs have an event on the chosen day. setDisplayedDate must run before setUpContent,
 * because the grid, the title and the card list are all built from selectedMonth, selectedYear and
 * selectedDay. Tapping a day updates selectedDay, the card list and the highlight, then rechecks
 * the OK button. The button is shown only on the displayed date's own day. Drawing a card stores
 * the current time in the profile, and that check reads it the next time.
 */
package app.birthdays;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import app.util.RandomUtils;
import app.util.StringUtils;
import app.util.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.adapters.PlayerCardAdapter;

import app.game.AppManager;
import app.game.BaseFragment;
import app.game.MainActivity;
import app.game.PlayerComparator;

import app.model.PlayerCard;

import app.packs2.PackPresenter;

public class CalendarFragment extends BaseFragment {
    /**
     * Date delivered by the provider. It decides which day starts selected and which day's cards
     * the OK button draws from.
     */
    private CalendarDate displayedDate;
    /**
     * Month (1-12) and year this page shows. setDisplayedDate replaces both before the view is
     * built.
     */
    private int selectedMonth = 1;
    private int selectedYear = 2022;
    private int selectedDay = 1;
    private DayAdapter dayAdapter;
    private View okButton;
    private View buttonPanel;

    private PlayerCardAdapter birthdayAdapter;

    public CalendarFragment() {
        displayedDate = new CalendarDate(1, 1, 2022);
    }

    /**
     * True only when the selected day is the displayed date on this page's month and that date, as
     * yyyymmdd, is later than the date of the time stored in the profile. Example: displayed 15
     * March 2022 gives 20220315 and a stored time on 14 March 2022 gives 20220314, so the result
     * is true; a stored time on the same day gives false.
     */
    private boolean isFutureDateSelected() {
        if (displayedDate.month == selectedMonth && displayedDate.day == selectedDay) {
            long currentTime = ( (MainActivity) activity ).getProfile().getLcl();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);

            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar months are 0-based, so 1 is added to match CalendarDate months.
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            int currentYear = calendar.get(Calendar.YEAR);
            // Dates encoded as yyyymmdd so they compare as plain integers
            int selectedDateInt =
                    100 * 100 * displayedDate.year + 100 * displayedDate.month + displayedDate.day;
            int currentDateInt = 100 * 100 * currentYear + 100 * currentMonth + currentDay;
            return selectedDateInt > currentDateInt;
        }
        return false;
    }

    /**
     * Returns exactly 42 Integer cells for a grid whose first column is Sunday: DAY_OF_WEEK runs
     * from 1 (Sunday) to 7, giving firstDayOfWeek - 1 leading zeros. Example: a 31-day month
     * starting on Wednesday has DAY_OF_WEEK 4, so it gets 3 zeros, then days 1-31 (34 cells), then
     * 8 zeros. At most 6 + 31 = 37 cells precede the trailing fill.
     */
    private List buildMonthDays(int month, int year) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.MONTH, month - 1);
        calendar.set(java.util.Calendar.YEAR, year);
        calendar.set(java.util.Calendar.DAY_OF_MONTH, 1);

        System.out.println(calendar.getTime());

        int firstDayOfWeek = calendar.get(java.util.Calendar.DAY_OF_WEEK);
        System.out.println(firstDayOfWeek);

        // Zeros pad the 6x7 grid before the first and after the last day
        List list = new ArrayList();
        for (int i = 0; i < firstDayOfWeek - 1; i++) {
            list.add(0);
        }

        // getActualMaximum gives the real month length, such as 29 for a leap-year February.
        int daysInTheMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < daysInTheMonth; i++) {
            list.add(i + 1);
        }

        int listSize = list.size();
        for (int i = 0; i < 42 - listSize; i++) {
            list.add(0);
        }
        return list;
    }

    /**
     * Called before the view exists. On the page for the displayed date's month, the selected day
     * starts at that date's day; every other month starts on day 1.
     */
    public void setDisplayedDate(CalendarDate displayedDate, int selectedMonth, int selectedYear) {
        this.selectedMonth = selectedMonth;
        this.selectedYear = selectedYear;
        this.displayedDate = displayedDate;
        if (isCurrentMonth()) {
            this.selectedDay = displayedDate.day;
        } else {
            this.selectedDay = 1;
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup mainView) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_calendar_tab, mainView, false);
    }

    @Override
    public void setUpContent() {
        // Both button views are looked up before updateOkButton runs, since it reads both fields.
        okButton = rootView.findViewById(R.id.ok_button);
        buttonPanel = rootView.findViewById(R.id.button_panel);

        GridView gridView = (GridView) rootView.findViewById(R.id.gridview);

        AppManager appManager = ((MainActivity) activity).getOpenPackComponent();
        View cancelButton = rootView.findViewById(R.id.cancel_button);
        cancelButton.setVisibility(View.GONE);
        TextView okButtonText =  rootView.findViewById(R.id.ok_button_text);
        okButtonText.setText(R.string.calendar_draw_player);
        updateOkButton();

        List<PlayerCard> cards = getBirthdayCards(selectedDay, selectedMonth);
        birthdayAdapter = new PlayerCardAdapter(cards, activity, appManager.getInventory(), gridView);
        gridView.setAdapter(birthdayAdapter);

        UiHelper.setGridColumnsWithExtra(activity, gridView, true);

        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.MONTH, selectedMonth - 1);
        calendar.set(java.util.Calendar.YEAR, selectedYear);
        calendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
        // LLLL is the stand-alone full month name in the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("LLLL");
        String monthName = dateFormat.format(calendar.getTime());
        TextView monthText = rootView.findViewById(R.id.month_name);
        monthText.setText(activity.getString(R.string.calendar_birthdays) + " " + StringUtils.capitalize(monthName) + " " + selectedYear);

        RecyclerView recyclerView =
                (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager layoutManager =
                new GridLayoutManager(getContext(), 7);
        recyclerView.setLayoutManager(layoutManager);
        // Each tap reloads the cards for that day, moves the highlight and rechecks the OK button,
        // whose visibility depends on selectedDay.
        DayAdapter.DayClickListener dayClickListener = new DayAdapter.DayClickListener() {
            @Override
            public void onDayClick(View view, int day) {
                List<PlayerCard> cards = getBirthdayCards(day, selectedMonth);
                selectedDay = day;
                birthdayAdapter.setCards(cards);
                dayAdapter.setSelectedDay(day);
                updateOkButton();
            }
        };
        // The listener reads dayAdapter only when a day is tapped, which happens after this
        // assignment.
        dayAdapter = new DayAdapter(selectedMonth, selectedDay, buildMonthDays(selectedMonth, selectedYear), activity, dayClickListener);
        recyclerView.setAdapter(dayAdapter);

    }

    /**
     * Collects the cards from the teams list whose clubId is among the event ids that stats report
     * for the day and month and that pass the type condition, then sorts them with
     * PlayerComparator. An empty id set yields an empty list.
     */
    public List getBirthdayCards(int day, int month) {
        List<PlayerCard> result = new ArrayList<>();
        AppManager appManager = ((MainActivity) activity).getOpenPackComponent();
        Set<Integer> clubIds = appManager.getStats().getEventIdsOn(day, month);
        List cards = appManager.getTeams().getCards();
        for (PlayerCard c : (List<PlayerCard>) appManager.getTeams().getCards()) {
            if (clubIds.contains(c.clubId)) {
                if(c.cardType == CardType.RARE_SILVER ||
                        c.cardType == CardType.RARE_GOLD ||
                        c.cardType == CardType.HERO_CLUB ||
                        cards.contains(c)) {
                    result.add(c);
                }

            }
        }
        Collections.sort(result, new PlayerComparator());
        return result;
    }

    /**
     * Shows the button panel only when isFutureDateSelected holds, and clears the listener
     * otherwise. A click draws one random card from the displayed date's birthday cards, adds it
     * to the inventory, opens the pack screen and stores the device's current time in the profile.
     * With no cards, the click does nothing.
     */
    public void updateOkButton() {
        boolean okEnabled = isFutureDateSelected();
        buttonPanel.setVisibility(okEnabled ? View.VISIBLE : View.GONE);
        if (okEnabled) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity gameActivity = ((MainActivity) activity);

                    List<PlayerCard> cards = getBirthdayCards(displayedDate.day, displayedDate.month);
                    if (!cards.isEmpty()) {

                        PlayerCard card = (PlayerCard) RandomUtils.randomListElement(cards, gameActivity.random);
                        ( (MainActivity) activity).getOpenPackComponent().getInventory().addOneCard(card, true);
                        ( (MainActivity) activity).showScreen(new PackPresenter(gameActivity, card));

                        ( (MainActivity) activity).getProfile().setLcl(java.util.Calendar.getInstance().getTimeInMillis());
                    }
                }
            });
        } else {
            okButton.setOnClickListener(null);
        }
    }

    /**
     * Compares the month fields only. The twelve pages start at the displayed month and run
     * forward, so no other page has the same month.
     */
    public boolean isCurrentMonth() {
        return this.displayedDate.month == this.selectedMonth;
    }

}
