package com.torrovo.Uniclub;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.torrovo.API.OnCallOkHttpAPI;

import java.io.File;

/**
 * The add form with whom to send to, picked in SelectMultipleMember: a JSON list of member ids,
 * or "0" for all members. The last pick goes back to the picker, which then keeps its checks.
 */
public class AddNotification extends AddPost {

    private static final int SELECT_MEMBERS = 2;

    TextView sendTo;
    String selectedMembers = "";

    @Override
    String screenTitle() {
        return "Add Notification";
    }

    @Override
    String send(String title, String description, File image) throws Exception {
        return OnCallOkHttpAPI.addNotificationAPI(title, description, selectedMembers, image);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendTo = findViewById(R.id.sendTo);
        sendTo.setVisibility(View.VISIBLE);
        sendTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddNotification.this, SelectMultipleMember.class);
                intent.putExtra("selectedMemberJsonArray", selectedMembers);
                startActivityForResult(intent, SELECT_MEMBERS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_MEMBERS && resultCode == RESULT_OK) {
            selectedMembers = data.getStringExtra("data");
            sendTo.setText(data.getStringExtra("text"));
        }
    }
}
