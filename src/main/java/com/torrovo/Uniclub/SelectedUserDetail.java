/*
 * Shows a pending user's profile, with approve and decline buttons. The profile is loaded for
 * selectedUserId as soon as the screen opens. Both buttons go through approveOrDecline, which
 * sends "1" or "0" and hands the reply to the base class's finishOnSuccess.
 */
package com.torrovo.Uniclub;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.fragment.model.my_profile.MyProfileHome;
import com.torrovo.fragment.model.my_profile.MyProfileModel;
import com.torrovo.help.HeaderBarActivity;
import com.torrovo.help.ServerCall;

/**
 * A user waiting for approval ("selectedUserId", toolbar "title"): the profile, with approve and
 * decline. Either answer the server takes closes the screen with RESULT_OK.
 */
public class SelectedUserDetail extends HeaderBarActivity {

    /**
     * Filled only when the profile reply succeeds; otherwise they keep the layout's contents.
     */
    TextView name, MembershipNumber, MembershipType, mobileNo, email, address, city;
    ImageView profile_image;
    /**
     * Read from the intent before any request starts; both the profile load and the approval use
     * it.
     */
    private String selectedUserId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_user_detail);
        headerBar(getIntent().getStringExtra("title"));
        selectedUserId = getIntent().getStringExtra("selectedUserId");

        profile_image = findViewById(R.id.profile_image);
        name = findViewById(R.id.userName);
        MembershipNumber = findViewById(R.id.MembershipNumber);
        MembershipType = findViewById(R.id.MembershipType);
        mobileNo = findViewById(R.id.mobileNo);
        email = findViewById(R.id.email);
        address = findViewById(R.id.address);
        city = findViewById(R.id.city);
        // The buttons are active before the profile arrives, so a user can be approved or declined
        // while the details are still loading.
        findViewById(R.id.approve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                approveOrDecline("1");
            }
        });
        findViewById(R.id.decline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                approveOrDecline("0");
            }
        });
        new ServerCall(this) {
            @Override
            protected String call(String... args) throws Exception {
                // Fetched with the user id alone.
                return OnCallOkHttpAPI.getSelectedUserDetail(selectedUserId);
            }

            @Override
            protected void onResult(String result) {
                try {
                    MyProfileHome myProfileHome = new Gson().fromJson(result, MyProfileHome.class);
                    if (myProfileHome.getSuccess()) {
                        MyProfileModel profile = myProfileHome.getData();
                        name.setText(profile.getCustomerName());
                        MembershipNumber.setText(profile.getHogid());
                        MembershipType.setText(profile.getMembership());
                        mobileNo.setText(profile.getMobile());
                        email.setText(profile.getEmail());
                        address.setText(profile.getAddress());
                        city.setText(profile.getCityName());
                        // An empty or null image keeps the layout's image; otherwise the default
                        // profile picture is shown while loading and also if loading fails.
                        if (!TextUtils.isEmpty(profile.getProfileImage())) {
                            Picasso.with(SelectedUserDetail.this).load(profile.getProfileImage())
                                    .placeholder(R.mipmap.profile).error(R.mipmap.profile).into(profile_image);
                        }
                    } else {
                        // A failed reply only shows its message; the screen stays open.
                        Toast.makeText(SelectedUserDetail.this, myProfileHome.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A reply that Gson cannot parse is shown as raw text.
                    Toast.makeText(SelectedUserDetail.this, result, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * "1" approves, "0" declines.
     */
    private void approveOrDecline(String approved) {
        new ServerCall(this) {
            @Override
            protected String call(String... args) throws Exception {
                // args[0] is the "1" or "0" handed to execute below.
                return OnCallOkHttpAPI.approveOrRejectUserAPI(SelectedUserDetail.this, args[0], selectedUserId);
            }

            @Override
            protected void onResult(String result) {
                // The whole reply, success or failure, goes to finishOnSuccess from the base
                // class.
                finishOnSuccess(result);
            }
        }.execute(approved);
    }
}
