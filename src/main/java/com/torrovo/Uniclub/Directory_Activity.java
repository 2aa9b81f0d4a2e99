/*
 * Shows a searchable list of club members and, when the session allows, lets the user open a
 * member's profile or add a new member. loadDirectory() fetches the members and swaps in a new
 * adapter, and the search box filters through that adapter. Both the profile screen and the add
 * form are started with request code 1. A RESULT_OK from either one triggers loadDirectory()
 * again, so the list shows the server's current data after an edit or an addition.
 */
package com.torrovo.Uniclub;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.fragment.adaptor.HOG_Directory_Adaptor;
import com.torrovo.fragment.model.directory.DirectoryModelHome;
import com.torrovo.help.HeaderBarActivity;
import com.torrovo.help.ServerCall;
import com.torrovo.help.SessionManager;

/**
 * The club's members under the "title" extra, filtered by the search box. A tap opens the member's
 * profile when the session may view profiles; the add button (when it may add users) opens the
 * member form empty. Either screen's RESULT_OK reloads the list.
 */
public class Directory_Activity extends HeaderBarActivity implements HOG_Directory_Adaptor.ItemClickListener {

    TextView empty;
    EditText searchDirectory;
    RecyclerView getEventList;
    /**
     * Null until the first successful load; the search watcher checks for this before filtering.
     */
    private HOG_Directory_Adaptor directory_adaptor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.directory_activity);
        headerBar(getIntent().getStringExtra("title"));

        empty = findViewById(R.id.empty);
        searchDirectory = findViewById(R.id.searchDirectory);
        getEventList = findViewById(R.id.getEventList);
        // A grid with a span of 1, so the members lay out as a single column.
        getEventList.setLayoutManager(new GridLayoutManager(this, 1));
        searchDirectory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (directory_adaptor != null) {
                    directory_adaptor.filter(editable.toString());
                }
            }
        });

        ImageView addNew = findViewById(R.id.addNew);
        // Only shows the button; the click handler below is attached whatever the permission, so
        // the button works only if it is visible.
        if (SessionManager.getInstance(this).getCanAddUser().equals("yes")) {
            addNew.setVisibility(View.VISIBLE);
        }
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the form with no extras, which is the empty state used for adding a
                // member.
                startActivityForResult(new Intent(Directory_Activity.this, UpdateSelectedUserProfile.class), 1);
            }
        });
        loadDirectory();
    }

    @Override
    public void onItemClick(String memberId, String name) {
        // Without the exact "yes" permission a tap does nothing.
        if (SessionManager.getInstance(this).getCanViewUserProfile().equals("yes")) {
            Intent intent = new Intent(this, AttendeesDetail.class);
            intent.putExtra("title", name);
            intent.putExtra("selectedUserId", memberId);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both started screens share request code 1, so a RESULT_OK from either one reloads the
        // list; a cancel leaves it unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadDirectory();
        }
    }

    private void loadDirectory() {
        new ServerCall(this) {
            @Override
            protected String call(String... args) throws Exception {
                // The fixed argument is passed as it stands; this screen supplies no other input
                // to the request.
                return OnCallOkHttpAPI.upcomingEvent(Directory_Activity.this, "HOG08_1");
            }

            @Override
            protected void onResult(String result) {
                try {
                    DirectoryModelHome directoryModelHome = new Gson().fromJson(result, DirectoryModelHome.class);
                    if (directoryModelHome.getSuccess()) {
                        empty.setVisibility(View.GONE);
                        // The list is rebuilt from the new data, and the new adapter starts
                        // without the search filter.
                        directory_adaptor = new HOG_Directory_Adaptor(directoryModelHome.getData(), Directory_Activity.this);
                        directory_adaptor.setClickListener(Directory_Activity.this);
                        getEventList.setAdapter(directory_adaptor);
                        getEventList.setVisibility(View.VISIBLE);
                    } else {
                        // On failure the list is hidden and the server's message is shown in its
                        // place.
                        getEventList.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                        empty.setText(directoryModelHome.getMessage());
                    }
                } catch (Exception e) {
                    // A reply that Gson cannot parse is shown as raw text.
                    Toast.makeText(Directory_Activity.this, result, Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }
}
