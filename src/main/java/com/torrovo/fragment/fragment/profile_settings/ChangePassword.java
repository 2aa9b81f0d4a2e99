/*
 * Checks the old, new and confirm password fields when the button is tapped. Only when every check
 * passes does it send the old password and the confirmed new one to the change-password API in the
 * background. The checks run in a fixed order and stop at the first failure, focusing that field
 * where one applies. If the answer reports success, the user is logged out through the session
 * manager. The server's message, or the raw text when the answer is not JSON, appears as a toast.
 */
package com.torrovo.fragment.fragment.profile_settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.Uniclub.R;
import com.torrovo.help.CustomProgressDialog;
import com.torrovo.help.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends Fragment {
    EditText cnfPassword;
    String cnfPasswordString;
    EditText oldPassword;
    String oldPasswordString;
    EditText password;
    String passwordString;
    Button updatePassword;

    public static ChangePassword newInstance() {
        return new ChangePassword();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.change_password, container, false);
        oldPassword = (EditText) v.findViewById(R.id.oldPassword);
        password = (EditText) v.findViewById(R.id.password);
        cnfPassword = (EditText) v.findViewById(R.id.conformPassword);
        updatePassword = (Button) v.findViewById(R.id.updatePassword);
        updatePassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The values are read at tap time, so each tap checks what is in the fields right
                // then.
                oldPasswordString = oldPassword.getText().toString();
                passwordString = password.getText().toString();
                cnfPasswordString = cnfPassword.getText().toString();
                try {
                    if (oldPasswordString.isEmpty()) {
                        oldPassword.requestFocus();
                        Toast.makeText(getActivity(), "Please fill in old password.", Toast.LENGTH_LONG).show();
                    } else if (passwordString.isEmpty()) {
                        password.requestFocus();
                        Toast.makeText(getActivity(), "Please fill in new password.", Toast.LENGTH_LONG).show();
                    } else if (passwordString.length() < 6) {
                        password.requestFocus();
                        Toast.makeText(getActivity(), "Password must be at least 6 characters long.", Toast.LENGTH_LONG).show();
                    } else if (cnfPasswordString.isEmpty()) {
                        cnfPassword.requestFocus();
                        Toast.makeText(getActivity(), "Please re-enter new password.", Toast.LENGTH_LONG).show();
                    } else if (!cnfPasswordString.equals(passwordString)) {
                        Toast.makeText(getActivity(), "New passwords do not match.Please re-enter password.", Toast.LENGTH_LONG).show();
                    } else {
                        // The confirm value equals the new password at this point, so either one
                        // is the same to send. The argument order matches strings[0] and
                        // strings[1] below.
                        new ChangePasswordAPI().execute(oldPasswordString, cnfPasswordString);
                    }
                } catch (Exception e) {
                }
            }
        });
        return v;
    }

    private class ChangePasswordAPI extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        // The application outlives this screen, so the answer is still acted on when the screen
        // is left or rotated while the request runs.
        final Context context = getActivity().getApplicationContext();
        protected void onPreExecute() {
            if (progressDialog == null) {
                // Each tap runs a new task, so a new dialog is created each time.
                progressDialog = CustomProgressDialog.createProgressDialog(getActivity());
                progressDialog.show();
            } else {
                progressDialog.show();
            }
            super.onPreExecute();
        }

        protected String doInBackground(String... strings) {
            try {
                // The application context held by the task is what the API call receives, not the
                // screen's activity.
                return OnCallOkHttpAPI.changePasswordAPI(context, strings[0], strings[1]);
            } catch (Exception e) {
                return e.getMessage();
            }
        }

        protected void onPostExecute(String data) {
            // A screen left or rotated meanwhile took its dialog with it.
            if (isAdded()) {
                progressDialog.dismiss();
            }
            if (data != null) {
                try {
                    JSONObject object = new JSONObject(data);
                    // The flag is read as a string. org.json turns a boolean true into "true", so
                    // both true and "true" count as success.
                    if (object.getString("success").equals("true")) {
                        // The session is logged out before the message is shown. The toast uses
                        // the application context, so it still appears after logout.
                        SessionManager.getInstance(context).logoutUser();
                    }
                    Toast.makeText(context, object.getString("data"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    // A response that is not JSON, such as an exception message, is shown as it is.
                    Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
