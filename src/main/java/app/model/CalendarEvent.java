/*
 * Plain data holder for a calendar event with its date, priority and score.
 */
package app.model;

import java.util.Calendar;

public class CalendarEvent {
    public int id;
    public Calendar date;
    public int priority;
    public int score;
}
