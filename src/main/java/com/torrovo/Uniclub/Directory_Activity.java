package com.torrovo.Uniclub;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.fragment.adaptor.HOG_Directory_Adaptor;
import com.torrovo.fragment.model.directory.DirectoryModelHome;
import com.torrovo.help.CustomProgressDialog;
import com.torrovo.help.SessionManager;

/**
 * The club's members under the "title" extra, filtered by the search box. A tap opens the member's
 * profile when the session may view profiles; the add button (when it may add users) opens the
 * member form empty. Either screen's RESULT_OK reloads the list.
 */
public class Directory_Activity extends AppCompatActivity implements HOG_Directory_Adaptor.ItemClickListener {

    TextView empty;
    EditText searchDirectory;
    RecyclerView getEventList;
    private HOG_Directory_Adaptor directory_adaptor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.directory_activity);
        headerBar(getIntent().getStringExtra("title"));

        empty = findViewById(R.id.empty);
        searchDirectory = findViewById(R.id.searchDirectory);
        getEventList = findViewById(R.id.getEventList);
        getEventList.setLayoutManager(new GridLayoutManager(this, 1));
        searchDirectory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (directory_adaptor != null) {
                    directory_adaptor.filter(editable.toString());
                }
            }
        });

        ImageView addNew = findViewById(R.id.addNew);
        if (SessionManager.getInstance(this).getCanAddUser().equals("yes")) {
            addNew.setVisibility(View.VISIBLE);
        }
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Directory_Activity.this, UpdateSelectedUserProfile.class), 1);
            }
        });
        new DirectoryAPI().execute();
    }

    @Override
    public void onItemClick(String memberId, String name) {
        if (SessionManager.getInstance(this).getCanViewUserProfile().equals("yes")) {
            Intent intent = new Intent(this, AttendeesDetail.class);
            intent.putExtra("title", name);
            intent.putExtra("selectedUserId", memberId);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            new DirectoryAPI().execute();
        }
    }

    private class DirectoryAPI extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = CustomProgressDialog.createProgressDialog(Directory_Activity.this);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                return OnCallOkHttpAPI.upcomingEvent(Directory_Activity.this, "HOG08_1");
            } catch (Exception e) {
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                DirectoryModelHome directoryModelHome = new Gson().fromJson(result, DirectoryModelHome.class);
                if (directoryModelHome.getSuccess()) {
                    empty.setVisibility(View.GONE);
                    directory_adaptor = new HOG_Directory_Adaptor(directoryModelHome.getData(), Directory_Activity.this);
                    directory_adaptor.setClickListener(Directory_Activity.this);
                    getEventList.setAdapter(directory_adaptor);
                    getEventList.setVisibility(View.VISIBLE);
                } else {
                    getEventList.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                    empty.setText(directoryModelHome.getMessage());
                }
            } catch (Exception e) {
                Toast.makeText(Directory_Activity.this, result, Toast.LENGTH_LONG).show();
            }
        }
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
}
