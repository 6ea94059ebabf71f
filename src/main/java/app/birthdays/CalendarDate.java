package app.birthdays;

/**
 * A calendar day; month is 1-based.
 */
public class CalendarDate {
    public int day;
    public int month;
    public int year;

    public CalendarDate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }
}
