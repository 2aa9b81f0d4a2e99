package com.torrovo.fragment.model.notification;

/**
 * One notification, news or merchandise item. action "event" with an action_id opens that event;
 * category and subcategory are set on merchandise only.
 */
public class NotificationModel {
    private String id;
    private String action;
    private String action_id;
    private String subject;
    private String description;
    private String date;
    private String image;
    private String category;
    private String subcategory;

    public String getId() {
        return id;
    }

    public String getAction() {
        return action;
    }

    public String getActionId() {
        return action_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getCategory() {
        return category;
    }

    public String getSubcategory() {
        return subcategory;
    }
}
