/*
 * Entry screen: when a session is already stored it goes straight to MainActivity without showing
 * any UI. Otherwise it checks that the user id and password fields are not empty and sends them to
 * the server. On success it stores the returned user_id and then opens MainActivity. A dialog asks
 * for a user id or email and sends a password recovery request, showing whatever message the
 * server returns. openMainActivity() finishes this screen, so Back does not return to it.
 */
package com.torrovo.Uniclub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovo.API.AppConstant;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.help.ServerCall;
import com.torrovo.help.SessionManager;

import org.json.JSONObject;

/**
 * Launcher. A stored session goes straight on to MainActivity; otherwise the user id and password
 * are checked by the server, which also recovers a forgotten password.
 */
public class Login extends AppCompatActivity {

    EditText userId, password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return skips setContentView and the listeners, because none of them is needed
        // on this path.
        if (SessionManager.getInstance(this).isLoggedIn()) {
            openMainActivity();
            return;
        }
        setContentView(R.layout.login);
        // The device id is stored before any login request; it is set only on this path, so a
        // stored session skips it.
        AppConstant.DEVICE_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        userId = findViewById(R.id.userId);
        password = findViewById(R.id.password);
        Button login = findViewById(R.id.login);
        TextView forgotPassword = findViewById(R.id.forgotPassword);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the user id is trimmed; the password is sent exactly as typed.
                String userIdString = userId.getText().toString().trim();
                String passwordString = password.getText().toString();
                // The user id is checked first, so if both fields are empty only the user id gets
                // focus and a message.
                if (userIdString.isEmpty()) {
                    userId.requestFocus();
                    Toast.makeText(Login.this, "Please fill in user id.", Toast.LENGTH_LONG).show();
                } else if (passwordString.isEmpty()) {
                    password.requestFocus();
                    Toast.makeText(Login.this, "Please fill in password.", Toast.LENGTH_LONG).show();
                } else {
                    login(userIdString, passwordString);
                }
            }
        });

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText email = new EditText(Login.this);
                email.setHint("User id or email");
                // Pre-fills the dialog with whatever is already in the user id field.
                email.setText(userId.getText());
                new AlertDialog.Builder(Login.this)
                        .setTitle("Forgot password")
                        .setView(email)
                        .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The dialog closes after Send even when the field is blank; in
                                // that case only a toast appears.
                                if (email.getText().toString().trim().isEmpty()) {
                                    Toast.makeText(Login.this, "Please fill in user id.", Toast.LENGTH_LONG).show();
                                } else {
                                    recoverPassword(email.getText().toString().trim());
                                }
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });
    }

    private void login(final String userIdString, final String passwordString) {
        new ServerCall(this) {
            @Override
            protected String call(String... args) throws Exception {
                return OnCallOkHttpAPI.loginAPI(userIdString, passwordString, Login.this);
            }

            @Override
            protected void onResult(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // getString turns a boolean true into "true", so this accepts success sent
                    // either as a JSON boolean or as the string "true".
                    if (object.getString("success").equals("true")) {
                        // The user id is stored before MainActivity starts, so that screen's
                        // requests can use it.
                        SessionManager.getInstance(Login.this).setUserId(object.getString("user_id"));
                        openMainActivity();
                    } else {
                        Toast.makeText(Login.this, object.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // A reply that is not JSON, or has no success field, is shown as raw text.
                    Toast.makeText(Login.this, result, Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    private void recoverPassword(final String email) {
        new ServerCall(this) {
            @Override
            protected String call(String... args) throws Exception {
                // This request takes no context, only the trimmed text typed in the dialog.
                return OnCallOkHttpAPI.recoverPassword(email);
            }

            @Override
            protected void onResult(String result) {
                try {
                    // The server's message is shown whatever the outcome, and the user stays on
                    // the login screen.
                    Toast.makeText(Login.this, new JSONObject(result).getString("message"), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(Login.this, result, Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    private void openMainActivity() {
        startActivity(new Intent(Login.this, MainActivity.class));
        // Finishing removes the login screen from the back stack.
        finish();
    }
}
