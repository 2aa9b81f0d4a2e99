/*
 * Wraps a success flag, a message and the gallery images; success reads false until a value is
 * set, since it is a primitive boolean.
 */
package com.torrovo.fragment.model.event;

import java.util.ArrayList;

/**
 * A gallery image list response.
 */
public class EventGalleryModelHome {
    private boolean success;
    private String message;
    private ArrayList<EventGalleryModel> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<EventGalleryModel> getData() {
        return data;
    }
}
