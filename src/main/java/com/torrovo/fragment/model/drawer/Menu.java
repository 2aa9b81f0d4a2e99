package com.torrovo.fragment.model.drawer;

/**
 * One drawer item; shortname names the screen it opens.
 */
public class Menu {
    private String name;
    private String icon;
    private String shortname;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getShortname() {
        return shortname;
    }
}
