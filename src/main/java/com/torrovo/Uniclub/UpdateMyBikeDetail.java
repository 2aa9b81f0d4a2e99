/*
 * Reuses the parent's bike form for editing. onCreate lets the parent build the form and then
 * fills its fields from the JSON the caller passed. saveBike replaces the parent's save request
 * with the update request, which carries the vehicle id read in onCreate.
 */
package com.torrovo.Uniclub;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.model.bike_detail.MyBikeDetailModel;
import com.torrovo.model.bike_detail.MyBikeDetailModelHome;

/**
 * The bike form of AddNewBike filled from the details screen's answer (extra "resultString");
 * saving updates that bike and returns RESULT_OK.
 */
public class UpdateMyBikeDetail extends AddNewBike {

    /**
     * Read from the parsed bike in onCreate and sent as the last argument of the update call, so
     * saveBike relies on onCreate having run.
     */
    private String vehicleId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs first so the inherited form widgets filled below are set up.
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Update bike");
        // The extra holds the whole response, so the bike sits under its data member.
        MyBikeDetailModel bike = new Gson().fromJson(getIntent().getStringExtra("resultString"), MyBikeDetailModelHome.class).getData();
        vehicleId = bike.getVehicleId();
        // The ids go into the inherited id fields and the names into the visible pickers, so the
        // save sends ids while the user sees names.
        modelId = bike.getModel();
        selectModel.setText(bike.getModelName());
        variantId = bike.getMake();
        selectVariant.setText(bike.getMakeName());
        registrationNo.setText(bike.getRegNum());
        purchaseDate.setText(bike.getSaleDate());
        purchaseFrom.setText(bike.getPurchaseFrom());
        insuranceCompany.setText(bike.getInsuranceCompany());
        policyNumber.setText(bike.getPolicyNo());
        policyStartDate.setText(bike.getPolicyDate());
        policyEndDate.setText(bike.getPolicyDueDate());
        pucValidFrom.setText(bike.getPucValidFrom());
        pucValidTo.setText(bike.getPucValidTo());
    }

    @Override
    protected String saveBike(String[] form) throws Exception {
        // The eleven form values, form[0] to form[10], are passed in the order the parent built
        // them, with the vehicle id appended after them.
        return OnCallOkHttpAPI.updateBikeDetail(this, form[0], form[1], form[2], form[3], form[4], form[5],
                form[6], form[7], form[8], form[9], form[10], vehicleId);
    }
}
