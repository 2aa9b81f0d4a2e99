/*
 * onCreate reads the vehicle id and a hide flag from the arguments bundle. init then looks up the
 * views, starts MyBikeDetailAPI for that id, and sets up the edit and delete buttons. The fetched
 * JSON is parsed into MyBikeDetailModelHome and bound field by field. The raw reply is kept in
 * resultString so the edit screen receives it as an extra. Returning from the edit screen with
 * RESULT_OK fetches the details again. Confirmed deletion runs DeleteBikeAPI; on success it sets
 * RESULT_OK with an updateBikeList extra on the host activity and finishes it.
 */
package com.torrovo.fragment.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.Uniclub.R;
import com.torrovo.Uniclub.UpdateMyBikeDetail;
import com.torrovo.help.CustomProgressDialog;
import com.torrovo.model.bike_detail.MyBikeDetailModel;
import com.torrovo.model.bike_detail.MyBikeDetailModelHome;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one bike's details, fetched by vehicle id, with buttons to edit and delete it.
 */
public class BikesDetail extends Fragment {

    TextView model;
    TextView bikeName;
    TextView registrationNo;
    TextView purchasedDate;
    TextView purchaseFrom;
    TextView insuranceCompany;
    TextView policyNumber;
    TextView policyStartDate;
    TextView policyExpiryDate;
    TextView pucValidFrom;
    TextView pucValidTo;
    ImageView eventImage;
    Button updateBikeDetail;
    /**
     * Holds the latest non-null reply text. It is set before parsing, so after a failed load it
     * can be error text.
     */
    String resultString;
    private String vehicleId;
    /**
     * Holds the argument value, or "no" when it is absent. Only the exact value "yes" hides the
     * upload layout.
     */
    private String hide;
    /**
     * Shown only after a successful load and hidden when the server reports failure.
     */
    LinearLayout hideLayout;
    /**
     * Stores the vehicle id and hide in the arguments bundle, so they survive the system
     * recreating the fragment.
     */
    public static BikesDetail newInstance(String vehicleId,String hide) {
        BikesDetail fragmentFirst = new BikesDetail();
        Bundle args = new Bundle();
        // The vehicle id is stored under the key "regNo". onCreate reads the same key, so the two
        // must change together.
        args.putString("regNo", vehicleId);
        args.putString("hide", hide);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null if the fragment was not created through newInstance, and this line
        // would then throw.
        vehicleId = getArguments().getString("regNo");
        hide= getArguments().getString("hide");
        if (hide==null)
        {
            // The default means init can call hide.equals without a null check.
            hide = "no";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bike_detail, container, false);
        init(v);
        return v;
    }


    private void init(View view) {
        hideLayout = view.findViewById(R.id.hideLayout);

        model= view.findViewById(R.id.model);
        bikeName= view.findViewById(R.id.bikeName);
        registrationNo= view.findViewById(R.id.registrationNo);
        purchasedDate= view.findViewById(R.id.purchasedDate);
        purchaseFrom= view.findViewById(R.id.purchaseFrom);
        insuranceCompany= view.findViewById(R.id.insuranceCompany);
        policyNumber= view.findViewById(R.id.policyNumber);
        policyStartDate= view.findViewById(R.id.policyStartDate);
        policyExpiryDate= view.findViewById(R.id.policyExpiryDate);
        pucValidFrom= view.findViewById(R.id.pucValidFrom);
        pucValidTo= view.findViewById(R.id.pucValidTo);
        eventImage= view.findViewById(R.id.eventImage);
        updateBikeDetail= view.findViewById(R.id.updateBikeDetail);
        // The fetch starts before the button listeners are set. Until its reply arrives
        // resultString is null, so an early tap on the edit button sends a null extra.
        new MyBikeDetailAPI().execute(vehicleId);

        updateBikeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UpdateMyBikeDetail.class);
                // Sends the raw reply text, not the parsed model, so the edit screen parses the
                // same JSON again. Request code 1 is the value onActivityResult checks before
                // refetching.
                intent.putExtra("resultString", resultString);
                startActivityForResult(intent, 1);
            }
        });

        Button deleteBike = view.findViewById(R.id.deleteBike);

        LinearLayout layoutUpload =  view.findViewById(R.id.layoutUpload);
        // Only the exact string "yes" hides the layout. Any other value, including the default
        // "no", shows it.
        if (hide.equals("yes"))
        {
            layoutUpload.setVisibility(View.GONE);
        }else
        {
            layoutUpload.setVisibility(View.VISIBLE);
        }
        deleteBike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder  builder = new AlertDialog.Builder(getActivity());
                // With cancel disabled, the dialog closes only through OK or Cancel.
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to delete this bike?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deletes by the vehicle id from the arguments, not the one shown
                        // in the loaded details.
                        new DeleteBikeAPI().execute(vehicleId);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel only closes the dialog; no request is sent.
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Refetches with the same vehicle id so the screen shows the edited values.
                new MyBikeDetailAPI().execute(vehicleId);
            }
        }

    }

    private class MyBikeDetailAPI extends AsyncTask<String, String, String> {
        /**
         * Each run uses a new task object, so each run has its own dialog, dismissed in
         * onPostExecute.
         */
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
            String myBikeDetail;
            try {
                // message[0] is the vehicle id given to execute.
                myBikeDetail = OnCallOkHttpAPI.getMyBikeDetail(message[0]);
            } catch (Exception e) {
                // A failure returns the exception message as if it were a reply. If the message is
                // null, onPostExecute only closes the dialog.
                myBikeDetail = e.getMessage();
            }
            return myBikeDetail;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // A parse or binding exception shows the response as it is. Fields already set before
            // the failure keep their new text, and the rest keep their old text.
            try {
                if (result != null) {
                    resultString = result;
                    MyBikeDetailModelHome myBikeDetailModelHome = new Gson().fromJson(result, MyBikeDetailModelHome.class);
                    if (myBikeDetailModelHome.getSuccess()) {
                        MyBikeDetailModel myBikeDetailModel = myBikeDetailModelHome.getData();
                       model.setText(myBikeDetailModel.getModelName());
                       bikeName.setText(myBikeDetailModel.getMakeName());
                       registrationNo.setText(myBikeDetailModel.getRegNum());
                       purchasedDate.setText(myBikeDetailModel.getSaleDate());
                       purchaseFrom.setText(myBikeDetailModel.getPurchaseFrom());
                       insuranceCompany.setText(myBikeDetailModel.getInsuranceCompany());
                       policyNumber.setText(myBikeDetailModel.getPolicyNo());
                       policyStartDate.setText(myBikeDetailModel.getPolicyDate());
                       policyExpiryDate.setText(myBikeDetailModel.getPolicyDueDate());
                       pucValidFrom.setText(myBikeDetailModel.getPucValidFrom());
                       pucValidTo.setText(myBikeDetailModel.getPucValidTo());
                        // getImage must not return null, or equals throws into the catch below.
                        // The placeholder shows the default bike image while Picasso loads.
                        if (!myBikeDetailModel.getImage().equals(""))
                        {
                            eventImage.setVisibility(View.VISIBLE);
                            Picasso.with(getActivity()).load(myBikeDetailModel.getImage()).placeholder(R.mipmap.default_bike).into(eventImage);
                        }else
                        {
                            eventImage.setVisibility(View.GONE);
                        }
                        hideLayout.setVisibility(View.VISIBLE);
                    } else {
                        // On a reported failure the details section is hidden and the server's
                        // message is shown briefly.
                        hideLayout.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), myBikeDetailModelHome.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Runs the delete request for the vehicle id given to execute and handles the reply on the
     * main thread.
     */
    private class DeleteBikeAPI extends AsyncTask<String, String, String> {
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
                // strings[0] is the vehicle id passed to execute.
                result = OnCallOkHttpAPI.deleteBikeAPI(strings[0]);
            } catch (Exception e) {
                result = e.getMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String data) {
            // The dialog is closed first, so it closes whatever the reply is.
            progressDialog.dismiss();
            if (data != null) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString turns a JSON boolean into its text, so both the boolean true and
                    // the string "true" match.
                    if (jsonObject.getString("success").equals("true"))
                    {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("updateBikeList", "1");
                        // The result and extra go to whatever started the host activity, which is
                        // then asked to finish.
                        getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        getActivity().finish();

                    }
                    // Shown for both success and failure. If "data" is missing, getString throws
                    // JSONException, which is handled below.
                    Toast.makeText(getActivity(), jsonObject.getString("data"), Toast.LENGTH_LONG).show();
                } catch (JSONException error) {
                    // A reply that is not JSON, such as an exception message, shows the parse
                    // error's message instead of the reply text.
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }


}
