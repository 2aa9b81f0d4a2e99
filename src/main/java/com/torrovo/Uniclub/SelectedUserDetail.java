package com.torrovo.Uniclub;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.fragment.model.my_profile.MyProfileHome;
import com.torrovo.fragment.model.my_profile.MyProfileModel;
import com.torrovo.help.CustomProgressDialog;

import org.json.JSONObject;

/**
 * A user waiting for approval ("selectedUserId", toolbar "title"): the profile, with approve and
 * decline. Either answer the server takes closes the screen with RESULT_OK.
 */
public class SelectedUserDetail extends AppCompatActivity {

    TextView name, MembershipNumber, MembershipType, mobileNo, email, address, city;
    ImageView profile_image;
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
        findViewById(R.id.approve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ApproveOrDeclineAPI().execute("1");
            }
        });
        findViewById(R.id.decline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ApproveOrDeclineAPI().execute("0");
            }
        });
        new GetProfileDetail().execute();
    }

    private class GetProfileDetail extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = CustomProgressDialog.createProgressDialog(SelectedUserDetail.this);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                return OnCallOkHttpAPI.getSelectedUserDetail(selectedUserId);
            } catch (Exception e) {
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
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
                    if (!profile.getProfileImage().equals("")) {
                        Picasso.with(SelectedUserDetail.this).load(profile.getProfileImage())
                                .placeholder(R.mipmap.profile).error(R.mipmap.profile).into(profile_image);
                    }
                } else {
                    Toast.makeText(SelectedUserDetail.this, myProfileHome.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(SelectedUserDetail.this, result, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * "1" approves, "0" declines.
     */
    private class ApproveOrDeclineAPI extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = CustomProgressDialog.createProgressDialog(SelectedUserDetail.this);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                return OnCallOkHttpAPI.approveOrRejectUserAPI(SelectedUserDetail.this, args[0], selectedUserId);
            } catch (Exception e) {
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                JSONObject object = new JSONObject(result);
                Toast.makeText(SelectedUserDetail.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                if (object.getString("success").equals("true")) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            } catch (Exception e) {
                Toast.makeText(SelectedUserDetail.this, result, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void headerBar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
