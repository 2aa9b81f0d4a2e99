package com.torrovo.fragment.model.calendar;

/**
 * One event of the month: date is "dd-MM-yyyy", color a colour string for Color.parseColor.
 */
public class CalendarEventModel {
    private String eventid;
    private String eventtitle;
    private String date;
    private String type;
    private String color;

    public String getEventid() {
        return eventid;
    }

    public String getEventtitle() {
        return eventtitle;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getColor() {
        return color;
    }
}
