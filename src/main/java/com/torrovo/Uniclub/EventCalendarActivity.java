/*
 * Shows a month grid of days and, below it, the events of the shown month. Arrows move between
 * months, and a picker filters the events by type. The month and year fields hold the shown month,
 * counted 1 to 12. Each month change builds a new CalendarAdaptor and starts GetCalendarEventList
 * with month, year and a type id, where "" means no filter. The response fills the event list and
 * refills the shared map from day to index. ReloadCalendar then reattaches the grid adapter on the
 * main thread, so the grid redraws with the new map.
 */
package com.torrovo.Uniclub;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.adaptor.CalendarAdaptor;
import com.torrovo.fragment.adaptor.Calendar_Event_Adaptor;
import com.torrovo.fragment.fragment.event.activity.EventDetail;
import com.torrovo.fragment.model.calendar.CalendarEventModelHome;
import com.torrovo.help.CustomProgressDialog;
import com.torrovo.help.SessionManager;
import com.torrovo.select.SelectCalendarEventType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class EventCalendarActivity extends AppCompatActivity implements Calendar_Event_Adaptor.ItemClickListener, View.OnClickListener {
    RecyclerView getCalendarEventList;
    private ImageView prevMonth;
    private TextView currentMonth;
    private ImageView nextMonth;
    private RecyclerView calendarView;

    /**
     * Used only to format the header label. The month and year fields below are the values that
     * are counted and sent.
     */
    private Calendar _calendar;
    /**
     * month is 1-based, unlike Calendar.MONTH.
     */
    private int month, year;
    private CalendarAdaptor adapter;
    /**
     * Maps a day-of-month string without a leading zero to its index in the response data list.
     * The same instance is given to each CalendarAdaptor and is only cleared and refilled, never
     * replaced.
     */
    HashMap<String, Integer> map = new HashMap<String, Integer>();
    String selectedMonth = "";
    String selectedYear = "";
    TextView selectedEvent;
    TextView empty;
    SessionManager session;
    /**
     * Formats the header as the full month name followed by the four-digit year, using the default
     * locale.
     */
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.events_calendar_activity);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        headerBar(title);
        session = SessionManager.getInstance(this);
        initCalendar();
        initRecycler();


    }

    private void initRecycler() {
        selectedEvent = (TextView) findViewById(R.id.selectedEvent);
        empty = (TextView) findViewById(R.id.empty);
        getCalendarEventList = (RecyclerView) findViewById(R.id.getCalendarEventList);
        // A single-column grid, which lays the events out as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        getCalendarEventList.setLayoutManager(gridLayoutManager);

        selectedEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EventCalendarActivity.this, SelectCalendarEventType.class);
                // Request code 1 is matched in onActivityResult to apply the chosen type.
                startActivityForResult(intent, 1);
            }
        });
    }

    private void initCalendar() {
        _calendar = Calendar.getInstance(Locale.getDefault());
        // Calendar.MONTH is zero-based, so a value of 0 becomes month 1.
        month = _calendar.get(Calendar.MONTH) + 1;
        year = _calendar.get(Calendar.YEAR);

        prevMonth = (ImageView) this.findViewById(R.id.prevMonth);
        prevMonth.setOnClickListener(this);

        currentMonth = (TextView) this.findViewById(R.id.currentMonth);
        currentMonth.setText(monthFormat.format(_calendar.getTime()));

        nextMonth = (ImageView) this.findViewById(R.id.nextMonth);
        nextMonth.setOnClickListener(this);

        calendarView = (RecyclerView) this.findViewById(R.id.calendar);
        // Seven columns, one for each weekday.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        calendarView.setLayoutManager(gridLayoutManager);
        // The first adapter gets the still-empty map; the map is filled only when the fetch below
        // returns and ReloadCalendar redraws the grid.
        adapter = new CalendarAdaptor(this, month, year, map);
        calendarView.setAdapter(adapter);
        // "" as the third argument requests the month's events with no type filter.
        new GetCalendarEventList().execute(String.valueOf(month), String.valueOf(year), "");
    }

    private void setGridCellAdapterToDate(int month, int year) {
        // The new adapter is attached at once by ReloadCalendar while the map still holds the
        // previous month's entries. Those entries are replaced when the fetch at the end of this
        // method returns.
        adapter = new CalendarAdaptor(this, month, year, map);
        new ReloadCalendar().execute();
        selectedMonth = String.valueOf(month);
        selectedYear = String.valueOf(year);

        // first day of the month, so a shorter month does not roll over into the next one
        _calendar.set(year, month - 1, 1);
        // Clearing the label matches the fetch below, which passes "" and so drops any type filter
        // on a month change.
        if(selectedEvent!=null){
            selectedEvent.setText("");
        }
        currentMonth.setText(monthFormat.format(_calendar.getTime()));

        new GetCalendarEventList().execute(String.valueOf(month), String.valueOf(year), "");
    }

    @Override
    public void onClick(View v) {
        if (v == prevMonth) {
            // Wraps backward across a year; for example, month 1 of year Y becomes month 12 of
            // year Y-1.
            if (month <= 1) {
                month = 12;
                year--;
            } else {
                month--;
            }
            setGridCellAdapterToDate(month, year);
        }
        if (v == nextMonth) {
            // month is at most 12 here, so this catches December, which becomes month 1 of the
            // next year.
            if (month > 11) {
                month = 1;
                year++;
            } else {
                month++;
            }
            setGridCellAdapterToDate(month, year);
        }
    }

    @Override
    public void onItemClick(String listId) {

        // An empty id opens nothing.
        if (!listId.equals("")) {
            Intent intent = new Intent(this, EventDetail.class);
            intent.putExtra("listId", listId);
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Shows the chosen type's title and reloads the same month filtered by its
                // "listId". The grid adapter is not rebuilt; ReloadCalendar reattaches the current
                // one after the fetch.
                selectedEvent.setText(data.getStringExtra("title"));
                new GetCalendarEventList().execute(String.valueOf(month), String.valueOf(year), data.getStringExtra("listId"));

            }
        }
    }

    private class GetCalendarEventList extends AsyncTask<String, String, String> {
        /**
         * A field of this task instance, so each fetch creates and dismisses its own dialog.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createProgressDialog(EventCalendarActivity.this);
                progressDialog.show();
            } else {
                progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String data = null;
            try {
                data = OnCallOkHttpAPI.getCalendarEventListAPI(EventCalendarActivity.this, args[0], args[1], args[2]);
            } catch (Exception e) {
                // The message becomes the data. It is not a valid model, so the catch in
                // onPostExecute toasts it as text.
                data = e.getMessage();

            }
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            progressDialog.dismiss();
            if (data != null) {
                // Cleared before parsing. If parsing then fails, no ReloadCalendar runs, and the
                // grid keeps its last drawn state until the next reload.
                map.clear();
                try {
                    getCalendarEventList.setVisibility(View.VISIBLE);

                    CalendarEventModelHome calendarEventModelHome = new Gson().fromJson(data, CalendarEventModelHome.class);
                    if (calendarEventModelHome.getSuccess()) {
                        // The event rows come from getList(), while the grid markers come from
                        // getData(), a separate list of day strings.
                        Calendar_Event_Adaptor calendarEventAdaptor = new Calendar_Event_Adaptor(calendarEventModelHome.getList(), EventCalendarActivity.this);
                        getCalendarEventList.setAdapter(calendarEventAdaptor);
                        calendarEventAdaptor.setClickListener(EventCalendarActivity.this);
                        String day="";
                        for (int i = 0; i < calendarEventModelHome.getData().size(); i++) {
                            day = calendarEventModelHome.getData().get(i);
                            // Strips one leading zero, for example "05" becomes "5". Keys are then
                            // unpadded day numbers, and the value i is the entry's index.
                            if (day.startsWith("0")) {
                                day = day.substring(1);
                            }
                            // A repeated day overwrites its earlier entry, so the key keeps the
                            // last index seen.
                            map.put(day, i);
                        }
                        empty.setVisibility(View.GONE);
                        // Runs after the map is filled, so the grid redraws with this month's
                        // days.
                        new ReloadCalendar().execute();
                    } else {
                        // On an unsuccessful response, the list is hidden and the server's message
                        // shown; the grid still reloads, with the map now empty.
                        getCalendarEventList.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                        empty.setText(calendarEventModelHome.getMessage());
                        new ReloadCalendar().execute();
                    }
                } catch (Exception e) {
                    Toast.makeText(EventCalendarActivity.this, data, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

     /**
      * Does no background work. Its onPostExecute runs later on the main thread and reattaches
      * whichever adapter the field holds at that moment.
      */
     private class ReloadCalendar extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... args) {
            return null;
        }

        @Override
        protected void onPostExecute(String data) {
                    // Setting the field's adapter again is what makes a new month's adapter take
                    // effect. notifyDataSetChanged then rebinds the cells against the current map.
                    calendarView.setAdapter(adapter);
                    calendarView.invalidate();
                    adapter.notifyDataSetChanged();
        }
    }


    //get toolbar id and set data
    private void headerBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // add back arrow to toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
