/*
 * Serves the notification, news and merchandise lists alike: success, message and the rows, with
 * getData returning the stored list itself.
 */
package com.torrovo.fragment.model.notification;

import java.util.ArrayList;

/**
 * A notification, news or merchandise list response.
 */
public class NotificationModelHome {
    private boolean success;
    private String message;
    private ArrayList<NotificationModel> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<NotificationModel> getData() {
        return data;
    }
}
