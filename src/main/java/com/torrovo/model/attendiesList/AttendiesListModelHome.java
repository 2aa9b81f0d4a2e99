/*
 * Holds one response: a message, a success flag and a list of AttendiesListModel rows; only the
 * list can be replaced through a setter.
 */
package com.torrovo.model.attendiesList;

import java.util.ArrayList;

public class AttendiesListModelHome {
    private String message;
    private boolean success;
    private ArrayList<AttendiesListModel> data;

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

    public ArrayList<AttendiesListModel> getData() {
        return data;
    }

    public void setData(ArrayList<AttendiesListModel> data) {
        this.data = data;
    }
}
