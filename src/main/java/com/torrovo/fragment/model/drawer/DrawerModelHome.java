package com.torrovo.fragment.model.drawer;

import java.util.ArrayList;

/**
 * The drawer response: the menu items and the signed-in user's permission flags.
 */
public class DrawerModelHome {
    private boolean success;
    private String message;
    private ArrayList<Menu> data;
    private Permission permission;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Menu> getData() {
        return data;
    }

    public Permission getPermission() {
        return permission;
    }
}
