/*
 * Indexes CalendarEvent objects by id and finds which events fall on a given day and month, in any
 * year.
 */
package app.model;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventCalendar {
    private Map eventsById = new HashMap();

    public EventCalendar(List events) {
        for(Object event: events) {
            CalendarEvent calendarEvent = (CalendarEvent) event;
            // A repeated id overwrites the earlier event.
            this.eventsById.put(calendarEvent.id, calendarEvent);
        }
    }

    public CalendarEvent getEvent(int eventId) {
        return (CalendarEvent) eventsById.get(eventId);
    }

    /**
     * month is 1-based and the year is ignored, so a matching event is found for every year.
     */
    public Set getEventIdsOn(int day, int month) {
        Set result = new HashSet();
        for (Object item : eventsById.values()) {
            CalendarEvent calendarEvent = (CalendarEvent) item;
            // Calendar.MONTH counts from 0, hence the +1; an event on 5 March has MONTH 2, so
            // getEventIdsOn(5, 3) finds it.
            if (calendarEvent.date.get(Calendar.MONTH) + 1 == month && calendarEvent.date.get(Calendar.DATE) == day) {
                result.add(calendarEvent.id);
            }
        }
        return result;
    }
}
