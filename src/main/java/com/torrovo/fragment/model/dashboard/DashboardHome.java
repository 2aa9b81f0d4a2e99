/*
 * Holds the dashboard answer for reading only: a success flag, a heading and the tiles list, each
 * reached through a getter with no setter.
 */
package com.torrovo.fragment.model.dashboard;

import java.util.ArrayList;

/**
 * The dashboard response: a heading and its tiles.
 */
public class DashboardHome {
    private boolean success;
    private String heading;
    private ArrayList<DashboardModel> data;

    public boolean getSuccess() {
        return success;
    }

    public String getHeading() {
        return heading;
    }

    public ArrayList<DashboardModel> getData() {
        return data;
    }
}
