/*
 * One bike row: vehicle_id, its name and image, read through getters; nothing here sets or checks
 * them.
 */
package com.torrovo.fragment.model.my_bike;

/**
 * One bike in the user's list.
 */
public class MyBikeModel {
    private String vehicle_id;
    private String name;
    private String image;

    public String getVehicleId() {
        return vehicle_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
