/*
 * Carries success, message and the bike rows; success is a primitive, so it reads false whenever
 * no value was set.
 */
package com.torrovo.fragment.model.my_bike;

import java.util.ArrayList;

/**
 * The bike list response.
 */
public class MyBikeModelHome {
    private boolean success;
    private String message;
    private ArrayList<MyBikeModel> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<MyBikeModel> getData() {
        return data;
    }
}
