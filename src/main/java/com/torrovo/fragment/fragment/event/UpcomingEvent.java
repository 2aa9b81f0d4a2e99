/*
 * Lists events for one request key in a single column and lets the user open an event or add a new
 * one. The key is stored in the arguments by newInstance and read back in onCreate. It is sent
 * with every load and forwarded to the detail screen. Each load runs UpcomingEventAPI, which
 * fetches in the background and then, on the main thread, either fills the list or shows the
 * server's message in the empty label. Returning from EventDetail (code 1) or AddNewEvent (code 2)
 * with RESULT_OK starts a fresh load with the same key.
 */
package com.torrovo.fragment.fragment.event;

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
import com.torrovo.Uniclub.AddNewEvent;
import com.torrovo.Uniclub.R;
import com.torrovo.fragment.adaptor.Event_Adaptor;
import com.torrovo.fragment.fragment.event.activity.EventDetail;
import com.torrovo.fragment.model.event.EventModelHome;
import com.torrovo.help.CustomProgressDialog;
import com.torrovo.help.SessionManager;

public class UpcomingEvent extends Fragment implements Event_Adaptor.ItemClickListener  {
    TextView empty;
    /**
     * Holds the request key. It is sent as the only argument of each load and passed to
     * EventDetail as the "req" extra.
     */
    String req = "";
    RecyclerView getEventList;
    String resultString;

    public static UpcomingEvent newInstance(String req) {
        UpcomingEvent fragmentFirst = new UpcomingEvent();
        Bundle args = new Bundle();
        args.putString("name", req);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by newInstance. Without them, getArguments gives nothing to read
        // from.
        req = getArguments().getString("name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_events, container, false);
        init(view);
        return view;
    }

    private void init(View v) {
        empty = (TextView) v.findViewById(R.id.empty);
        getEventList = (RecyclerView) v.findViewById(R.id.getEventList);
        // One column, so events appear as a vertical list rather than a grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        getEventList.setLayoutManager(gridLayoutManager);

        new UpcomingEventAPI().execute(req);

        ImageView addNewEvent = (ImageView) v.findViewById(R.id.addNewEvent);
        addNewEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 2 marks a return from AddNewEvent in onActivityResult.
                startActivityForResult(new Intent(getActivity(), AddNewEvent.class), 2);
            }
        });
        // The add button shows only when req equals this exact key and the session flag is the
        // string "yes". Every other case hides it, and req must be non-null for equals to be
        // called.
        if(req.equals("HOG98")) {
            if (SessionManager.getInstance(getActivity()).getCanAddEvent().equals("yes")) {
                addNewEvent.setVisibility(View.VISIBLE);
            } else {
                addNewEvent.setVisibility(View.GONE);
            }
        } else {
            addNewEvent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(String listId) {
        Intent intent = new Intent(getActivity(), EventDetail.class);
        intent.putExtra("listId", listId);
        intent.putExtra("req", req);
        // Request code 1 lets onActivityResult reload the list when the detail screen returns
        // RESULT_OK.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Both request codes reload with the same req. Any other result code leaves the current
        // list as it is.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                new UpcomingEventAPI().execute(req);
            }
        }
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                new UpcomingEventAPI().execute(req);
            }
        }
    }

    private class UpcomingEventAPI extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createProgressDialog(getActivity());
                progressDialog.show();
            } else {
                progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String s;
            try {
                // args[0] is the req value passed to execute.
                s = OnCallOkHttpAPI.upcomingEvent(getActivity(), args[0]);
            } catch (Exception e) {
                // The exception message is returned as the result and is shown as a toast if it
                // cannot be parsed as a model.
                s = e.getMessage();
            }
            return s;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result != null) {
                resultString = result;
                try {
                    Gson gson = new Gson();
                    EventModelHome eventModelHome = gson.fromJson(result, EventModelHome.class);
                    // On success, the empty label is hidden and a new adapter replaces any earlier
                    // one, so a reload redraws the whole list.
                    if (eventModelHome.getSuccess()) {
                        empty.setVisibility(View.GONE);
                        Event_Adaptor eventAdaptor = new Event_Adaptor(eventModelHome.getData(), getActivity());
                        getEventList.setAdapter(eventAdaptor);
                        eventAdaptor.setClickListener(UpcomingEvent.this);
                    } else {
                        // On failure, the server's message appears in the empty label, and any
                        // adapter set by an earlier load stays in place.
                        empty.setVisibility(View.VISIBLE);
                        empty.setText(eventModelHome.getMessage());
                    }
                } catch (Exception e) {
                    // The raw result text is shown when parsing fails or the model is null,
                    // because getSuccess then throws.
                    Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
