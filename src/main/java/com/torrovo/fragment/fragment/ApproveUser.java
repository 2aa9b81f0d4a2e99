/*
 * Fragment that lists users awaiting approval, with a search box that filters the list. A
 * background task fetches the list and Gson parses it into ApproveUserModelHome. On success a new
 * ApproveUser_Adaptor is installed, and the text watcher filters it on each edit. Tapping a user
 * opens SelectedUserDetail with the title and user id under request code 1. When that screen
 * returns RESULT_OK the list is fetched again and a new adapter replaces the old one. An
 * unsuccessful reply puts the server message in the empty view, and an unreadable reply is shown
 * as a long toast.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.Uniclub.R;
import com.torrovo.Uniclub.SelectedUserDetail;
import com.torrovo.fragment.adaptor.ApproveUser_Adaptor;
import com.torrovo.help.CustomProgressDialog;
import com.torrovo.model.approve_user.ApproveUserModelHome;

public class ApproveUser extends Fragment implements ApproveUser_Adaptor.ItemClickListener {
    TextView empty;
    EditText searchDirectory;
    String resultString;
    /**
     * Set only by a successful reply and replaced on each later success. The text watcher always
     * reads whichever instance is current.
     */
    private ApproveUser_Adaptor approveUserAdaptor;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.directory, container, false);
        init(view);
        return view;
    }
    /**
     * Declared here but used by init and by onPostExecute. It is assigned in init before the task
     * can finish.
     */
    RecyclerView getEventList;
    private void init(View v) {
        searchDirectory = v.findViewById(R.id.searchDirectory);
        empty = v.findViewById(R.id.empty);
        getEventList = v.findViewById(R.id.getEventList);
        // A span count of 1 gives a single-column list.
        getEventList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // The request starts before the text watcher is attached. Until the first successful
        // response, approveUserAdaptor is null and typing filters nothing.
        new ApproveUserAPI().execute();
        searchDirectory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (approveUserAdaptor != null)
                {
                    // Passes the whole current text on every edit, not just the changed
                    // characters.
                    approveUserAdaptor.filter(editable.toString());
                }
            }
        });

    }

    /**
     * The title and user id go into the extras "title" and "selectedUserId". Request code 1 is the
     * value onActivityResult checks before reloading.
     */
    @Override
    public void onItemClick(String title,String userId) {
        Intent intent = new Intent(getActivity(), SelectedUserDetail.class);
        intent.putExtra("title", title);
        intent.putExtra("selectedUserId", userId);
        startActivityForResult(intent, 1);
    }

    /**
     * A new task object is created for each run, so each run has its own dialog. It is shown
     * before the background call and dismissed when the result arrives.
     */
    private class ApproveUserAPI extends AsyncTask<String, String, String> {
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
        protected String doInBackground(String... message) {
            String result;
            try {
                result = OnCallOkHttpAPI.approveUserAPI(getActivity());
            } catch (Exception e) {
                // A failure returns the exception message as if it were a reply. A null message
                // reaches onPostExecute as null, and then only the dialog is closed.
                result = e.getMessage();
            }
            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed first, so it closes whatever the result is.
            progressDialog.dismiss();
            if (result != null) {
                resultString = result;
                try {
                    ApproveUserModelHome approveUserModelHome = new Gson().fromJson(result, ApproveUserModelHome.class);
                    if (approveUserModelHome.getSuccess()) {
                        empty.setVisibility(View.GONE);
                        // The new adapter is built from the reply's data. It is set on the list
                        // before the click listener is attached.
                        approveUserAdaptor= new ApproveUser_Adaptor(approveUserModelHome.getData(), getActivity());
                        getEventList.setAdapter(approveUserAdaptor);
                        getEventList.setVisibility(View.VISIBLE);
                        approveUserAdaptor.setClickListener(ApproveUser.this);
                    } else {
                        // On an unsuccessful reply the list is hidden and the server's message is
                        // shown in the empty view.
                        getEventList.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                        empty.setText(approveUserModelHome.getMessage());
                    }
                } catch (Exception e) {
                    // Catches Gson parse errors and also failures reading the parsed model. Unlike
                    // ApproveEvents, this shows the raw reply as a long toast.
                    Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
                }
            }
        }


    }






    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK triggers a reload. Any other outcome keeps the
        // current list and filter.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                new ApproveUserAPI().execute();
            }
        }

    }
}
