package com.torrovo.fragment.model.calendar;

import java.util.ArrayList;

/**
 * The month's events: data holds the day of month of each marked day ("05" or "5"), list the
 * events shown under the grid.
 */
public class CalendarEventModelHome {
    private boolean success;
    private String message;
    private ArrayList<String> data;
    private ArrayList<CalendarEventModel> list;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<String> getData() {
        return data;
    }

    public ArrayList<CalendarEventModel> getList() {
        return list;
    }
}
