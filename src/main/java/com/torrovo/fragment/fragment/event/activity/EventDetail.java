/*
 * Loads one event by its id, fills the detail views and the in/out button from the reply, and
 * loads again after any change. The in/out tap sends the opposite of the isIn state last loaded. A
 * successful reply marks the result OK and reloads, which refreshes isIn and the button label.
 * Edit opens AddNewEvent with the loaded event as JSON and reloads when that returns OK. Attendees
 * and the map open with the event id.
 */
package com.torrovo.fragment.fragment.event.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.Uniclub.AddNewEvent;
import com.torrovo.Uniclub.AttendeesList;
import com.torrovo.Uniclub.EventMap;
import com.torrovo.Uniclub.R;
import com.torrovo.help.HeaderBarActivity;
import com.torrovo.help.ServerCall;
import com.torrovo.help.SessionManager;
import com.torrovo.model.event_detail.EventDetailModel;
import com.torrovo.model.event_detail.EventDetailModelHome;

import org.json.JSONObject;

/**
 * One event (extra listId): its details, the signed-in rider's in / out, and by permission its
 * attendees and edit; the event map for all. Returns RESULT_OK once the rider changed something.
 */
public class EventDetail extends HeaderBarActivity implements View.OnClickListener {

    /**
     * The event id from the intent, sent with every server call and to every screen opened from
     * here.
     */
    protected String listId;
    /**
     * Null until the first successful load, so the edit button does nothing before then.
     */
    EventDetailModel event;
    /**
     * "1" shows the button as Out. The field starts at "0", so a tap before any load sends "1".
     */
    String isIn = "0";
    ImageView eventImage;
    TextView eventType, eventDate, venue, route, description;
    Button inOut;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_detail);
        listId = getIntent().getStringExtra("listId");
        // Left empty until load puts the event title there.
        headerBar("");
        eventImage = findViewById(R.id.eventImage);
        eventType = findViewById(R.id.eventType);
        eventDate = findViewById(R.id.eventDate);
        venue = findViewById(R.id.venue);
        route = findViewById(R.id.route);
        description = findViewById(R.id.description);
        inOut = findViewById(R.id.inOut);
        initButtons();
        load();
    }

    protected void initButtons() {
        SessionManager session = SessionManager.getInstance(this);
        inOut.setOnClickListener(this);
        findViewById(R.id.eventMap).setOnClickListener(this);
        findViewById(R.id.attendees).setOnClickListener(this);
        // The listener is set in every case, but a hidden button can't be tapped.
        findViewById(R.id.attendees).setVisibility(session.getCanViewAttendance().equals("yes") ? View.VISIBLE : View.GONE);
        findViewById(R.id.editEvent).setOnClickListener(this);
        findViewById(R.id.editEvent).setVisibility(session.getCanUpdateEvent().equals("yes") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == inOut) {
            // The target state is fixed at the moment of the tap: with isIn "1" the call sends
            // "0", otherwise "1".
            new ServerCall(this) {
                @Override
                protected String call(String... args) throws Exception {
                    return OnCallOkHttpAPI.eventInAndOutAPI(EventDetail.this, args[0], listId, "");
                }

                @Override
                protected void onResult(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        Toast.makeText(EventDetail.this, object.getString("message"), Toast.LENGTH_LONG).show();
                        // The message is shown whether or not the call succeeded; only success
                        // marks the result and reloads.
                        if (object.getBoolean("success")) {
                            setResult(RESULT_OK);
                            load();
                        }
                    } catch (Exception e) {
                        Toast.makeText(EventDetail.this, result, Toast.LENGTH_LONG).show();
                    }
                }
            }.execute(isIn.equals("1") ? "0" : "1");
        } else if (v.getId() == R.id.editEvent) {
            if (event != null) {
                // Request code 1 matches the check in onActivityResult.
                startActivityForResult(new Intent(this, AddNewEvent.class).putExtra("data", new Gson().toJson(event)), 1);
            }
        } else {
            // The click listener is set on only four views, so this branch covers the attendees
            // and map buttons.
            Intent intent = new Intent(this, v.getId() == R.id.attendees ? AttendeesList.class : EventMap.class);
            startActivity(intent.putExtra("eventId", listId));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Passes the edit on to this screen's caller as well.
            setResult(RESULT_OK);
            load();
        }
    }

    private void load() {
        new ServerCall(this) {
            @Override
            protected String call(String... args) throws Exception {
                return OnCallOkHttpAPI.getEventDetailAPI(EventDetail.this, listId);
            }

            @Override
            protected void onResult(String result) {
                try {
                    EventDetailModelHome home = new Gson().fromJson(result, EventDetailModelHome.class);
                    // A failed reply shows its message and leaves the views as they were.
                    if (!home.getSuccess()) {
                        Toast.makeText(EventDetail.this, home.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    event = home.getData();
                    getSupportActionBar().setTitle(event.getEventtitle());
                    eventType.setText(event.getType());
                    eventDate.setText(event.getDatetime() + " to " + event.getEnddatetime());
                    venue.setText(event.getVenue());
                    // Joins six fields into three lines: assembly time and start point,
                    // destination, and end time and end point.
                    route.setText("Assembly " + event.getAssemblytime() + " at " + event.getStartPoint()
                            + "\nDestination: " + event.getDestination()
                            + "\nEnds " + event.getEndTime() + " at " + event.getEndPoint());
                    description.setText(event.getDescription());
                    // An empty image string hides the view. A null image or a null start/stop
                    // object goes to the catch, which shows the raw reply.
                    eventImage.setVisibility(event.getImage().equals("") ? View.GONE : View.VISIBLE);
                    if (!event.getImage().equals("")) {
                        Picasso.with(EventDetail.this).load(event.getImage()).into(eventImage);
                    }
                    // The reply's start/stop object sets the state that the next tap inverts.
                    isIn = home.getStartStop().getIsIn();
                    inOut.setText(isIn.equals("1") ? "Out" : "In");
                    inOut.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Toast.makeText(EventDetail.this, result, Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }
}
