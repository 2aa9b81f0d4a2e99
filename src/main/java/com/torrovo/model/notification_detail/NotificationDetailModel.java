/*
 * One notification in full: subject, date, description and image, read through getters; the date
 * stays a string as received.
 */
package com.torrovo.model.notification_detail;

/**
 * One notification in full.
 */
public class NotificationDetailModel {
    private String subject;
    private String date;
    private String description;
    private String image;

    public String getSubject() {
        return subject;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
