/*
 * Fetches the event types from the server when the screen opens, lists them, and returns the
 * tapped one's name and id to the caller.
 */
package com.torrovo.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.Uniclub.R;
import com.torrovo.custome_interface.OnClickListItem;
import com.torrovo.help.HeaderBarActivity;
import com.torrovo.help.ServerCall;
import com.torrovo.select.adaptor.SelectBloodGroupAdaptor;
import com.torrovo.select.model.model_blood_group.SelectBloodGroupModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Picks the event type the calendar is narrowed to: RESULT_OK with "title" (its name) and
 * "listId" (its id).
 */
public class SelectCalendarEventType extends HeaderBarActivity implements OnClickListItem {

    RecyclerView typeList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_event_type);
        headerBar("Event type");
        typeList = findViewById(R.id.typeList);
        typeList.setLayoutManager(new LinearLayoutManager(this));
        // Starts on every onCreate, so a rotated screen fetches the list again; ServerCall shows
        // the spinner and delivers onResult on the main thread.
        new ServerCall(this) {
            @Override
            protected String call(String... args) throws Exception {
                return OnCallOkHttpAPI.getCalendarEventAPI();
            }

            @Override
            protected void onResult(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // getBoolean also accepts the string "true"; on a false success the server's
                    // message is shown and the list stays empty.
                    if (!object.getBoolean("success")) {
                        Toast.makeText(SelectCalendarEventType.this, object.getString("message"), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Event types are id and name pairs, the same shape as SelectBloodGroupModel,
                    // so the blood group adaptor lists them.
                    typeList.setAdapter(new SelectBloodGroupAdaptor(SelectCalendarEventType.this, types(object)));
                } catch (Exception e) {
                    // A result that is not JSON, such as ServerCall's exception text, or an answer
                    // without "data", lands here and is shown raw.
                    Toast.makeText(SelectCalendarEventType.this, result, Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /** The event types of a server answer's "data". */
    public static ArrayList<SelectBloodGroupModel> types(JSONObject answer) throws JSONException {
        // Throws JSONException when "data" is missing or not an array; Gson fills each entry's id
        // and name by field name.
        return new Gson().fromJson(answer.getJSONArray("data").toString(), new TypeToken<ArrayList<SelectBloodGroupModel>>() {
        }.getType());
    }

    @Override
    public void onItemClickList(String id, String name) {
        // The caller reads "title" and "listId" from the result; finish returns it at once.
        setResult(RESULT_OK, new Intent().putExtra("title", name).putExtra("listId", id));
        finish();
    }
}
