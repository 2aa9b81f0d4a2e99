/*
 * Shows the notification list, clearing the stored notification count whenever the view is built,
 * and lets permitted users add a notification. GetNotificationList fetches in the background,
 * checks "success" with a JSONObject, maps the reply with Gson to NotificationModelHome, and
 * either binds a Notification_Adaptor or shows a message. onItemClick sends a tap to the event
 * detail screen or the notification detail screen, depending on its action name and ids. Every
 * screen it opens uses request code 1, and a RESULT_OK from any of them reloads the list.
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

import com.google.gson.Gson;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.Uniclub.AddNotification;
import com.torrovo.Uniclub.NotificationsDetail;
import com.torrovo.Uniclub.R;
import com.torrovo.fragment.adaptor.Notification_Adaptor;
import com.torrovo.fragment.fragment.event.activity.EventDetail;
import com.torrovo.fragment.model.notification.NotificationModelHome;
import com.torrovo.help.CustomProgressDialog;
import com.torrovo.help.SessionManager;

import org.json.JSONObject;

public class Notifications extends Fragment implements Notification_Adaptor.ItemClickListener {
    String resultString;

    TextView empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The new_events layout must contain the empty, getEventList and addNewEvent views that
        // init looks up.
        View view = inflater.inflate(R.layout.new_events, container, false);
        init(view);
        return view;
    }

    RecyclerView getEventList;

    private void init(View v) {
        // Clearing the count here counts the notifications as seen whenever this list is shown.
        SessionManager.getInstance(getActivity()).setNotificationCount(0);
        empty = v.findViewById(R.id.empty);
        getEventList = v.findViewById(R.id.getEventList);
        getEventList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        new GetNotificationList().execute();
        ImageView addNewEvent = v.findViewById(R.id.addNewEvent);
        // Only the exact string "yes" shows the add button.
        if (SessionManager.getInstance(getActivity()).getCanAddNotification().equals("yes")) {
            addNewEvent.setVisibility(View.VISIBLE);
        } else {
            addNewEvent.setVisibility(View.GONE);
        }
        addNewEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), AddNotification.class), 1);
            }
        });
    }

    @Override
    public void onItemClick(String actionId, String listId, String title, String actionName) {
        // For example, actionName "event" with actionId "12" opens EventDetail with "listId" set
        // to 12. With actionName "event" but an empty actionId, and listId "7", it falls through
        // to NotificationsDetail for 7. When both ids are empty, the tap does nothing.
        if (actionName.equals("event") && !actionId.equals("")) {
            Intent intent = new Intent(getActivity(), EventDetail.class);
            intent.putExtra("listId", actionId);
            // The event screen, the detail screen and the add screen all use code 1, so returning
            // from any of them with RESULT_OK refreshes the list.
            startActivityForResult(intent, 1);
        } else if (!listId.equals("")) {
            Intent intent = new Intent(getActivity(), NotificationsDetail.class);
            intent.putExtra("listId", listId);
            intent.putExtra("title", title);
            startActivityForResult(intent, 1);
        }
    }

    private class GetNotificationList extends AsyncTask<String, String, String> {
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
                // Any exception becomes its message, so the result is either the body or error
                // text.
                result = OnCallOkHttpAPI.getNotificationAPI(getActivity());
            } catch (Exception e) {
                result = e.getMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (s != null) {
                resultString = s;
                try {
                    // Error text that is not JSON throws here and is shown as "No record" by the
                    // catch.
                    final JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getBoolean("success")) {
                        Gson gson = new Gson();
                        NotificationModelHome notificationModelHome = gson.fromJson(s, NotificationModelHome.class);
                        if (notificationModelHome.getSuccess()) {
                            empty.setVisibility(View.GONE);
                            Notification_Adaptor notificationAdaptor = new Notification_Adaptor(
                                    notificationModelHome.getData(),
                                    getActivity());
                            getEventList.setAdapter(notificationAdaptor);
                            notificationAdaptor.setClickListener(Notifications.this);
                        } else {
                            empty.setVisibility(View.VISIBLE);
                            empty.setText(notificationModelHome.getMessage());
                        }
                        empty.setVisibility(View.GONE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                        // When "success" is false, the string in the "data" field is used as the
                        // message.
                        empty.setText(jsonObject.getString("data"));
                    }
                } catch (Exception ex) {
                    empty.setVisibility(View.VISIBLE);
                    empty.setText("No record");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 1 with RESULT_OK reloads the list.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                new GetNotificationList().execute();
            }
        }
    }
}
