package com.torrovo.help;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner every screen shows while a server call runs. It cannot be cancelled: the screen
 * dismisses it when the call returns.
 */
public class CustomProgressDialog {

    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
