/*
 * A bike form screen. Model and variant come from server lists shown in a dialog, the five date
 * fields open a date picker, and the rest are typed. Model picks come back through onItemClickList
 * and variant picks through onItemClickListWithImage; both close the dialog that pickList stored.
 * Save checks model, variant and registration number in that order, then sends eleven values
 * through saveBike on a ServerCall. datePicker and showPicker are static so other forms can reuse
 * them.
 */
package com.torrovo.Uniclub;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.custome_interface.OnClickListItem;
import com.torrovo.custome_interface.OnClickListItemWithImage;
import com.torrovo.help.HeaderBarActivity;
import com.torrovo.help.ServerCall;
import com.torrovo.select.adaptor.SelectModelAdaptor;
import com.torrovo.select.adaptor.SelectedBikelAdaptor;
import com.torrovo.select.model.SelectBike.SelectBikeModel;
import com.torrovo.select.model.model_blood_group.SelectBloodGroupModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The bike form: model and variant picked from the server's lists, registration number, purchase,
 * insurance and PUC details. Saving adds the bike and returns RESULT_OK; UpdateMyBikeDetail uses
 * the same form to edit one.
 */
public class AddNewBike extends HeaderBarActivity implements OnClickListItem, OnClickListItemWithImage {

    TextView selectModel, selectVariant, purchaseDate, policyStartDate, policyEndDate, pucValidFrom, pucValidTo;
    EditText registrationNo, purchaseFrom, insuranceCompany, policyNumber;
    /**
     * An empty string means not picked; both the save check and the variant row test for it.
     */
    String modelId = "", variantId = "";
    /**
     * Holds the list dialog that is open, so a row's pick callback can dismiss it.
     */
    private AlertDialog pickerDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_bike);
        headerBar("Add bike");
        init();
    }

    private void init() {
        selectModel = findViewById(R.id.selectModel);
        selectVariant = findViewById(R.id.selectVariant);
        registrationNo = findViewById(R.id.registrationNo);
        purchaseDate = findViewById(R.id.purchaseDate);
        purchaseFrom = findViewById(R.id.purchaseFrom);
        insuranceCompany = findViewById(R.id.insuranceCompany);
        policyNumber = findViewById(R.id.policyNumber);
        policyStartDate = findViewById(R.id.policyStartDate);
        policyEndDate = findViewById(R.id.policyEndDate);
        pucValidFrom = findViewById(R.id.pucValidFrom);
        pucValidTo = findViewById(R.id.pucValidTo);
        for (TextView date : new TextView[]{purchaseDate, policyStartDate, policyEndDate, pucValidFrom, pucValidTo}) {
            // The picker gives year, zero-based month and day. The format shows day-month-year
            // with day and month padded, so month index 0 and day 5 show as 05-01- followed by the
            // year.
            datePicker(date, "%3$02d-%2$02d-%1$d");
        }

        selectModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model list needs no id, so execute gets no argument.
                pickList(false).execute();
            }
        });
        selectVariant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (modelId.equals("")) {
                    Toast.makeText(AddNewBike.this, "Please select model first.", Toast.LENGTH_SHORT).show();
                } else {
                    // modelId goes to the call as its only argument and selects that model's
                    // variant list.
                    pickList(true).execute(modelId);
                }
            }
        });
        findViewById(R.id.saveBike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only model, variant and registration number are required; the other fields are
                // sent as typed or picked, and are empty when left blank.
                String registrationNoString = registrationNo.getText().toString().trim();
                if (modelId.equals("")) {
                    Toast.makeText(AddNewBike.this, "Please select model.", Toast.LENGTH_SHORT).show();
                } else if (variantId.equals("")) {
                    Toast.makeText(AddNewBike.this, "Please select variant.", Toast.LENGTH_SHORT).show();
                } else if (registrationNoString.equals("")) {
                    registrationNo.requestFocus();
                    Toast.makeText(AddNewBike.this, "Please fill in registration number.", Toast.LENGTH_SHORT).show();
                } else {
                    // The eleven values passed to execute arrive as the form array, in this same
                    // order, and saveBike reads them that way.
                    new ServerCall(AddNewBike.this) {
                        @Override
                        protected String call(String... form) throws Exception {
                            return saveBike(form);
                        }

                        @Override
                        protected void onResult(String result) {
                            finishOnSuccess(result);
                        }
                    }.execute(modelId, variantId, registrationNoString,
                            purchaseDate.getText().toString(), purchaseFrom.getText().toString().trim(),
                            insuranceCompany.getText().toString().trim(), policyNumber.getText().toString().trim(),
                            policyStartDate.getText().toString(), policyEndDate.getText().toString(),
                            pucValidFrom.getText().toString(), pucValidTo.getText().toString());
                }
            }
        });
    }

    /** Sends the form (model, variant, registration no, then the dates and details in the call's order). */
    protected String saveBike(String[] form) throws Exception {
        // Indexes 0 to 10 follow the execute order: model, variant, registration no, purchase
        // date, purchase from, insurance company, policy number, policy start, policy end, PUC
        // from, PUC to. The method is protected so a subclass can send the same form to another
        // call.
        return OnCallOkHttpAPI.addNewBikeAPI(this, form[0], form[1], form[2], form[3], form[4], form[5],
                form[6], form[7], form[8], form[9], form[10]);
    }

    /**
     * The field opens a date picker on today and shows the picked date in the format, whose
     * arguments are year, month and day (the member form shares it).
     */
    static void datePicker(final TextView dateView, final String format) {
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on the current day every time, not on a date already shown in
                // the field.
                Calendar today = Calendar.getInstance();
                new DatePickerDialog(dateView.getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // month + 1 turns the picker's zero-based month into calendar numbering
                        // before formatting.
                        dateView.setText(String.format(Locale.US, format, year, month + 1, day));
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /** The rows in a dialog (no title when null); the adaptor reports the pick to the screen. */
    static AlertDialog showPicker(Context context, String title, RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // show() returns the dialog, so the caller can keep it and dismiss it once a row is
        // picked.
        return new AlertDialog.Builder(context).setTitle(title).setView(list).show();
    }

    /** A model was picked: the variant must be picked again from its list. */
    @Override
    public void onItemClickList(String id, String name) {
        // pickList stored this dialog when the list opened, so this closes the dialog that was
        // tapped.
        pickerDialog.dismiss();
        // Picking the same model again keeps the chosen variant; only a different model clears it.
        if (!id.equals(modelId)) {
            modelId = id;
            selectModel.setText(name);
            variantId = "";
            selectVariant.setText("");
        }
    }

    @Override
    public void onItemClickListWithImage(String id, String name, String path) {
        pickerDialog.dismiss();
        variantId = id;
        selectVariant.setText(name);
    }

    /** The bike models; with a model id, that model's variants. */
    private ServerCall pickList(final boolean variants) {
        return new ServerCall(this) {
            @Override
            protected String call(String... modelIds) throws Exception {
                return variants ? OnCallOkHttpAPI.getBikeAPI(modelIds[0]) : OnCallOkHttpAPI.getModelAPI();
            }

            @Override
            protected void onResult(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // getString also turns a JSON boolean true into "true", so the flag passes in
                    // either form.
                    if (object.getString("success").equals("true")) {
                        String data = object.getJSONArray("data").toString();
                        Gson gson = new Gson();
                        if (variants) {
                            // Variants and models parse into different row types, and each is
                            // shown by its own adaptor, which is given this screen as its
                            // listener.
                            ArrayList<SelectBikeModel> list = gson.fromJson(data, new TypeToken<ArrayList<SelectBikeModel>>() {
                            }.getType());
                            pickerDialog = showPicker(AddNewBike.this, "Select variant", new SelectedBikelAdaptor(AddNewBike.this, list));
                        } else {
                            ArrayList<SelectBloodGroupModel> list = gson.fromJson(data, new TypeToken<ArrayList<SelectBloodGroupModel>>() {
                            }.getType());
                            pickerDialog = showPicker(AddNewBike.this, "Select model", new SelectModelAdaptor(AddNewBike.this, list));
                        }
                    } else {
                        Toast.makeText(AddNewBike.this, object.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // An answer that can't be parsed, such as an error text, is shown as it came.
                    Toast.makeText(AddNewBike.this, result, Toast.LENGTH_LONG).show();
                }
            }
        };
    }
}
