/*
 * One screen both adds and edits an event. A "data" extra parsed into EventDetailModel switches it
 * to edit mode, fills in the fields and later sends the update call with the event id. Date fields
 * reuse the bike form's date picker, time fields get a 24-hour time picker, and a picked picture
 * is copied to a file when the gallery returns. Event types load in the background on open and
 * fill the spinner; submit sends the selected type's id, or an empty id when none is selected.
 */
package com.torrovo.Uniclub;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.help.HeaderBarActivity;
import com.torrovo.help.ServerCall;
import com.torrovo.model.event_detail.EventDetailModel;
import com.torrovo.select.SelectCalendarEventType;
import com.torrovo.select.model.model_blood_group.SelectBloodGroupModel;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The event form. Opened empty it adds an event; opened with "data" (the event's detail JSON) it
 * edits that event. Dates are dd-MM-yyyy, times HH:mm; the image is optional. RESULT_OK when saved.
 */
public class AddNewEvent extends HeaderBarActivity {

    EditText eventTitle, dateFrom, dateTo, venue, description, startPoint, destination, assemblyTime, endPoint, endTime;
    Spinner eventType;
    ImageView eventImage;
    /**
     * Spinner position n maps to types.get(n), since the adapter is filled in this list's order.
     */
    ArrayList<SelectBloodGroupModel> types = new ArrayList<>();
    /**
     * Null in add mode; whether it is set decides both the header text and which server call is
     * made.
     */
    EventDetailModel event;
    /**
     * Null until a picture is picked, in which case the add or update call gets null.
     */
    File imageFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_event);
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            // A non-null extra must be event detail JSON, which Gson maps onto the model.
            event = new Gson().fromJson(data, EventDetailModel.class);
        }
        headerBar(event == null ? "Add event" : "Edit event");
        eventTitle = findViewById(R.id.eventTitle);
        dateFrom = pick(R.id.dateFrom, true);
        dateTo = pick(R.id.dateTo, true);
        eventType = findViewById(R.id.eventType);
        venue = findViewById(R.id.venue);
        description = findViewById(R.id.description);
        startPoint = findViewById(R.id.startPoint);
        destination = findViewById(R.id.destination);
        assemblyTime = pick(R.id.assemblyTime, false);
        endPoint = findViewById(R.id.endPoint);
        endTime = pick(R.id.endTime, false);
        eventImage = findViewById(R.id.eventImage);
        if (event != null) {
            eventTitle.setText(event.getEventtitle());
            dateFrom.setText(event.getDatetime());
            dateTo.setText(event.getEnddatetime());
            venue.setText(event.getVenue());
            description.setText(event.getDescription());
            startPoint.setText(event.getStartPoint());
            destination.setText(event.getDestination());
            assemblyTime.setText(event.getAssemblytime());
            endPoint.setText(event.getEndPoint());
            endTime.setText(event.getEndTime());
        }
        eventImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the types load the spinner has no adapter and returns -1, which sends an
                // empty type id.
                int type = eventType.getSelectedItemPosition();
                save(type < 0 ? "" : types.get(type).getId());
            }
        });
        new EventTypeAPI().execute();
    }

    /** The field opens a date (or time) picker and takes what is picked. */
    private EditText pick(int id, final boolean date) {
        final EditText field = findViewById(id);
        if (date) {
            // Uses the same day-month-year format as the bike form, so dates read as dd-MM-yyyy.
            AddNewBike.datePicker(field, "%3$02d-%2$02d-%1$d");
            return field;
        }
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar now = Calendar.getInstance();
                new TimePickerDialog(AddNewEvent.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // Uses the 24-hour clock with both parts padded, so hour 9 and minute 5
                        // give 09:05.
                        field.setText(String.format(Locale.US, "%02d:%02d", hour, minute));
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            }
        });
        return field;
    }

    private void save(String type) {
        new ServerCall(this) {
            @Override
            protected String call(String... args) throws Exception {
                // Add and update take the same fields, read from the views when the call runs;
                // update also gets the event id after the start point.
                if (event == null) {
                    return OnCallOkHttpAPI.addNewEventAPI(AddNewEvent.this, eventTitle.getText().toString(), dateFrom.getText().toString(),
                            dateTo.getText().toString(), args[0], venue.getText().toString(), description.getText().toString(), imageFile,
                            destination.getText().toString(), startPoint.getText().toString(), assemblyTime.getText().toString(),
                            endTime.getText().toString(), endPoint.getText().toString());
                }
                return OnCallOkHttpAPI.updateNewEventAPI(AddNewEvent.this, eventTitle.getText().toString(), dateFrom.getText().toString(),
                        dateTo.getText().toString(), args[0], venue.getText().toString(), description.getText().toString(), imageFile,
                        destination.getText().toString(), startPoint.getText().toString(), event.getId(), assemblyTime.getText().toString(),
                        endTime.getText().toString(), endPoint.getText().toString());
            }

            @Override
            protected void onResult(String result) {
                finishOnSuccess(result);
            }
        }.execute(type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the gallery pick started by the image view.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                // The picked content URI is copied to a file, since both calls take a File.
                imageFile = cacheCopy(this, data.getData());
                eventImage.setImageURI(Uri.fromFile(imageFile));
            } catch (IOException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class EventTypeAPI extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... args) {
            try {
                return OnCallOkHttpAPI.getEventTypeAPI();
            } catch (Exception e) {
                // An error becomes its message, which then fails the JSON parsing in onPostExecute
                // and is shown as a toast.
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                types = SelectCalendarEventType.types(new JSONObject(result));
                ArrayAdapter<String> adapter = new ArrayAdapter<>(AddNewEvent.this, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                eventType.setAdapter(adapter);
                for (SelectBloodGroupModel type : types) {
                    adapter.add(type.getName());
                    // In edit mode the row matching the event's type id is selected;
                    // adapter.getCount() - 1 is the row just added.
                    if (event != null && type.getId().equals(event.getTypeId())) {
                        eventType.setSelection(adapter.getCount() - 1);
                    }
                }
            } catch (Exception e) {
                Toast.makeText(AddNewEvent.this, result, Toast.LENGTH_LONG).show();
            }
        }
    }
}
