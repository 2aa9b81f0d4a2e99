/*
 * One variant to pick: its id, name and image, read through getters; nothing here sets or checks
 * them.
 */
package com.torrovo.select.model.SelectBike;

/**
 * One bike variant to pick.
 */
public class SelectBikeModel {
    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
