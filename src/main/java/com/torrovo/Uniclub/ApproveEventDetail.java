package com.torrovo.Uniclub;

import android.view.View;

import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.fragment.fragment.event.activity.EventDetail;
import com.torrovo.help.ServerCall;

/**
 * An event waiting for approval (extra listId), shown as EventDetail shows it, with approve and
 * reject in place of the rider's buttons; either one returns RESULT_OK.
 */
public class ApproveEventDetail extends EventDetail {

    @Override
    protected void initButtons() {
        findViewById(R.id.eventActions).setVisibility(View.GONE);
        findViewById(R.id.approveActions).setVisibility(View.VISIBLE);
        findViewById(R.id.approve).setOnClickListener(this);
        findViewById(R.id.reject).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        new ServerCall(this) {
            @Override
            protected String call(String... args) throws Exception {
                return OnCallOkHttpAPI.approveOrRejectEvent(ApproveEventDetail.this, args[0], listId);
            }

            @Override
            protected void onResult(String result) {
                finishOnSuccess(result);
            }
        }.execute(v.getId() == R.id.approve ? "1" : "0");
    }
}
