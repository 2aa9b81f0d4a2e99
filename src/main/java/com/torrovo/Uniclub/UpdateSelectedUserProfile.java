/*
 * Builds the member form, fills it from a profile when one was passed, and sends it to the server
 * as an add or an update. Each picker is a TextView. A click records it in picking and loads its
 * list from the server. The tapped row comes back through onItemClickList, which writes the name
 * as text and the id as the view's tag. save reads text from the fields and ids from the tags. It
 * adds when profile is null and updates otherwise, and passes the reply to finishOnSuccess. A
 * chosen photo is copied into the cache and sent as a file with either call.
 */
package com.torrovo.Uniclub;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.custome_interface.OnClickListItem;
import com.torrovo.fragment.model.my_profile.MyProfileHome;
import com.torrovo.fragment.model.my_profile.MyProfileModel;
import com.torrovo.help.HeaderBarActivity;
import com.torrovo.help.ServerCall;
import com.torrovo.help.SessionManager;
import com.torrovo.select.adaptor.SelectBloodGroupAdaptor;
import com.torrovo.select.adaptor.SelectCityAdaptor;
import com.torrovo.select.model.model_blood_group.SelectBloodGroupModel;
import com.torrovo.select.model.model_city.ModelCityModel;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * The member form. With "data" (the profile JSON AttendeesDetail loaded) it edits that member,
 * without it adds a new one. The admin fields (HOG id, membership type, valid from / to, role,
 * status) are editable only when the session's flag for each is "yes". Pickers keep the picked id
 * in their tag. RESULT_OK once the server has taken it.
 */
public class UpdateSelectedUserProfile extends HeaderBarActivity implements OnClickListItem {

    EditText firstName, lastName, email, mobile, alternateMobile, emergencyContact, address, pinCode, hogId;
    TextView bloodGroup, city, membershipType, validFrom, validTo, role, status;
    ImageView profile_image;
    /**
     * The picker whose list is open; the pick lands there.
     */
    TextView picking;
    /**
     * The dialog of the last list shown; onItemClickList dismisses it after a pick.
     */
    AlertDialog pickDialog;
    /**
     * Null until a photo has been picked and copied, and reset to null if that fails; it is passed
     * as is to both the add and the update call.
     */
    File userImage;
    /**
     * The member being edited, null when adding one.
     */
    MyProfileModel profile;

    /**
     * The admin fields show on this form; the user's own form leaves them out.
     */
    boolean adminForm() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_profile);
        // A missing extra means add mode: profile stays null, and both the title and save() test
        // for that.
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            // The extra holds the whole response, so the member sits under its data member.
            profile = new Gson().fromJson(data, MyProfileHome.class).getData();
        }
        headerBar(profile == null ? "Add member" : "Update profile");
        init();
    }

    private void init() {
        firstName = findViewById(R.id.firstName);
        lastName = findViewById(R.id.lastName);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobile);
        alternateMobile = findViewById(R.id.alternateMobile);
        emergencyContact = findViewById(R.id.emergencyContact);
        address = findViewById(R.id.address);
        pinCode = findViewById(R.id.pinCode);
        hogId = findViewById(R.id.hogId);
        bloodGroup = findViewById(R.id.bloodGroup);
        city = findViewById(R.id.city);
        membershipType = findViewById(R.id.membershipType);
        validFrom = findViewById(R.id.validFrom);
        validTo = findViewById(R.id.validTo);
        role = findViewById(R.id.role);
        status = findViewById(R.id.status);
        profile_image = findViewById(R.id.profile_image);

        SessionManager session = SessionManager.getInstance(this);
        // Blood group and city are enabled on every form; the other admin pickers and fields
        // follow the session flags.
        picker(bloodGroup, "yes");
        picker(city, "yes");
        // Only the exact string "yes" enables a field. equals is called on the session value, so
        // each flag has to be a non-null string.
        hogId.setEnabled(session.getCanUpdateHogId().equals("yes"));
        picker(membershipType, session.getCanUPDATE_MEMBERSHIP_TYPE());
        validFrom.setEnabled(session.getCanUpdateMEMBERSHIP_VALID_FROM().equals("yes"));
        // The format pads to four, two and two digits, so a year, month and day of 2019, 3, 7
        // become 2019-03-07.
        AddNewBike.datePicker(validFrom, "%04d-%02d-%02d");
        validTo.setEnabled(session.getCanUPDATE_MEMBERSHIP_VALID_TO().equals("yes"));
        AddNewBike.datePicker(validTo, "%04d-%02d-%02d");
        picker(role, session.getCanUPDATE_ROLE());
        picker(status, session.getCanUPDATE_USER_STATUS());
        // The session flags are still applied on the user's own form, but the whole admin section
        // is hidden there.
        if (!adminForm()) {
            findViewById(R.id.adminLayout).setVisibility(View.GONE);
        }

        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

        // This runs only in edit mode. In add mode every field starts empty and no picker has a
        // tag, so idOf sends empty strings for untouched pickers.
        if (profile != null) {
            firstName.setText(profile.getFname());
            lastName.setText(profile.getLname());
            email.setText(profile.getEmail());
            mobile.setText(profile.getMobile());
            alternateMobile.setText(profile.getMobile2());
            emergencyContact.setText(profile.getEmergencyContact());
            address.setText(profile.getAddress());
            pinCode.setText(profile.getPincode());
            hogId.setText(profile.getHogid());
            validFrom.setText(profile.getValidFrom());
            validTo.setText(profile.getValidTo());
            // picked sets both the label and the tag, so a picker the user doesn't touch still
            // sends the member's current id.
            picked(bloodGroup, profile.getBloodGroupId(), profile.getBloodgroup());
            picked(city, profile.getCityId(), profile.getCityName());
            picked(membershipType, profile.getMembershipId(), profile.getMembership());
            picked(role, profile.getRoleId(), profile.getRolename());
            picked(status, profile.getStatusId(), profile.getStatusname());
            // Without an image URL the layout's own picture stays in place.
            if (!TextUtils.isEmpty(profile.getProfileImage())) {
                Picasso.with(this).load(profile.getProfileImage()).placeholder(R.mipmap.profile)
                        .error(R.mipmap.profile).into(profile_image);
            }
        }
    }

    private void picker(final TextView view, String flag) {
        // A disabled view doesn't deliver clicks, so this listener fires only on enabled pickers.
        view.setEnabled(flag.equals("yes"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before loading, because pickList chooses the endpoint from it and
                // onItemClickList writes the pick into it.
                picking = view;
                pickList();
            }
        });
    }

    private void picked(TextView view, String id, String name) {
        view.setText(name);
        view.setTag(id);
    }

    private String idOf(TextView view) {
        // A picker with no tag, such as an untouched one in add mode, gives an empty string.
        return view.getTag() == null ? "" : view.getTag().toString();
    }

    private String textOf(TextView view) {
        // Surrounding spaces are trimmed from every text value before it is sent.
        return view.getText().toString().trim();
    }

    /**
     * A row of the blood group, city, membership, role or status list was tapped.
     */
    @Override
    public void onItemClickList(String id, String name) {
        // picking still points at the field that opened this list.
        picked(picking, id, name);
        pickDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK, and a pick without data is
        // ignored; in both cases the current photo stays.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            try {
                // Kept under one name: a new pick replaces the last.
                userImage = new File(getCacheDir(), "profile_image.jpg");
                // cacheCopy copies the picked content into a cache file, which is then moved onto
                // the fixed name.
                cacheCopy(this, data.getData()).renameTo(userImage);
                Picasso.with(this).load(userImage).into(profile_image);
            } catch (Exception e) {
                // Cleared so that save does not send a file from a pick that failed.
                userImage = null;
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the list of the open picker and shows it in a dialog.
     */
    private void pickList() {
        new ServerCall(this) {
            @Override
            protected String call(String... args) throws Exception {
                // The recorded view is compared by reference to choose the endpoint; any field
                // other than the four named here loads the status list.
                if (picking == bloodGroup) {
                    return OnCallOkHttpAPI.getBloodGroupAPI();
                } else if (picking == city) {
                    return OnCallOkHttpAPI.getCityAPI();
                } else if (picking == membershipType) {
                    return OnCallOkHttpAPI.getMembershipTypeAPI();
                } else if (picking == role) {
                    return OnCallOkHttpAPI.getRoleAPI();
                }
                return OnCallOkHttpAPI.getStatusAPI();
            }

            @Override
            protected void onResult(String result) {
                try {
                    // The rows come from the top-level data array. A reply that isn't such JSON
                    // goes to the catch, and its raw text is shown.
                    String list = new JSONObject(result).getJSONArray("data").toString();
                    RecyclerView.Adapter rows;
                    // City rows have their own model and adapter. Every other list, including
                    // membership, role and status, is parsed into the blood group row model and
                    // adapter.
                    if (picking == city) {
                        ArrayList<ModelCityModel> cities = new Gson().fromJson(list, new TypeToken<ArrayList<ModelCityModel>>() {
                        }.getType());
                        rows = new SelectCityAdaptor(UpdateSelectedUserProfile.this, cities);
                    } else {
                        ArrayList<SelectBloodGroupModel> items = new Gson().fromJson(list, new TypeToken<ArrayList<SelectBloodGroupModel>>() {
                        }.getType());
                        rows = new SelectBloodGroupAdaptor(UpdateSelectedUserProfile.this, items);
                    }
                    // The dialog is kept so that onItemClickList can dismiss it after a pick.
                    pickDialog = AddNewBike.showPicker(UpdateSelectedUserProfile.this, null, rows);
                } catch (Exception e) {
                    Toast.makeText(UpdateSelectedUserProfile.this, result, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    private void save() {
        new ServerCall(this) {
            @Override
            protected String call(String... args) throws Exception {
                // In add mode email is passed before hogId and the alternate mobile comes last.
                // The update call takes the user id in that slot and email at the end, so the two
                // argument orders differ.
                if (profile == null) {
                    return OnCallOkHttpAPI.addNewMemberAPI(UpdateSelectedUserProfile.this, textOf(firstName),
                            textOf(lastName), textOf(mobile), idOf(bloodGroup), textOf(emergencyContact),
                            textOf(address), idOf(city), textOf(pinCode), userImage, textOf(email), textOf(hogId),
                            idOf(membershipType), textOf(validFrom), textOf(validTo), idOf(role), idOf(status),
                            textOf(alternateMobile));
                }
                // The admin form updates the member being edited. The user's own form updates the
                // signed-in user, whose id comes from the session.
                String userId = adminForm() ? profile.getId()
                        : SessionManager.getInstance(UpdateSelectedUserProfile.this).getUserId();
                return OnCallOkHttpAPI.updateUserDetail(UpdateSelectedUserProfile.this, textOf(firstName),
                        textOf(lastName), textOf(mobile), idOf(bloodGroup), textOf(emergencyContact),
                        textOf(address), idOf(city), textOf(pinCode), userImage, userId, textOf(hogId),
                        idOf(membershipType), textOf(validFrom), textOf(validTo), idOf(role), idOf(status),
                        textOf(alternateMobile), textOf(email));
            }

            @Override
            protected void onResult(String result) {
                // The reply handling is shared through finishOnSuccess, which sets the result this
                // form returns.
                finishOnSuccess(result);
            }
        }.execute();
    }
}
