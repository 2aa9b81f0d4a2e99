/*
 * Unlike the list answers, data here is one MyBikeDetailModel, not a list; it reads null until
 * set.
 */
package com.torrovo.model.bike_detail;

/**
 * The bike detail response.
 */
public class MyBikeDetailModelHome {
    private boolean success;
    private String message;
    private MyBikeDetailModel data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public MyBikeDetailModel getData() {
        return data;
    }
}
