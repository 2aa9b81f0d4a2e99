/*
 * Unlike the list answers, data is a single NotificationDetailModel, which reads null, with
 * success false, until they are set.
 */
package com.torrovo.model.notification_detail;

/**
 * The notification detail response.
 */
public class NotificationDetailModelHome {
    private boolean success;
    private String message;
    private NotificationDetailModel data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public NotificationDetailModel getData() {
        return data;
    }
}
