/*
 * Carries success, message and the event rows; getData hands back the stored list itself, or null
 * when no list was set.
 */
package com.torrovo.fragment.model.event;

import java.util.ArrayList;

/**
 * An event list response.
 */
public class EventModelHome {
    private boolean success;
    private String message;
    private ArrayList<EventModel> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<EventModel> getData() {
        return data;
    }
}
