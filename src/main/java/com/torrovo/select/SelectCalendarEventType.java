package com.torrovo.select;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.Uniclub.R;
import com.torrovo.custome_interface.OnClickListItem;
import com.torrovo.help.CustomProgressDialog;
import com.torrovo.select.adaptor.SelectBloodGroupAdaptor;
import com.torrovo.select.model.model_blood_group.SelectBloodGroupModel;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Picks the event type the calendar is narrowed to: RESULT_OK with "title" (its name) and
 * "listId" (its id).
 */
public class SelectCalendarEventType extends AppCompatActivity implements OnClickListItem {

    RecyclerView typeList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_event_type);
        headerBar("Event type");
        typeList = findViewById(R.id.typeList);
        typeList.setLayoutManager(new LinearLayoutManager(this));
        new EventTypeAPI().execute();
    }

    @Override
    public void onItemClickList(String id, String name) {
        setResult(RESULT_OK, new Intent().putExtra("title", name).putExtra("listId", id));
        finish();
    }

    private void headerBar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("StaticFieldLeak")
    private class EventTypeAPI extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = CustomProgressDialog.createProgressDialog(SelectCalendarEventType.this);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                return OnCallOkHttpAPI.getCalendarEventAPI();
            } catch (Exception e) {
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                JSONObject object = new JSONObject(result);
                if (!object.getBoolean("success")) {
                    Toast.makeText(SelectCalendarEventType.this, object.getString("message"), Toast.LENGTH_LONG).show();
                    return;
                }
                ArrayList<SelectBloodGroupModel> types = new Gson().fromJson(object.getJSONArray("data").toString(),
                        new TypeToken<ArrayList<SelectBloodGroupModel>>() {
                        }.getType());
                typeList.setAdapter(new SelectBloodGroupAdaptor(SelectCalendarEventType.this, types));
            } catch (Exception e) {
                Toast.makeText(SelectCalendarEventType.this, result, Toast.LENGTH_LONG).show();
            }
        }
    }
}
