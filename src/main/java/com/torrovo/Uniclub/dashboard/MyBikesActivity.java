/*
 * Shows a user's bikes as a one-column list fetched from the server, with a button to add a bike
 * and taps that open a bike's details. onCreate reads the intent extras, with hide defaulting to
 * "no" and the user id defaulting to the session's, then sets up the toolbar and views and starts
 * a MyBikeAPI task. That task fetches the list off the main thread. When it returns, it either
 * binds a MyBike_Adaptor or shows the server's message in the empty view. Coming back from the add
 * screen (request 1), or from details (request 2) when it reports "updateBikeList" as "1", starts
 * a fresh fetch for the same user.
 */
package com.torrovo.Uniclub.dashboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.Uniclub.AddNewBike;
import com.torrovo.Uniclub.R;
import com.torrovo.fragment.adaptor.MyBike_Adaptor;
import com.torrovo.fragment.fragment.my_bike.MyBikeDetails;
import com.torrovo.fragment.model.my_bike.MyBikeModelHome;
import com.torrovo.help.CustomProgressDialog;
import com.torrovo.help.SessionManager;

public class MyBikesActivity extends AppCompatActivity implements MyBike_Adaptor.ItemClickListener {

    TextView empty;
    RecyclerView getEventList;
    ImageView addNew;
    /**
     * onCreate fills both fields from the intent before init reads them. A hide of "yes" hides the
     * add button, and hide is passed on to the details screen.
     */
    private String userId = "", hide = "no";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bikes_activity);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        hide = intent.getStringExtra("hide");
        if (hide == null) {
            hide = "no";
        }

        // A user_id extra picks whose bikes are listed. Without it, the session's user id is used.
        userId = intent.getStringExtra("user_id");
        if (userId == null) {
            userId = SessionManager.getInstance(this).getUserId();
        }

        headerBar(title);
        init();
    }

    private void init() {
        addNew = findViewById(R.id.addNew);
        addNew.setVisibility(View.VISIBLE);

        empty = findViewById(R.id.empty);
        getEventList = findViewById(R.id.getEventList);
        getEventList.setLayoutManager(new GridLayoutManager(MyBikesActivity.this, 1));
        // Each fetch, here and in onActivityResult, uses a new MyBikeAPI instance, because an
        // AsyncTask can be executed only once.
        new MyBikeAPI().execute(userId);

        // The fetch is asynchronous, and its result is delivered on the main thread after this
        // method returns, so the button's visibility is settled before any list arrives.
        if (hide.equals("yes")) {
            addNew.setVisibility(View.GONE);
        } else {
            addNew.setVisibility(View.VISIBLE);
        }

        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyBikesActivity.this, AddNewBike.class);
                // Request code 1 marks the add-bike screen, so onActivityResult can refetch when
                // it returns RESULT_OK.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onItemClick(String vehicleId, String title) {
        // Rows with an empty vehicle id do not open the details screen.
        if (!vehicleId.equals("")) {
            Intent intent = new Intent(MyBikesActivity.this, MyBikeDetails.class);
            intent.putExtra("registrationNo", vehicleId);
            intent.putExtra("hide", hide);
            intent.putExtra("title", title);
            // Request code 2 marks the details screen. The vehicle id goes under the key
            // "registrationNo", and hide is passed along unchanged.
            startActivityForResult(intent, 2);
        }
    }

    private void headerBar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        // The stock back arrow is tinted white with SRC_ATOP before it becomes the up indicator.
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen and returns to whichever screen started
            // it.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the bike list for the user id given as the first argument and shows a progress
     * dialog for the length of the call.
     */
    private class MyBikeAPI extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createProgressDialog(MyBikesActivity.this);
                progressDialog.show();
            } else {
                progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String result;
            // Any exception becomes its message, so onPostExecute receives either the response
            // text or the error text. A message of null arrives as null.
            try {
                result = OnCallOkHttpAPI.getMyBikeList(args[0]);
            } catch (Exception e) {
                result = e.getMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                // A null result leaves the list and the empty view as they were. Otherwise the
                // text is parsed as MyBikeModelHome with Gson, and text that is not valid JSON
                // throws into the catch below.
                if (result != null) {
                    Gson gson = new Gson();
                    MyBikeModelHome myBikeModelHome = gson.fromJson(result, MyBikeModelHome.class);
                    if (myBikeModelHome.getSuccess()) {
                        // Each successful fetch builds a new adapter that replaces the old one.
                        // This activity is registered as its click listener, so taps reach
                        // onItemClick.
                        MyBike_Adaptor myBikeAdaptor = new MyBike_Adaptor(myBikeModelHome.getData(), MyBikesActivity.this);
                        getEventList.setAdapter(myBikeAdaptor);
                        myBikeAdaptor.setClickListener(MyBikesActivity.this);
                        getEventList.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    } else {
                        // When the response reports no success, the list is hidden and the
                        // server's message is shown in the empty view.
                        getEventList.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                        empty.setText(myBikeModelHome.getMessage());
                    }
                }
            } catch (Exception e) {
                // Not a response, such as the text of a failed call: shown as it is.
                Toast.makeText(MyBikesActivity.this, result, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK from the add screen triggers a refetch; cancelling leaves the list as it
        // was.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                new MyBikeAPI().execute(userId);
            }
        }

        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // The details screen returns "updateBikeList", and only the value "1" triggers a
                // refetch.
                String updateBikeList = data.getStringExtra("updateBikeList");
                if (updateBikeList.equals("1")) {
                    new MyBikeAPI().execute(userId);
                }
            }
        }
    }
}
