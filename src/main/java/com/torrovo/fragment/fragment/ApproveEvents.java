/*
 * Fragment that lists events awaiting approval. When the view is created it starts a background
 * request, parses the JSON reply with Gson, and either shows the events through Event_Adaptor or
 * puts the server's message in the empty view. Tapping an event opens ApproveEventDetail with its
 * list id under request code 1. A RESULT_OK reply for that code runs the request again, so the
 * list reloads. A reply that cannot be read as the expected model is shown as a toast.
 */
package com.torrovo.fragment.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.Uniclub.ApproveEventDetail;
import com.torrovo.Uniclub.R;
import com.torrovo.fragment.adaptor.Event_Adaptor;
import com.torrovo.fragment.model.event.EventModelHome;
import com.torrovo.help.CustomProgressDialog;

public class ApproveEvents extends Fragment implements Event_Adaptor.ItemClickListener {
    TextView empty;
    RecyclerView getEventList;
    /**
     * Holds the raw text of the latest non-null reply. It is set before parsing, so it can also be
     * error text.
     */
    String resultString;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_events, container, false);
        init(view);
        return view;
    }

    private void init(View v) {
        empty = v.findViewById(R.id.empty);
        getEventList = v.findViewById(R.id.getEventList);
        // A span count of 1 gives a single-column list.
        getEventList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        new ApproveEventsAPI().execute();
    }

    @Override
    public void onItemClick(String listId) {
        Intent intent = new Intent(getActivity(), ApproveEventDetail.class);
        intent.putExtra("listId", listId);
        // Request code 1 is the value onActivityResult checks before reloading.
        startActivityForResult(intent, 1);
    }


    /**
     * The non-static inner class keeps a reference to the fragment so onPostExecute can update its
     * views.
     */
    @SuppressLint("StaticFieldLeak")
    private class ApproveEventsAPI extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Each run creates a new task object, so each run has its own dialog. The dialog is
            // dismissed in onPostExecute.
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createProgressDialog(getActivity());
                progressDialog.show();
            } else {
                progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... message) {
            String eventListApi;
            try {
                eventListApi = OnCallOkHttpAPI.approveEventsAPI(getActivity());
            } catch (Exception e) {
                // A failure returns the exception message as if it were a reply. If that message
                // is null, onPostExecute only closes the dialog.
                eventListApi = e.getMessage();
            }
            return eventListApi;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result != null) {
                resultString = result;
                // A successful load builds a new adapter that replaces the previous one. The click
                // listener is attached to the new adapter.
                try {
                    EventModelHome eventModelHome = new Gson().fromJson(result, EventModelHome.class);
                    if (eventModelHome.getSuccess()) {
                        empty.setVisibility(View.GONE);
                        getEventList.setVisibility(View.VISIBLE);
                        Event_Adaptor event_adaptor = new Event_Adaptor(eventModelHome.getData(), getActivity());
                        getEventList.setAdapter(event_adaptor);
                        event_adaptor.setClickListener(ApproveEvents.this);
                    } else {
                        getEventList.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                        empty.setText(eventModelHome.getMessage());
                    }
                } catch (Exception e) {
                    // Catches Gson parse errors and also failures reading the parsed model. Gson
                    // returns null for an empty reply, so getSuccess then throws.
                    Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                }
            }
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other code or result, such as a cancelled detail screen, leaves the list unchanged.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                new ApproveEventsAPI().execute();
            }
        }

    }

}
