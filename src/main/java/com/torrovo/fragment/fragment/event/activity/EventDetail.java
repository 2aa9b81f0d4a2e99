package com.torrovo.fragment.fragment.event.activity;

import android.annotation.SuppressLint;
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
import com.torrovo.help.CustomProgressDialog;
import com.torrovo.help.SessionManager;
import com.torrovo.model.event_detail.EventDetailModel;
import com.torrovo.model.event_detail.EventDetailModelHome;

import org.json.JSONObject;

/**
 * One event (extra listId): its details, the signed-in rider's in / out, and by permission its
 * attendees and edit; the event map for all. Returns RESULT_OK once the rider changed something.
 */
public class EventDetail extends AppCompatActivity implements View.OnClickListener {

    protected String listId;
    EventDetailModel event;
    String isIn = "0";
    ImageView eventImage;
    TextView eventType, eventDate, venue, route, description;
    Button inOut;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_detail);
        listId = getIntent().getStringExtra("listId");
        headerBar("");
        eventImage = findViewById(R.id.eventImage);
        eventType = findViewById(R.id.eventType);
        eventDate = findViewById(R.id.eventDate);
        venue = findViewById(R.id.venue);
        route = findViewById(R.id.route);
        description = findViewById(R.id.description);
        inOut = findViewById(R.id.inOut);
        initButtons();
        new EventDetailAPI().execute(listId);
    }

    protected void initButtons() {
        SessionManager session = SessionManager.getInstance(this);
        inOut.setOnClickListener(this);
        findViewById(R.id.eventMap).setOnClickListener(this);
        findViewById(R.id.attendees).setOnClickListener(this);
        findViewById(R.id.attendees).setVisibility(session.getCanViewAttendance().equals("yes") ? View.VISIBLE : View.GONE);
        findViewById(R.id.editEvent).setOnClickListener(this);
        findViewById(R.id.editEvent).setVisibility(session.getCanUpdateEvent().equals("yes") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == inOut) {
            new InOutAPI().execute(isIn.equals("1") ? "0" : "1");
        } else if (v.getId() == R.id.editEvent) {
            if (event != null) {
                startActivityForResult(new Intent(this, AddNewEvent.class).putExtra("data", new Gson().toJson(event)), 1);
            }
        } else {
            Intent intent = new Intent(this, v.getId() == R.id.attendees ? AttendeesList.class : EventMap.class);
            startActivity(intent.putExtra("eventId", listId));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            new EventDetailAPI().execute(listId);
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

    @SuppressLint("StaticFieldLeak")
    private class EventDetailAPI extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = CustomProgressDialog.createProgressDialog(EventDetail.this);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                return OnCallOkHttpAPI.getEventDetailAPI(EventDetail.this, args[0]);
            } catch (Exception e) {
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                EventDetailModelHome home = new Gson().fromJson(result, EventDetailModelHome.class);
                if (!home.getSuccess()) {
                    Toast.makeText(EventDetail.this, home.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                event = home.getData();
                getSupportActionBar().setTitle(event.getEventtitle());
                eventType.setText(event.getType());
                eventDate.setText(event.getDatetime() + " to " + event.getEnddatetime());
                venue.setText(event.getVenue());
                route.setText("Assembly " + event.getAssemblytime() + " at " + event.getStartPoint()
                        + "\nDestination: " + event.getDestination()
                        + "\nEnds " + event.getEndTime() + " at " + event.getEndPoint());
                description.setText(event.getDescription());
                eventImage.setVisibility(event.getImage().equals("") ? View.GONE : View.VISIBLE);
                if (!event.getImage().equals("")) {
                    Picasso.with(EventDetail.this).load(event.getImage()).into(eventImage);
                }
                isIn = home.getStartStop().getIsIn();
                inOut.setText(isIn.equals("1") ? "Out" : "In");
                inOut.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Toast.makeText(EventDetail.this, result, Toast.LENGTH_LONG).show();
            }
        }
    }

    /** Posts a call of this event and shows its message; on success reloads the event, or finishes when asked. */
    @SuppressLint("StaticFieldLeak")
    protected abstract class EventCallAPI extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        final boolean finishOnSuccess;

        protected EventCallAPI(boolean finishOnSuccess) {
            this.finishOnSuccess = finishOnSuccess;
        }

        protected abstract String call(String arg) throws Exception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = CustomProgressDialog.createProgressDialog(EventDetail.this);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                return call(args[0]);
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
                Toast.makeText(EventDetail.this, object.getString("message"), Toast.LENGTH_LONG).show();
                if (object.getBoolean("success")) {
                    setResult(RESULT_OK);
                    if (finishOnSuccess) {
                        finish();
                    } else {
                        new EventDetailAPI().execute(listId);
                    }
                }
            } catch (Exception e) {
                Toast.makeText(EventDetail.this, result, Toast.LENGTH_LONG).show();
            }
        }
    }

    private class InOutAPI extends EventCallAPI {
        InOutAPI() {
            super(false);
        }

        @Override
        protected String call(String arg) throws Exception {
            return OnCallOkHttpAPI.eventInAndOutAPI(EventDetail.this, arg, listId, "");
        }
    }
}
