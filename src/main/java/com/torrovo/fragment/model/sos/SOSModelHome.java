/*
 * Carries success, message and the helplines; success reads false and data null until they are
 * set, since nothing here supplies defaults.
 */
package com.torrovo.fragment.model.sos;

import java.util.ArrayList;

/**
 * The helpline list response.
 */
public class SOSModelHome {
    private boolean success;
    private String message;
    private ArrayList<SOSModel> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<SOSModel> getData() {
        return data;
    }
}
