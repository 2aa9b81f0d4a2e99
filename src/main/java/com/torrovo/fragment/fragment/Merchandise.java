/*
 * Shows a searchable single-column list of merchandise fetched from the server, with an add button
 * for permitted users. When the view is built, init clears the stored notification count, wires
 * the list, starts a background GetMerchandiseList fetch, and sets the add button's visibility and
 * a search watcher. The fetch's result builds a Merchandise_Adaptor and registers this fragment as
 * its click listener, so a tap reaches onItemClick and opens a detail screen. Both the add screen
 * and the detail screen use request code 1, and a RESULT_OK from either reloads the list.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.Uniclub.AddMerchandies;
import com.torrovo.Uniclub.CommonDetailPageWithoutAPT;
import com.torrovo.Uniclub.R;
import com.torrovo.fragment.adaptor.Merchandise_Adaptor;
import com.torrovo.fragment.model.notification.NotificationModelHome;
import com.torrovo.help.CustomProgressDialog;
import com.torrovo.help.SessionManager;

import org.json.JSONObject;

public class Merchandise extends Fragment implements Merchandise_Adaptor.ItemClickListener {
    /**
     * Stays null until the first successful fetch, so the search watcher checks it and ignores
     * typing that happens before data arrives.
     */
    private Merchandise_Adaptor merchandiseAdaptor;
    /**
     * Holds the raw text of the last non-null response.
     */
    String resultString;

    /**
     * Shows a message in place of the list when the fetch fails or the server reports no success.
     */
    TextView empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.merchandize, container, false);
        init(view);
        return view;
    }

    RecyclerView getEventList;

    private void init(View v) {
        // Resets the count stored in SessionManager to zero every time this view is built.
        SessionManager.getInstance(getActivity()).setNotificationCount(0);
        empty = v.findViewById(R.id.empty);
        getEventList = v.findViewById(R.id.getEventList);
        // A GridLayoutManager with a span count of 1 lays the items out as one column.
        getEventList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // The fetch runs off the main thread and finishes after init returns, which is why the
        // adaptor can still be null when the watcher below fires.
        new GetMerchandiseList().execute();

        ImageView addNewEvent = v.findViewById(R.id.addNewEvent);
        // Only the exact string "yes" shows the add button; any other value hides it.
        if (SessionManager.getInstance(getActivity()).getCanAddMerchandise().equals("yes")) {
            addNewEvent.setVisibility(View.VISIBLE);
        } else {
            addNewEvent.setVisibility(View.GONE);
        }
        addNewEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares request code 1 with the detail screen, so onActivityResult reloads after
                // either one returns RESULT_OK.
                startActivityForResult(new Intent(getActivity(), AddMerchandies.class), 1);
            }
        });

        EditText searchDirectory = v.findViewById(R.id.searchDirectory);
        searchDirectory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit passes the whole current text to the adaptor, which does the matching
                // itself.
                if (merchandiseAdaptor != null)
                    merchandiseAdaptor.filter(s.toString());
                // filter your list from your input
            }
        });
    }

    @Override
    public void onItemClick(String title, String description, String image, String date, String category, String subCategory) {
        // All six item fields travel as extras, so the detail screen gets what it shows from the
        // intent.
        Intent intent = new Intent(getActivity(), CommonDetailPageWithoutAPT.class);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("date", date);
        intent.putExtra("image", image);
        intent.putExtra("category", category);
        intent.putExtra("subCategory", subCategory);
        startActivityForResult(intent, 1);
    }

    /**
     * onPreExecute shows a progress dialog on the main thread, doInBackground calls the API, and
     * onPostExecute parses the reply back on the main thread.
     */
    private class GetMerchandiseList extends AsyncTask<String, String, String> {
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
        protected String doInBackground(String... strings) {
            String result;
            try {
                // Any exception becomes its message, so onPostExecute receives either the response
                // body or error text.
                result = OnCallOkHttpAPI.getMerchandiseAPI(getActivity());
            } catch (Exception e) {
                result = e.getMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // A null result, such as an exception with no message, leaves the list and the empty
            // view as they were.
            if (s != null) {
                resultString = s;
                try {
                    // The reply is parsed twice: first as a JSONObject to read "success", then by
                    // Gson into the model; non-JSON text such as an error message throws here and
                    // ends in the catch.
                    final JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("success")) {
                        Gson gson = new Gson();
                        NotificationModelHome notificationModelHome = gson.fromJson(s, NotificationModelHome.class);
                        if (notificationModelHome.getSuccess()) {
                            empty.setVisibility(View.GONE);
                            // A new adaptor is built on every fetch and replaces the one the
                            // search watcher filters.
                            merchandiseAdaptor = new Merchandise_Adaptor(
                                    notificationModelHome.getData(),
                                    getActivity());
                            getEventList.setAdapter(merchandiseAdaptor);
                            merchandiseAdaptor.setClickListener(Merchandise.this);
                        } else {
                            empty.setVisibility(View.VISIBLE);
                            empty.setText(notificationModelHome.getMessage());
                        }
                        empty.setVisibility(View.GONE);
                    } else {
                        // When "success" is false, the string in the "data" field becomes the
                        // message shown.
                        empty.setVisibility(View.VISIBLE);
                        empty.setText(jsonObject.getString("data"));
                    }
                } catch (Exception ex) {
                    // Any parse or missing-field error shows the fixed text "No record".
                    empty.setVisibility(View.VISIBLE);
                    empty.setText("No record");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK triggers a reload; other codes and results are
        // ignored.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                new GetMerchandiseList().execute();
            }
        }
    }
}
