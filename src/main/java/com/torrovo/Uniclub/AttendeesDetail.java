/*
 * Shows one user's profile, fetched from the server by the "selectedUserId" extra, and lets a
 * permitted viewer open an edit screen, zoom the profile photo, reset the user's password or open
 * the user's bike list. onCreate sets the toolbar, then init binds the views and starts
 * GetProfileDetail. Its onPostExecute fills the text views and stores the raw response and the
 * photo address in fields that the update and zoom taps read later. Session flags decide whether
 * the update button and the options menu appear. When the edit screen returns RESULT_OK, this
 * screen passes RESULT_OK to its own caller and closes.
 */
package com.torrovo.Uniclub;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.Uniclub.dashboard.MyBikesActivity;
import com.torrovo.fragment.model.my_profile.MyProfileHome;
import com.torrovo.help.CustomProgressDialog;
import com.torrovo.help.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendeesDetail extends AppCompatActivity {

    TextView name, address, state, city, pinCode, mobileNo, alternateMobileNo, email, MembershipNumber;
    TextView EmergencyContact, MembershipType, bloodGroup, validFrom, validTo, role, status;
    /**
     * Shared by GetProfileDetail runs. It is created on the first run and shown again on later
     * ones. RecoverPassword declares its own field of the same name, which hides this one.
     */
    ProgressDialog progressDialog;
    private ImageView bannerImage;
    /**
     * Read once from the intent. It is the argument of the profile fetch and is forwarded to the
     * bike screen as "user_id".
     */
    private String selectedUserId;
    private ImageView profile_image;
    /**
     * Holds the last response, even when it reports failure. It is passed unchanged to the update
     * screen as "data".
     */
    String profileStringData = "";
    /**
     * Stays empty until a successful response carries a photo address, so the photo tap does
     * nothing before then.
     */
    private String userProfileImage = "";
    /**
     * Used as the toolbar title and forwarded unchanged to the bike screen.
     */
    private String title="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendees_detail);
        Intent intent = getIntent();
         title = intent.getStringExtra("title");
        selectedUserId = intent.getStringExtra("selectedUserId");

        // The toolbar is set up before init, and the fetch starts only at the end of init, after
        // every view and listener exists for onPostExecute to use.
        headerBar(title);
        init();
    }

    private void init() {
        bannerImage = (ImageView) findViewById(R.id.bannerImage);
        profile_image = (ImageView) findViewById(R.id.profile_image);

        name = (TextView) findViewById(R.id.userName);
        state = (TextView) findViewById(R.id.state);
        bloodGroup = (TextView) findViewById(R.id.bloodGroup);
        EmergencyContact = (TextView) findViewById(R.id.EmergencyContact);
        MembershipType = (TextView) findViewById(R.id.MembershipType);

        address = (TextView) findViewById(R.id.address);
        city = (TextView) findViewById(R.id.city);
        pinCode = (TextView) findViewById(R.id.pinCode);
        validFrom = (TextView) findViewById(R.id.validFrom);

        mobileNo = (TextView) findViewById(R.id.mobileNo);
        alternateMobileNo = (TextView) findViewById(R.id.alternateMobileNo);
        email = (TextView) findViewById(R.id.email);
        validTo = (TextView) findViewById(R.id.validTo);

        MembershipNumber = (TextView) findViewById(R.id.MembershipNumber);
        role = (TextView) findViewById(R.id.role);
        status = (TextView) findViewById(R.id.status);
        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for both null and "", so a missing photo address opens
                // nothing.
                if (!TextUtils.isEmpty(userProfileImage)) {
                    Intent intent = new Intent(AttendeesDetail.this, ZoomImage.class);
                    intent.putExtra("image", userProfileImage);
                    startActivity(intent);
                }
            }
        });
        Button updateAttendeesProfile = (Button) findViewById(R.id.updateAttendeesProfile);

        // Visibility is decided once, at creation, from the session flag; the button is not
        // re-evaluated later.
        if(SessionManager.getInstance(this).getCanUpdateUserProfile().equals("yes")) {
            updateAttendeesProfile.setVisibility(View.VISIBLE);
        }else{
            updateAttendeesProfile.setVisibility(View.GONE);
        }

        updateAttendeesProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap checks the same flag again. If it is not "yes", or no response has
                // been received, the tap does nothing.
                if(SessionManager.getInstance(AttendeesDetail.this).getCanUpdateUserProfile().equals("yes") && !profileStringData.equals("")) {
                    Intent intent = new Intent(AttendeesDetail.this, UpdateSelectedUserProfile.class);
                    intent.putExtra("data", profileStringData);
                    startActivityForResult(intent, 1);
                }
            }
        });

        // Runs after the listeners are attached. Until the response arrives, profileStringData is
        // "", so a tap on the update button is ignored.
        new GetProfileDetail().execute(selectedUserId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == 1) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // An intent with no extras only signals success; finishing here means a saved edit
                // also closes this detail screen.
                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }
    }


    /**
     * Sends the e-mail currently shown on screen to recoverPasswordForAdmin, then toasts either
     * the reply's "data" field or the raw reply text.
     */
    private class RecoverPassword extends AsyncTask<String, String, String> {
        /**
         * A new task instance starts with this field null, so each reset creates its own dialog.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createProgressDialog(AttendeesDetail.this);
                progressDialog.show();
            } else {
                progressDialog.show();
            }

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String data = null;
            try {
                data = OnCallOkHttpAPI.recoverPasswordForAdmin(args[0]);
            } catch (Exception e) {
                // A failed call returns the exception message as the result. It is not JSON, so
                // onPostExecute shows it through the JSONException branch.
                data = e.getMessage();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // A null result, such as an exception with no message, shows no toast.
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when "data" is missing, which also falls back
                    // to toasting the raw text.
                    Toast.makeText(AttendeesDetail.this, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    Toast.makeText(AttendeesDetail.this, result, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Loads the selected user's profile and fills the screen; it reuses the activity's
     * progressDialog field.
     */
    private class GetProfileDetail extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createProgressDialog(AttendeesDetail.this);
                progressDialog.show();
            } else {
                progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String data = null;
            try {
                data = OnCallOkHttpAPI.getSelectedUserDetail(args[0]);
            } catch (Exception e) {
                // The message becomes the result, so a failed call reaches onPostExecute as plain
                // text.
                data = e.getMessage();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result != null) {
                MyProfileHome myProfileHome;
                try {
                    myProfileHome = new Gson().fromJson(result, MyProfileHome.class);
                } catch (JsonSyntaxException e) {
                    // Not a response, such as the text of a failed call: shown as it is.
                    Toast.makeText(AttendeesDetail.this, result, Toast.LENGTH_SHORT).show();
                    return;
                }
                profileStringData = result;
                if (myProfileHome.getSuccess()) {

                    name.setText(myProfileHome.getData().getCustomerName());
                    address.setText(myProfileHome.getData().getAddress());
                    state.setText(myProfileHome.getData().getStateName());
                    city.setText(myProfileHome.getData().getCityName());
                    pinCode.setText(myProfileHome.getData().getPincode());

                    mobileNo.setText(myProfileHome.getData().getMobile());
                    alternateMobileNo.setText(myProfileHome.getData().getMobile2());
                    email.setText(myProfileHome.getData().getEmail());
                    bloodGroup.setText(myProfileHome.getData().getBloodgroup());
                    EmergencyContact.setText(myProfileHome.getData().getEmergencyContact());
                    MembershipType.setText(myProfileHome.getData().getMembership());

                    validFrom.setText(myProfileHome.getData().getValidFrom());
                    validTo.setText(myProfileHome.getData().getValidTo());

                    MembershipNumber.setText(myProfileHome.getData().getHogid());
                    role.setText(myProfileHome.getData().getRolename());
                    status.setText(myProfileHome.getData().getStatusname());
                    userProfileImage = myProfileHome.getData().getProfileImage();
                    // Picasso shows the default profile image while loading and also if loading
                    // fails.
                    if (!TextUtils.isEmpty(userProfileImage)) {
                        Picasso.with(AttendeesDetail.this).load(userProfileImage)
                                .placeholder(R.mipmap.profile).error(R.mipmap.profile)
                                .into(profile_image);
                    }

                    // The banner is loaded only when the address is not empty; otherwise
                    // bannerImage keeps its layout content.
                    if (!myProfileHome.getBanner().equals("")) {
                        Picasso.with(AttendeesDetail.this).load(myProfileHome.getBanner())
                                .into(bannerImage);
                    }
                } else {
                    // On an unsuccessful response, the server's message is shown and the fields
                    // keep their layout text.
                    Toast.makeText(AttendeesDetail.this, myProfileHome.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //get toolbar id and set data
    private void headerBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // SRC_ATOP tints only the arrow's opaque pixels, so the arrow keeps its shape and turns
        // white.
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // add back arrow to toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.reset_password:
                // The reset sends the on-screen e-mail, so the item is ignored while it is empty,
                // for example before the profile has loaded.
                if(!email.getText().toString().equals("")) {
                    confirmResetPassword();
                }
                break;

            case R.id.bikeDetail:
                // "hide" is set to "yes" and "user_id" carries the viewed user, so the bike screen
                // works on this attendee and not on the session user.
                Intent intent = new Intent(this, MyBikesActivity.class);
                intent.putExtra("hide","yes");
                intent.putExtra("user_id",selectedUserId);
                intent.putExtra("title",title);
                startActivity(intent);
                break;
            default:
                break;
        }

        // Handled items also fall through to the superclass, and its return value is passed back.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu resource is inflated only when the reset flag is "yes"; otherwise the menu
        // stays empty, although true is still returned.
        if(SessionManager.getInstance(this).getCanResetUserPassword().equals("yes")) {
            getMenuInflater().inflate(R.menu.attendee_detail, menu);
        }
        return true;
    }

    /**
     * Asks for confirmation by the user's displayed name before starting RecoverPassword with the
     * displayed e-mail.
     */
    private void confirmResetPassword() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AttendeesDetail.this);
        // Not cancelable, so back or an outside tap cannot close it; OK or Cancel must be chosen.
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want to reset password for " + name.getText().toString() + "?");

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                new RecoverPassword().execute(email.getText().toString());
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
