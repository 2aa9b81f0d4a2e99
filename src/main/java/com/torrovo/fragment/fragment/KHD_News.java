/*
 * Loads a news list from the server into a single-column list with text search and opens a detail
 * screen for a tapped item. init resets the session's notification count, shows the add button
 * only when the session's getCanAddKhdNews flag is "yes", and starts GetKHDNewsList. That task
 * parses the reply with Gson alone into NotificationModelHome and binds the items through a
 * Merchandise_Adaptor, with this fragment handling taps in onItemClick. Request code 1 is shared
 * by the add screen and the detail screen, and a RESULT_OK from either starts a fresh load.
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
import com.torrovo.Uniclub.AddKHD_News;
import com.torrovo.Uniclub.CommonDetailPageWithoutAPT;
import com.torrovo.Uniclub.R;
import com.torrovo.fragment.adaptor.Merchandise_Adaptor;
import com.torrovo.fragment.model.notification.NotificationModelHome;
import com.torrovo.help.CustomProgressDialog;
import com.torrovo.help.SessionManager;

public class KHD_News extends Fragment implements Merchandise_Adaptor.ItemClickListener{
    RecyclerView getEventList;
    String resultString;
    private Merchandise_Adaptor newsAdaptor;
    TextView empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.merchandize, container, false);
        init(view);
        return view;
    }

    private void init(View v) {
        // Resets the session's notification count to zero each time the view is built, before any
        // news has loaded.
        SessionManager.getInstance(getActivity()).setNotificationCount(0);
        empty=v.findViewById(R.id.empty);
        getEventList = v.findViewById(R.id.getEventList);
        getEventList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // The request starts before the add button and search field are wired, but its result
        // arrives on the main thread only after init returns.
        new GetKHDNewsList().execute();
        
        ImageView addNewEvent=v.findViewById(R.id.addNewEvent);
        // The button shows only for the exact value "yes", and a null from the getter would throw
        // here.
        if(SessionManager.getInstance(getActivity()).getCanAddKhdNews().equals("yes"))
            addNewEvent.setVisibility(View.VISIBLE);
        else
            addNewEvent.setVisibility(View.GONE);
        addNewEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), AddKHD_News.class), 1);
            }
        });

        EditText searchDirectory=v.findViewById(R.id.searchDirectory);
        searchDirectory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // newsAdaptor stays null until a successful response, so search text typed earlier
                // is ignored. It is not reapplied when the list arrives.
                if(newsAdaptor!=null)
                    newsAdaptor.filter(s.toString());
            }
        });
    }

    private class GetKHDNewsList extends AsyncTask<String, String, String> {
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
            String result="";
            try {
                // If the call throws, its message becomes the result. A null message makes
                // onPostExecute skip everything after dismissing the dialog.
                result= OnCallOkHttpAPI.getKHD_NewsAPI(getActivity());
            }
            catch (Exception ex)
            { result = ex.getMessage(); }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Left or rotated while loading: the screen and its dialog are gone, and a new one loads
            // its own list.
            if (!isAdded())
                return;
            progressDialog.dismiss();
            if(result!=null)
            {
                resultString=result;
                try
                {
                    // Unlike the JSONObject pre-check in the other news screen, the success flag
                    // comes straight from the Gson model. Any non-JSON text therefore goes to the
                    // catch.
                    NotificationModelHome notificationModelHome = new Gson().fromJson(result, NotificationModelHome.class);
                    if(notificationModelHome.getSuccess())
                    {
                        empty.setVisibility(View.GONE);
                        newsAdaptor=new Merchandise_Adaptor(notificationModelHome.getData(), getActivity());
                        getEventList.setAdapter(newsAdaptor);
                        newsAdaptor.setClickListener(KHD_News.this);
                    }
                    else
                    {
                        // When success is false, the server's message replaces the list area text.
                        // Any adapter from an earlier load stays attached.
                        empty.setVisibility(View.VISIBLE);
                        empty.setText(notificationModelHome.getMessage());
                    }
                }
                catch(Exception e)
                {
                    // Shown for any exception during parsing or binding, for example when the
                    // result is an exception message rather than JSON.
                    empty.setVisibility(View.VISIBLE);
                    empty.setText("No record");
                }
            }
        }
    }

    @Override
    public void onItemClick(String title, String description, String image, String date, final String category, final String subCategory) {
        // Each item field is forwarded under an extra of the same name.
        Intent intent = new Intent(getActivity(), CommonDetailPageWithoutAPT.class);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("date", date);
        intent.putExtra("image", image);
        intent.putExtra("category", category);
        intent.putExtra("subCategory", subCategory);
        // Started with the same request code as the add screen, so RESULT_OK from the detail
        // screen also reloads the list.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==1)
        {
            if(resultCode==Activity.RESULT_OK)
            {
                // A fresh task is needed because an AsyncTask instance can execute only once.
                new GetKHDNewsList().execute();
            }
        }
    }

}
