/*
 * Shows a month calendar grid fed by the days the server returns, plus a list of that month's
 * events that can be narrowed to one chosen type. initCalendar sets the current month and year and
 * starts GetCalendarEventList. Its response fills both the event list and the shared day map that
 * every CalendarAdaptor here receives. The previous and next buttons step month and year, and
 * setGridCellAdapterToDate then builds a new grid adapter and requests the month again without a
 * filter. A type picked in SelectCalendarEventType returns through onActivityResult and
 * re-requests the shown month filtered by the returned listId.
 */
package com.torrovo.fragment.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.Uniclub.R;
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

public class DeleteEventCalendar extends Fragment implements Calendar_Event_Adaptor.ItemClickListener, View.OnClickListener {
    private ImageView prevMonth, nextMonth;
    private TextView currentMonth;
    private RecyclerView calendarView;

    /**
     * Keys are day-of-month strings without a leading zero, and values are that day's index in the
     * response's data list. The same map object is handed to every CalendarAdaptor built here, and
     * it is cleared and refilled on each list response.
     */
    HashMap<String, Integer> map = new HashMap<>();
    private Calendar _calendar;
    /**
     * month is 1-based, 1 for January through 12 for December, unlike Calendar.MONTH. year is the
     * full year.
     */
    private int month, year;
    String selectedMonth = "", selectedYear = "";
    /**
     * Fixed English locale, so the header shows English month names whatever the device locale.
     */
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
    private CalendarAdaptor adapter;
    RecyclerView getCalendarEventList;
    TextView selectedEvent, empty;
    SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        session = SessionManager.getInstance(getActivity());
        View rootView = inflater.inflate(R.layout.delete_events_calendar, container, false);
        initCalendar(rootView);
        // initCalendar must run first. It sets month and year and finds calendarView, which are used
        // here.
        adapter = new CalendarAdaptor(getActivity(), month, year, map);
        calendarView.setAdapter(adapter);
        // The list request from initCalendar delivers its result on the main thread only after
        // onCreateView returns. So the views found in initRecycler are set by the time they are
        // filled.
        initRecycler(rootView);
        return rootView;
    }

    private void initRecycler(View view) {
        selectedEvent=view.findViewById(R.id.selectedEvent);
        empty=view.findViewById(R.id.empty);
        getCalendarEventList=view.findViewById(R.id.getCalendarEventList);
        // One column, so the events form a single vertical list.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(), 1);
        getCalendarEventList.setLayoutManager(gridLayoutManager);
        selectedEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the code onActivityResult checks for the chosen event type.
                startActivityForResult(new Intent(getActivity(), SelectCalendarEventType.class), 1);
            }
        });
    }

    private void initCalendar(View rootView) {
        _calendar = Calendar.getInstance(Locale.getDefault());
        // Calendar.MONTH is 0-based, so adding 1 turns, for example, 2 (March) into 3, matching
        // the 1-based month used everywhere else here.
        month = _calendar.get(Calendar.MONTH) + 1;
        year = _calendar.get(Calendar.YEAR);

        prevMonth = rootView.findViewById(R.id.prevMonth);
        prevMonth.setOnClickListener(this);

        currentMonth = rootView.findViewById(R.id.currentMonth);
        currentMonth.setText(monthFormat.format(_calendar.getTime()));

        nextMonth = rootView.findViewById(R.id.nextMonth);
        nextMonth.setOnClickListener(this);

        calendarView = rootView.findViewById(R.id.calendar);
        // Seven columns, one per weekday.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(), 7);
        calendarView.setLayoutManager(gridLayoutManager);

        // The third argument is the listId filter. An empty string requests every event of the
        // month.
        new GetCalendarEventList().execute(String.valueOf(month), String.valueOf(year), "");
    }

    private void setGridCellAdapterToDate(int month, int year) {
        // Replaced here but attached only when ReloadCalendar posts. The list response then
        // triggers a second reload once the map holds the new month's days.
        adapter = new CalendarAdaptor(getActivity(), month, year, map);
        new ReloadCalendar().execute();
        selectedMonth = String.valueOf(month);
        selectedYear = String.valueOf(year);
        // Calendar takes a 0-based month, so for example 3 (March) is set as 2. The day is the
        // first, so a shorter month does not roll over into the next one.
        _calendar.set(year, month - 1, 1);
        if (selectedEvent != null) {
            // The new month is requested without a type filter, so the label of the previous
            // filter is cleared to match.
            selectedEvent.setText("");
        }
        currentMonth.setText(monthFormat.format(_calendar.getTime()));
        new GetCalendarEventList().execute(String.valueOf(month), String.valueOf(year),"");
    }

    @Override
    public void onClick(View v) {
        // Worked example: from month 1 of year Y, previous gives month 12 of year Y-1. Any other
        // month just goes down by one.
        if (v == prevMonth) {
            if (month <= 1) {
                month = 12;
                year--;
            } else {
                month--;
            }
            setGridCellAdapterToDate(month, year);
        }
        if (v == nextMonth) {
            // month > 11 holds only for 12, so next from December gives month 1 of the following
            // year.
            if (month > 11) {
                month = 1;
                year++;
            } else {
                month++;
            }
            setGridCellAdapterToDate(month, year);
        }
    }

    private class GetCalendarEventList extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            if(progressDialog == null){
                progressDialog= CustomProgressDialog.createProgressDialog(getActivity());
                progressDialog.show();
            }
            else
                progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String resultString="";
            try {
                // Arguments are month, year and listId, in the order every execute call passes
                // them.
                resultString= OnCallOkHttpAPI.getCalendarEventListAPI(getActivity(), arg0[0], arg0[1], arg0[2]);
            }
            catch (Exception ex)
            { resultString = ex.getMessage(); }
            return resultString;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if(result!=null)
            {
                // Cleared before parsing, so even an unsuccessful or unparsable response leaves
                // none of the previous month's days in the map.
                map.clear();
                try
                {
                    getCalendarEventList.setVisibility(View.VISIBLE);
                    CalendarEventModelHome calendarEventModelHome = new Gson().fromJson(result, CalendarEventModelHome.class);

                    if(calendarEventModelHome.getSuccess())
                    {
                        Calendar_Event_Adaptor calendar_event_adaptor=new Calendar_Event_Adaptor(calendarEventModelHome.getList(), getActivity());
                        getCalendarEventList.setAdapter(calendar_event_adaptor);
                        calendar_event_adaptor.setClickListener(DeleteEventCalendar.this);
                        for(int i = 0;i<calendarEventModelHome.getData().size();i++)
                        {
                            // Leading zero stripped so keys are plain day numbers, for example
                            // "05" becomes "5". If a day occurs twice, the later index replaces
                            // the earlier one.
                            String day = calendarEventModelHome.getData().get(i);
                            if(day.startsWith("0"))
                                day = day.substring(1);
                            map.put(day, i);
                        }
                        empty.setVisibility(View.GONE);
                        // Reloaded only after the map is filled, so the grid is notified with this
                        // month's days in place.
                        new ReloadCalendar().execute();
                    }
                    else
                    {
                        // Unsuccessful response: the list is hidden, the server's message is shown
                        // in empty, and the grid is reloaded with the now empty map.
                        getCalendarEventList.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                        empty.setText(calendarEventModelHome.getMessage());
                        new ReloadCalendar().execute();
                    }
                }
                catch(Exception e)
                {
                    // A parse failure, such as a non-JSON exception message, shows the raw result
                    // as a toast. The grid is not reloaded on this path.
                    Toast.makeText(getActivity(),result,Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Does no background work. Its onPostExecute runs later on the main thread, re-attaches
     * whatever adapter is current then, and notifies it so the grid redraws from the current map.
     */
    private class ReloadCalendar extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... strings) {
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            calendarView.setAdapter(adapter);
            calendarView.invalidate();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(String id) {
        // An empty id means the tapped item has nothing to open. Otherwise EventDetail gets the id
        // as the "listId" extra.
        if(!id.equals(""))
        {
            Intent intent=new Intent(getActivity(), EventDetail.class);
            intent.putExtra("listId", id);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==1)
        {
            if(resultCode==Activity.RESULT_OK)
            {
                // With RESULT_OK, data must carry "title" and "listId". The title labels the
                // filter, and the listId narrows the request for the month currently shown.
                selectedEvent.setText(data.getStringExtra("title"));
                new GetCalendarEventList().execute(String.valueOf(month), String.valueOf(year),data.getStringExtra("listId"));
            }
        }
    }
}
