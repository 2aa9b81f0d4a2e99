/*
 * Carries success, message and the pending users; getData returns the stored list itself, so
 * removing a user from it changes this object.
 */
package com.torrovo.model.approve_user;

import java.util.ArrayList;

/**
 * The list of users waiting for approval.
 */
public class ApproveUserModelHome {
    private boolean success;
    private String message;
    private ArrayList<ApproveUserModel> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ApproveUserModel> getData() {
        return data;
    }
}
