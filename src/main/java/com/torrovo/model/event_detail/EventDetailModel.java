/*
 * One event in full, read through getters: title, type, times, venue, description, route points,
 * assembly and end time, and image.
 */
package com.torrovo.model.event_detail;

/**
 * One event in full; type_id is what the event form sends back as its type.
 */
public class EventDetailModel {
    private String id;
    private String eventtitle;
    /**
     * type_id and type describe the same type: the id goes back to the server, the name is for
     * display.
     */
    private String type_id;
    private String type;
    private String datetime;
    private String enddatetime;
    private String venue;
    private String description;
    private String start_point;
    private String destination;
    /**
     * assemblytime, end_time and the date-times stay strings as received; nothing here parses them
     * or checks their order.
     */
    private String assemblytime;
    private String end_point;
    private String end_time;
    private String image;

    public String getId() {
        return id;
    }

    public String getEventtitle() {
        return eventtitle;
    }

    public String getTypeId() {
        return type_id;
    }

    public String getType() {
        return type;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getEnddatetime() {
        return enddatetime;
    }

    public String getVenue() {
        return venue;
    }

    public String getDescription() {
        return description;
    }

    public String getStartPoint() {
        return start_point;
    }

    public String getDestination() {
        return destination;
    }

    public String getAssemblytime() {
        return assemblytime;
    }

    public String getEndPoint() {
        return end_point;
    }

    public String getEndTime() {
        return end_time;
    }

    public String getImage() {
        return image;
    }
}
