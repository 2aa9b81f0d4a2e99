/*
 * One helpline's name, number and image; the number stays a string, so leading zeros or a plus
 * sign are kept.
 */
package com.torrovo.fragment.model.sos;

/**
 * One helpline.
 */
public class SOSModel {
    private String name;
    private String number;
    private String image;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getImage() {
        return image;
    }
}
