/*
 * Shows a three-column grid of event gallery entries and opens a detail screen for the entry the
 * user taps. Building the view starts a background task that fetches the gallery text through
 * OnCallOkHttpAPI while a progress dialog is shown. On the main thread, the response is parsed
 * with Gson into EventGalleryModelHome. On success, an adapter is built from its data and the
 * fragment is set as that adapter's click listener. A tap then reaches onItemClick, which passes
 * the key and title to EventGalleryDetail.
 */
package com.torrovo.fragment.fragment.event;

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
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.Uniclub.R;
import com.torrovo.fragment.adaptor.EventGallery_Adaptor;
import com.torrovo.fragment.fragment.event.activity.EventGalleryDetail;
import com.torrovo.fragment.model.event.EventGalleryModelHome;
import com.torrovo.help.CustomProgressDialog;

public class EventGallery extends Fragment implements EventGallery_Adaptor.ItemClickListener {
    RecyclerView getEventList;

    public static EventGallery newInstance() {
        return new EventGallery();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.new_events, container, false);
        init(v);
        return v;
    }

    private void init(View view) {
        getEventList = (RecyclerView) view.findViewById(R.id.getEventList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        getEventList.setLayoutManager(gridLayoutManager);
        // Loading starts as soon as the view is built, and the grid stays empty until
        // onPostExecute sets an adapter.
        new GetEventGalleryList().execute();
    }

    @Override
    public void onItemClick(String keyValue, String titleValue, String image) {
        // A null or empty key opens nothing, so entries without a key do not respond to taps.
        if(keyValue!=null && !keyValue.equals("")) {
            Intent intent = new Intent(getActivity(), EventGalleryDetail.class);
            intent.putExtra("listId", keyValue);
            intent.putExtra("titleValue", titleValue);
            startActivity(intent);
        }
    }

    /**
     * An AsyncTask can run only once, so each load creates a new task and progressDialog is still
     * null when onPreExecute first runs.
     */
    private class GetEventGalleryList extends AsyncTask<String, String, String> {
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
                s = OnCallOkHttpAPI.eventGalleryAPI();
            } catch (Exception e) {
                s = e.getMessage();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the null check, so it closes whether or not there is
            // a result.
            progressDialog.dismiss();
            if (result != null) {
                try {
                    Gson gson = new Gson();
                    EventGalleryModelHome eventGalleryModelHome = gson.fromJson(result, EventGalleryModelHome.class);
                    // When success is false, no adapter is set and nothing is shown to the user.
                    if(eventGalleryModelHome.getSuccess()) {
                        EventGallery_Adaptor eventGalleryAdaptor = new EventGallery_Adaptor(eventGalleryModelHome.getData(), getActivity());
                        getEventList.setAdapter(eventGalleryAdaptor);
                        eventGalleryAdaptor.setClickListener(EventGallery.this);
                    }
                } catch (Exception e) {
                    // Any failure in parsing or reading the model, including a null model from
                    // empty text, shows the raw result text as a toast.
                    Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
