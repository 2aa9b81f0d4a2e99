package com.torrovo.adaptor;

import android.graphics.Bitmap;

/**
 * What one rider's marker shows in its info window (see CustomInfoWindowGoogleMap): name, mobile
 * number, border colour ("orange" or any other value for yellow) and photo.
 */
public class InfoWindowData {
    private String name;
    private String mobile_no;
    private String color;
    private Bitmap image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return mobile_no;
    }

    public void setMobileNo(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
