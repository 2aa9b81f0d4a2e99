/*
 * Wraps a profile response: a success flag, a message and banner, a vehicle string, and the
 * profile itself in a nested MyProfileModel, which stays null until set.
 */
package com.torrovo.fragment.model.my_profile;

public class MyProfileHome {


    private  String message;

    public String getMessage() {
        return message;
    }

    private  String banner;

    public String getBanner() {
        return banner;
    }

    /**
     * A primitive, so it reads false when never assigned, while the String fields read null.
     */
    private boolean success;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    private MyProfileModel data;

    public MyProfileModel getData() {
        return data;
    }

    public void setData(MyProfileModel data) {
        this.data = data;
    }


    private String vehicle;

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }
}
