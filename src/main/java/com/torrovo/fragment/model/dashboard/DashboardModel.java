package com.torrovo.fragment.model.dashboard;

/**
 * One dashboard tile; shortname is the key the dashboard routes by.
 */
public class DashboardModel {
    private String name;
    private String dashboard_icon;
    private String shortname;

    public String getName() {
        return name;
    }

    public String getDashboardIcon() {
        return dashboard_icon;
    }

    public String getShortname() {
        return shortname;
    }
}
