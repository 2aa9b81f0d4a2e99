/*
 * Carries the success flag, message and member list; getData returns the list itself, so changes
 * made through it, such as picks, stay in this object.
 */
package com.torrovo.fragment.model.directory;

import java.util.ArrayList;

/**
 * The member list response.
 */
public class DirectoryModelHome {
    private boolean success;
    private String message;
    private ArrayList<DirectoryModel> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DirectoryModel> getData() {
        return data;
    }
}
