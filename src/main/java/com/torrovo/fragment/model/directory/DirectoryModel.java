/*
 * A directory member's fields, read through getters; only is_checked can change after the object
 * is filled, so the picker's selection lives in the same object the list shows.
 */
package com.torrovo.fragment.model.directory;

/**
 * One member of the directory. is_checked is "1" (picked) or "0"; the server sends "0" and the
 * member picker sets it.
 */
public class DirectoryModel {
    private String id;
    private String member_name;
    private String member_title;
    private String position;
    private String email;
    private String mobile_number;
    private String photo;
    private String is_checked;

    public String getId() {
        return id;
    }

    public String getMemberName() {
        return member_name;
    }

    public String getMemberTitle() {
        return member_title;
    }

    public String getPosition() {
        return position;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobile_number;
    }

    public String getPhoto() {
        return photo;
    }

    public String getIs_checked() {
        return is_checked;
    }

    /**
     * Takes "1" or "0" as the picked state; the value is stored as given with no check, so any
     * other string is kept as is.
     */
    public void setIs_checked(String is_checked) {
        this.is_checked = is_checked;
    }
}
