/*
 * Wraps one private SharedPreferences file holding the device token: the constructor opens the
 * file and a single editor, setDeviceToken writes through that editor with a synchronous commit,
 * and getDeviceToken reads the value back, returning an empty string when none was stored.
 */
package com.torrovo.fcm_notification;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManagerFCM {

    SharedPreferences pref;

    // Editor reference for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    private static final String PREF_NAME = "com.torrovo.uniclub.FCM";

    public static final String DEVICE_TOKEN = "device_token";

    public void setDeviceToken(String devicetoken) {


        editor.putString(DEVICE_TOKEN, devicetoken);
        editor.commit();
    }


    public SessionManagerFCM(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }


    public void clear() {
    }

    public String getDeviceToken() {
        return pref.getString(DEVICE_TOKEN, "");
    }

}
