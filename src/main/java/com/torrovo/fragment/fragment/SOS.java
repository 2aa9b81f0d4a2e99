/*
 * Lists SOS contacts fetched from the server and lets the user call one after confirming.
 * GetSOS_API loads the list when the view is built, and Gson maps the reply to SOSModelHome, which
 * fills an SOS_Adaptor that reports taps to onItemClick. A tap first checks the CALL_PHONE
 * permission: if it is missing, it only requests it; if it is granted, it opens a dialog that
 * shows the number. Choosing yes in the dialog leads to startCall, which places the call with
 * ACTION_CALL.
 */
package com.torrovo.fragment.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import com.torrovo.Uniclub.R;
import com.torrovo.fragment.adaptor.SOS_Adaptor;
import com.torrovo.fragment.model.sos.SOSModelHome;
import com.torrovo.help.CustomProgressDialog;

public class SOS extends Fragment implements SOS_Adaptor.ItemClickListener {
    String resultString;

    TextView empty;
    /**
     * Request code passed to requestPermissions when asking for CALL_PHONE.
     */
    int PERMISSION_REQUEST_CALL = 1000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sos, container, false);
        init(view);
        return view;
    }

    RecyclerView getEventList;

    private void init(View v) {
        empty = v.findViewById(R.id.empty);
        getEventList = v.findViewById(R.id.getEventList);
        getEventList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        new GetSOS_API().execute();
    }

    @Override
    public void onItemClick(final String contactNumber) {
        try {
            // When the permission is missing, the tap only raises the request and the number is
            // not kept, so the user taps the entry again once it is granted.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CALL);
            } else {
                confirmCall(contactNumber);
            }
        } catch (Exception ignored) {
            // Any exception during the check or the request shows this message instead of calling.
            Toast.makeText(getActivity(), "Need Permission to call.", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * ACTION_CALL places the call directly and needs CALL_PHONE; for example, "9876543210" becomes
     * the URI "tel:9876543210". Any failure to start the call is caught and shown as a toast.
     */
    public void startCall(String mobileNumber) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobileNumber));
            startActivity(callIntent);
        } catch (Exception e) {

            Toast.makeText(getActivity(), "Need Permission to call.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the confirmation dialog from the alertdialog layout and shows the number in
     * dialog_info1; the yes view calls the number and the cancel view only closes the dialog.
     */
    public void confirmCall(final String mobileNumber) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.alertdialog);
        TextView dialog_info1 = dialog.findViewById(R.id.dialog_info1);
        TextView yes = dialog.findViewById(R.id.dialog_ok);
        TextView cancel = dialog.findViewById(R.id.dialog_cancel);
        dialog_info1.setText(mobileNumber);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is started before the dialog is dismissed.
                SOS.this.startCall(mobileNumber);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private class GetSOS_API extends AsyncTask<String, String, String> {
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
                // The SOS list takes no user or session argument.
                result = OnCallOkHttpAPI.getSOS();
            } catch (Exception e) {
                result = e.getMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // A null result leaves the list and the empty view unchanged.
            if (s != null) {
                resultString = s;
                try {
                    Gson gson = new Gson();
                    SOSModelHome sosModelHome = gson.fromJson(s, SOSModelHome.class);
                    // On success the empty view is hidden and a new adaptor is bound with this
                    // fragment as its tap listener; otherwise the server's message is shown.
                    if (sosModelHome.getSuccess()) {
                        empty.setVisibility(View.GONE);
                        SOS_Adaptor sosAdaptor = new SOS_Adaptor(
                                sosModelHome.getData(),
                                getActivity());
                        getEventList.setAdapter(sosAdaptor);
                        sosAdaptor.setClickListener(SOS.this);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                        empty.setText(sosModelHome.getMessage());
                    }
                } catch (Exception e) {
                    // Not a response, such as the text of a failed call: shown as it is.
                    Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
