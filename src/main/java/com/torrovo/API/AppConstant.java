package com.torrovo.API;

/**
 * Where the club's server is, and the values every call hands on. BASE_URL points at the server on
 * this machine; the system properties uniclub.host and uniclub.port move it.
 */
public class AppConstant {

    public static final String BASE_URL = "http://" + System.getProperty("uniclub.host", "127.0.0.1")
            + ":" + System.getProperty("uniclub.port", "8080") + "/";

    /*The device's ANDROID_ID, set at login*/
    public static String DEVICE_ID = "";

    /*Key handed to the YouTube player; no key is made for this build*/
    public static final String API_KEY = "";
}
