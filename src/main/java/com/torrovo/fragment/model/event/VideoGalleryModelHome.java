/*
 * Carries success, message and the gallery's VideoGalleyModel entries; getData returns the stored
 * list itself, or null when none was set.
 */
package com.torrovo.fragment.model.event;

import java.util.ArrayList;

/**
 * A gallery video list response.
 */
public class VideoGalleryModelHome {
    private boolean success;
    private String message;
    private ArrayList<VideoGalleyModel> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<VideoGalleyModel> getData() {
        return data;
    }
}
