/*
 * One attendee row read through getters: name, email, mobile number, photo, a status text and the
 * colour it is drawn in.
 */
package com.torrovo.model.attendiesList;

/**
 * One attendee of an event; status is shown in color_code (a Color.parseColor string).
 */
public class AttendiesListModel {
    private String id;
    private String member_name;
    private String email;
    private String mobile_number;
    private String status;
    /**
     * A value Color.parseColor cannot read makes it throw IllegalArgumentException, so this string
     * must be a form it accepts.
     */
    private String color_code;
    private String photo;

    public String getId() {
        return id;
    }

    public String getMemberName() {
        return member_name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobile_number;
    }

    public String getStatus() {
        return status;
    }

    public String getColorCode() {
        return color_code;
    }

    public String getPhoto() {
        return photo;
    }
}
