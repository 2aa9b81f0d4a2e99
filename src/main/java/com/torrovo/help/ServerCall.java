package com.torrovo.help;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * One server call off the main thread, with the spinner shown while it runs. The answer, or the
 * exception's message when the call failed, goes to onResult on the main thread.
 */
@SuppressLint("StaticFieldLeak")
public abstract class ServerCall extends AsyncTask<String, String, String> {

    private final ProgressDialog progressDialog;

    protected ServerCall(Context context) {
        progressDialog = CustomProgressDialog.createProgressDialog(context);
    }

    protected abstract String call(String... args) throws Exception;

    protected abstract void onResult(String result);

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... args) {
        try {
            return call(args);
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        onResult(result);
    }
}
