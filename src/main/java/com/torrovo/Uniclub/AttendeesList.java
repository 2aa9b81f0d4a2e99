/*
 * Lists an event's members with their in/out state and keeps the list filtered by the search box.
 * load() fetches the list for eventId, builds a fresh adapter and re-applies the current search
 * text. When the session may mark attendance, a row tap sends an in/out toggle through InOutAPI. A
 * successful toggle calls load() again, so the list is rebuilt from the server rather than edited
 * in place. A photo tap reaches onItemClick through the adapter's listener and opens
 * AttendeesDetail.
 */
package com.torrovo.Uniclub;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.fragment.adaptor.Attendee_SwipeMenu;
import com.torrovo.help.HeaderBarActivity;
import com.torrovo.help.ServerCall;
import com.torrovo.help.SessionManager;
import com.torrovo.model.attendiesList.AttendiesListModel;
import com.torrovo.model.attendiesList.AttendiesListModelHome;

import org.json.JSONObject;

/**
 * The members of an event (extra eventId) with their in / out state, searchable; a photo opens the
 * member's profile. Those who may mark attendance tap a member to mark them in, or out when in.
 */
public class AttendeesList extends HeaderBarActivity implements Attendee_SwipeMenu.ItemClickListener {

    /**
     * Read once from the launching intent; both the list request and every in/out request send it.
     */
    String eventId;
    ListView attendeesList;
    EditText searchAttendees;
    TextView empty;
    /**
     * Stays null until the first successful load, and is replaced by a new adapter on each reload.
     */
    Attendee_SwipeMenu adaptor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendees_list);
        eventId = getIntent().getStringExtra("eventId");
        headerBar("Attendees");
        attendeesList = findViewById(R.id.attendeesList);
        searchAttendees = findViewById(R.id.searchAttendees);
        empty = findViewById(R.id.empty);
        searchAttendees.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing before the first list arrives is not lost: load() filters with the box's
                // text once the adapter exists.
                if (adaptor != null) {
                    adaptor.filter(s.toString());
                }
            }
        });
        // Only the exact string "yes" enables marking; any other value leaves rows without a tap
        // handler.
        if (SessionManager.getInstance(this).getCanMarkAttendance().equals("yes")) {
            attendeesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AttendiesListModel member = (AttendiesListModel) adaptor.getItem(position);
                    // The flag sent is the opposite of the current state: a member whose status is
                    // "In" gets "0", and any other status, such as "Out", gets "1".
                    new InOutAPI().execute(member.getId(), member.getStatus().equals("In") ? "0" : "1");
                }
            });
        }
        load();
    }

    @Override
    public void onItemClick(String name, String selectedUserId) {
        // Fired by the adapter rather than by the list's row tap, so it works whether or not the
        // session may mark attendance.
        startActivity(new Intent(this, AttendeesDetail.class).putExtra("title", name).putExtra("selectedUserId", selectedUserId));
    }

    private void load() {
        new ServerCall(this) {
            @Override
            protected String call(String... args) throws Exception {
                return OnCallOkHttpAPI.getAttendiesListAPI(AttendeesList.this, eventId);
            }

            @Override
            protected void onResult(String result) {
                try {
                    AttendiesListModelHome home = new Gson().fromJson(result, AttendiesListModelHome.class);
                    if (home.getSuccess()) {
                        adaptor = new Attendee_SwipeMenu(AttendeesList.this, home.getData());
                        adaptor.setClickListener(AttendeesList.this);
                        attendeesList.setAdapter(adaptor);
                        // Re-applies the search text, so a reload after an in/out change keeps the
                        // user's current filter.
                        adaptor.filter(searchAttendees.getText().toString());
                        empty.setVisibility(View.GONE);
                    } else {
                        // When success is false, the server's message takes the place of the list;
                        // the previous adapter, if any, stays set.
                        empty.setVisibility(View.VISIBLE);
                        empty.setText(home.getMessage());
                    }
                } catch (Exception e) {
                    // Any parse failure, including a non-JSON reply, shows the raw response text.
                    Toast.makeText(AttendeesList.this, result, Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private class InOutAPI extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... args) {
            try {
                // args[0] is the member id and args[1] is the "0"/"1" flag chosen at the row tap.
                return OnCallOkHttpAPI.AttendeesInOutAPI(AttendeesList.this, args[0], eventId, args[1]);
            } catch (Exception e) {
                // The error message goes on to onPostExecute as if it were the reply; it is not
                // JSON, so it is shown as a long toast.
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject object = new JSONObject(result);
                Toast.makeText(AttendeesList.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                if (object.getBoolean("success")) {
                    // The server's message is toasted either way; the list reloads only when
                    // success is true.
                    load();
                }
            } catch (Exception e) {
                Toast.makeText(AttendeesList.this, result, Toast.LENGTH_LONG).show();
            }
        }
    }
}
