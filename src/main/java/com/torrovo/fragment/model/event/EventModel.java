/*
 * One event row read through getters: title, type, venue, start and end times, posting date and
 * image.
 */
package com.torrovo.fragment.model.event;

/**
 * One event in a list.
 */
public class EventModel {
    private String id;
    private String eventtitle;
    private String type;
    private String venue;
    /**
     * Start and end times are kept as the strings received; nothing here parses them or checks
     * their format or order.
     */
    private String datetime;
    private String enddatetime;
    private String posting_date;
    private String image;

    public String getId() {
        return id;
    }

    public String getEventtitle() {
        return eventtitle;
    }

    public String getType() {
        return type;
    }

    public String getVenue() {
        return venue;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getEnddatetime() {
        return enddatetime;
    }

    public String getPostingDate() {
        return posting_date;
    }

    public String getImage() {
        return image;
    }
}
