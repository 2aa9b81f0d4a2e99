/*
 * Loads the signed-in user's profile in the background when its view is built, then fills the text
 * fields, the profile picture and the banner from the parsed response. The raw response text is
 * kept so the update screen can be started with it, and coming back from that screen with
 * RESULT_OK loads the profile again. Tapping the picture opens it in the zoom screen once a
 * picture URL has been loaded. The loader writes progressDialog, profileStringData and
 * userProfileImage, and the click handlers read the last two.
 */
package com.torrovo.fragment.fragment.profile_settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.Uniclub.R;
import com.torrovo.Uniclub.UpdateMyProfile;
import com.torrovo.Uniclub.ZoomImage;
import com.torrovo.fragment.model.my_profile.MyProfileHome;
import com.torrovo.help.CustomProgressDialog;

public class MyProfile extends Fragment {
    TextView EmergencyContact;
    TextView MembershipNumber;
    TextView MembershipType;
    TextView address;
    TextView alternateMobile;
    private ImageView bannerImage;
    TextView bloodGroup;
    TextView city;
    TextView email;
    TextView mobileNo;
    TextView name;
    TextView pinCode;
    private ImageView profile_image;
    /**
     * A fragment field shared by every load. The first load creates the dialog, and later loads
     * show the same one again.
     */
    ProgressDialog progressDialog;
    /**
     * Empty until the first response arrives. Until then the update link does nothing.
     */
    String profileStringData = "";
    TextView registrationNo;
    TextView state;
    private TextView updateprofile;
    /**
     * Empty until a loaded profile carries a picture URL. Until then tapping the picture does
     * nothing.
     */
    private String userProfileImage = "";
    TextView validFrom;
    TextView validTo;

    /**
     * Runs with no parameters, since execute() is called without any. It reports through the
     * fragment's fields and views.
     */
    public class GetProfileDetail extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createProgressDialog(getActivity());
                progressDialog.show();
            } else {
                progressDialog.show();
            }
            super.onPreExecute();
        }

        protected String doInBackground(String... strings) {
            try {
                return OnCallOkHttpAPI.getUserDetail(getActivity());
            } catch (Exception e) {
                return e.getMessage();
            }
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Left or rotated while loading: the screen and its dialog are gone, and a new one loads
            // the profile again.
            if (!isAdded()) {
                return;
            }
            progressDialog.dismiss();
            if (result != null) {
                try {
                    // The raw text is kept before parsing, so it is stored even when "success" is
                    // false or the text fails to parse. That stored text is what the update screen
                    // receives.
                    profileStringData = result;
                    MyProfileHome myProfileHome = new Gson().fromJson(result, MyProfileHome.class);
                    if (myProfileHome.getSuccess()) {
                        name.setText(myProfileHome.getData().getCustomerName());
                        address.setText(myProfileHome.getData().getAddress());
                        state.setText(myProfileHome.getData().getStateName());
                        city.setText(myProfileHome.getData().getCityName());
                        pinCode.setText(myProfileHome.getData().getPincode());
                        mobileNo.setText(myProfileHome.getData().getMobile());
                        alternateMobile.setText(myProfileHome.getData().getMobile2());
                        email.setText(myProfileHome.getData().getEmail());
                        // The registration view shows the top-level vehicle value. The membership
                        // number view shows the data's registration number.
                        registrationNo.setText(myProfileHome.getVehicle());
                        bloodGroup.setText(myProfileHome.getData().getBloodgroup());
                        EmergencyContact.setText(myProfileHome.getData().getEmergencyContact());
                        MembershipType.setText(myProfileHome.getData().getMembership());
                        validFrom.setText(myProfileHome.getData().getValidFrom());
                        validTo.setText(myProfileHome.getData().getValidTo());
                        MembershipNumber.setText(myProfileHome.getData().getRegistrationNo());
                        userProfileImage = myProfileHome.getData().getProfileImage();
                        // The picture loads only when a URL is present. Both the placeholder and
                        // the error image are the default profile icon.
                        if (!TextUtils.isEmpty(userProfileImage)) {
                            Picasso.with(getActivity()).load(userProfileImage).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(profile_image);
                        }
                        // The banner loads only when its URL is a non-empty string. Both returns
                        // skip the toast below, which is reached only when "success" is false.
                        if (!myProfileHome.getBanner().equals("")) {
                            Picasso.with(getActivity()).load(myProfileHome.getBanner()).into(bannerImage);
                            return;
                        }
                        return;
                    }
                    // When "success" is false, the server's message is shown and the fields keep
                    // what they had.
                    Toast.makeText(getActivity(), myProfileHome.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Any failure while parsing or filling the views shows the raw result, for
                    // example an exception message from doInBackground.
                    Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public static MyProfile newInstance() {
        return new MyProfile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_profile, container, false);
        bannerImage = (ImageView) v.findViewById(R.id.bannerImage);
        profile_image = (ImageView) v.findViewById(R.id.profile_image);
        name = (TextView) v.findViewById(R.id.userName);
        state = (TextView) v.findViewById(R.id.state);
        bloodGroup = (TextView) v.findViewById(R.id.bloodGroup);
        EmergencyContact = (TextView) v.findViewById(R.id.EmergencyContact);
        MembershipType = (TextView) v.findViewById(R.id.MembershipType);
        address = (TextView) v.findViewById(R.id.address);
        city = (TextView) v.findViewById(R.id.city);
        pinCode = (TextView) v.findViewById(R.id.pinCode);
        validFrom = (TextView) v.findViewById(R.id.validFrom);
        mobileNo = (TextView) v.findViewById(R.id.mobileNo);
        alternateMobile = (TextView) v.findViewById(R.id.alternateMobile);
        email = (TextView) v.findViewById(R.id.email);
        validTo = (TextView) v.findViewById(R.id.validTo);
        registrationNo = (TextView) v.findViewById(R.id.registrationNo);
        MembershipNumber = (TextView) v.findViewById(R.id.MembershipNumber);
        profile_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Desc and title are sent empty, so the zoom screen receives only the picture URL.
                if (!TextUtils.isEmpty(userProfileImage)) {
                    Intent intent = new Intent(getActivity(), ZoomImage.class);
                    intent.putExtra("image", userProfileImage);
                    intent.putExtra("desc", "");
                    intent.putExtra("title", "");
                    startActivity(intent);
                }
            }
        });
        updateprofile = (TextView) v.findViewById(R.id.updateprofile);
        updateprofile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!profileStringData.equals("")) {
                    Intent intent = new Intent(getActivity(), UpdateMyProfile.class);
                    intent.putExtra("data", profileStringData);
                    // Request code 1 is the one onActivityResult checks before it loads again.
                    startActivityForResult(intent, 1);
                }
            }
        });
        // The load starts after the listeners are set, each time the view is built.
        new GetProfileDetail().execute();
        return v;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The profile is fetched again only after a completed update.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            new GetProfileDetail().execute();
        }
    }
}
