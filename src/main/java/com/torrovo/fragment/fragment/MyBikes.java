/*
 * Lists the signed-in user's bikes in one column, with an always-visible button to add a bike.
 * init passes the user id from SessionManager to a MyBikeAPI task, whose result Gson maps to
 * MyBikeModelHome, and then either an adaptor or the server's message is shown. A tap on a bike
 * opens its details under request code 2, and the add screen uses code 1. onActivityResult reloads
 * after the add screen returns RESULT_OK, or after the details screen returns RESULT_OK with
 * "updateBikeList" equal to "1".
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.Uniclub.AddNewBike;
import com.torrovo.Uniclub.R;
import com.torrovo.fragment.adaptor.MyBike_Adaptor;
import com.torrovo.fragment.fragment.my_bike.MyBikeDetails;
import com.torrovo.fragment.model.my_bike.MyBikeModelHome;
import com.torrovo.help.CustomProgressDialog;
import com.torrovo.help.SessionManager;

public class MyBikes extends Fragment implements MyBike_Adaptor.ItemClickListener {
    TextView empty;
    ImageView addNew;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_bikes, container, false);
        init(view);
        return view;
    }

    RecyclerView getEventList;

    private void init(View v) {

        addNew = v.findViewById(R.id.addNew);
        addNew.setVisibility(View.VISIBLE);
        empty = v.findViewById(R.id.empty);
        getEventList = v.findViewById(R.id.getEventList);
        getEventList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // The user id is the task's only parameter; doInBackground reads it as strings[0].
        new MyBikeAPI().execute(SessionManager.getInstance(getActivity()).getUserId());
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Request code 1 marks the add screen in onActivityResult.
                    startActivityForResult(new Intent(getActivity(), AddNewBike.class), 1);
            }
        });

    }


    @Override
    public void onItemClick(String vehicleId, String title) {
        // Items with an empty vehicle id do nothing on tap.
        if (!vehicleId.equals("")) {
            // The vehicle id goes out as "registrationNo", and request code 2 lets
            // onActivityResult tell the details screen apart from the add screen.
            Intent intent = new Intent(getActivity(), MyBikeDetails.class);
            intent.putExtra("registrationNo", vehicleId);
            intent.putExtra("title", title);
            intent.putExtra("hide", "no");
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Silences the lint check for an inner AsyncTask, which holds a reference to the enclosing
     * fragment.
     */
    @SuppressLint("StaticFieldLeak")
    private class MyBikeAPI extends AsyncTask<String, String, String> {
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
                // An exception's message replaces the body, so the text can reach onPostExecute
                // even when the call failed.
                result = OnCallOkHttpAPI.getMyBikeList(strings[0]);
            } catch (Exception e) {
                result = e.getMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            try {
                // A null result skips all view updates; the dialog has already been dismissed
                // above.
                if (s != null) {
                    Gson gson = new Gson();
                    // There is no JSONObject pre-check here, so text that is not JSON fails inside
                    // Gson and goes to the catch.
                    MyBikeModelHome myBikeModelHome = gson.fromJson(s, MyBikeModelHome.class);
                    if (myBikeModelHome.getSuccess()) {
                        MyBike_Adaptor myBikeAdaptor = new MyBike_Adaptor(
                                myBikeModelHome.getData(),
                                getActivity());
                        getEventList.setAdapter(myBikeAdaptor);
                        myBikeAdaptor.setClickListener(MyBikes.this);
                        // Both the list and the empty view are set each time, so a reload after an
                        // earlier failure shows the list again.
                        getEventList.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    } else {
                        // When the server reports no success, the list is hidden and the server's
                        // message is shown in its place.
                        getEventList.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                        empty.setText(myBikeModelHome.getMessage());
                    }
                }
            } catch (Exception e) {
                // Not a response, such as the text of a failed call: shown as it is.
                Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two checks are separate, and a request code matches at most one of them.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                new MyBikeAPI().execute(SessionManager.getInstance(getActivity()).getUserId());
            }
        }
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK from the details screen reloads only when it returns
                // "updateBikeList" as "1"; any other value leaves the list as it is.
                String updateBikeList = data.getStringExtra("updateBikeList");
                if (updateBikeList.equals("1"))
                    new MyBikeAPI().execute(SessionManager.getInstance(getActivity()).getUserId());
            }
        }
    }
}
