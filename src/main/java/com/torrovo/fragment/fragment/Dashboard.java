/*
 * Shows a three-column grid of dashboard tiles loaded from the server and opens a screen for
 * whichever tile is tapped. onCreateView inflates the layout, and init wires up the grid and
 * starts GetDashboardList. That task fetches the response off the main thread, then parses it on
 * the main thread with Gson into DashboardHome. On success it sets the heading and attaches a
 * Dashboard_Adaptor with this fragment as the click listener, so taps come back through
 * onItemClick. onItemClick maps the tile's key to an activity and forwards the tile's title.
 */
package com.torrovo.fragment.fragment;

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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.Uniclub.Directory_Activity;
import com.torrovo.Uniclub.EventCalendarActivity;
import com.torrovo.Uniclub.R;
import com.torrovo.Uniclub.SOS_Activity;
import com.torrovo.Uniclub.dashboard.EventActivity;
import com.torrovo.Uniclub.dashboard.MyBikesActivity;
import com.torrovo.Uniclub.dashboard.ProfileAndSettingActivity;
import com.torrovo.fragment.adaptor.Dashboard_Adaptor;
import com.torrovo.fragment.model.dashboard.DashboardHome;
import com.torrovo.help.CustomProgressDialog;

public class Dashboard extends Fragment implements Dashboard_Adaptor.ItemClickListener{
    TextView textAfterLogo;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dashboard, container, false);
        init(v);
        return v;
    }

    private void init(View view) {
        textAfterLogo=view.findViewById(R.id.textAfterLogo);
        recyclerView=view.findViewById(R.id.getDashboardList);
        // Three tiles per row. The adapter is attached only after a successful response, so the
        // grid stays empty until then, and stays empty if the request fails.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Each call builds a new task because an AsyncTask instance can execute only once.
        new GetDashboardList().execute();
    }

    private class GetDashboardList extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            if(progressDialog == null){
                // Shown before the request starts and dismissed first thing in onPostExecute,
                // whatever the outcome.
                progressDialog=CustomProgressDialog.createProgressDialog(getActivity());
                progressDialog.show();
            }
            else
                progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // A failed call returns the exception's message in place of a response. If the
            // exception has no message, the result is null and onPostExecute only dismisses the
            // dialog.
            String resultString="";
            try {
                resultString= OnCallOkHttpAPI.getDashboardAPI(getActivity());
            }
            catch (Exception ex)
            { resultString = ex.getMessage(); }
            return resultString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if(result!=null)
            {
                try
                {
                    // Any exception while parsing or binding is caught below and the raw result is
                    // shown as a toast. This includes a non-JSON result such as an exception
                    // message.
                    DashboardHome dashboardHome = new Gson().fromJson(result, DashboardHome.class);

                    // When success is false, neither the heading nor the grid is touched.
                    if(dashboardHome.getSuccess())
                    {
                        textAfterLogo.setText(dashboardHome.getHeading());
                        Dashboard_Adaptor dashboard_adaptor=new Dashboard_Adaptor(dashboardHome.getData(), getActivity());
                        recyclerView.setAdapter(dashboard_adaptor);
                        dashboard_adaptor.setClickListener(Dashboard.this);
                    }
                }
                catch(Exception e)
                {
                    Toast.makeText(getActivity(),result,Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onItemClick(String keyValue, String titleValue) {
        // keyValue must not be null, because a switch on a null String throws
        // NullPointerException. A key matching no case, for example "news", falls to default and
        // nothing opens.
        switch (keyValue)
        {
            case "profile":
            {
                // Each case builds an explicit Intent for one activity and forwards titleValue
                // under the "title" extra.
                Intent profileIntent=new Intent(getActivity(), ProfileAndSettingActivity.class);
                profileIntent.putExtra("title", titleValue);
                startActivity(profileIntent);
                break;
            }
            case "myvehicle":
            {
                Intent myvehicle=new Intent(getActivity(), MyBikesActivity.class);
                myvehicle.putExtra("title", titleValue);
                startActivity(myvehicle);
                break;
            }
            case "calendar":
            {
                Intent calendar=new Intent(getActivity(), EventCalendarActivity.class);
                calendar.putExtra("title", titleValue);
                startActivity(calendar);
                break;
            }
            case "helpline":
            {
                Intent helpline=new Intent(getActivity(), SOS_Activity.class);
                helpline.putExtra("title", titleValue);
                startActivity(helpline);
                break;
            }
            case "directory":
            {
                Intent directory=new Intent(getActivity(), Directory_Activity.class);
                directory.putExtra("title", titleValue);
                startActivity(directory);
                break;
            }
            case "event":
            {
                Intent event=new Intent(getActivity(), EventActivity.class);
                event.putExtra("title", titleValue);
                startActivity(event);
                break;
            }
            default: break;
        }
    }
}
