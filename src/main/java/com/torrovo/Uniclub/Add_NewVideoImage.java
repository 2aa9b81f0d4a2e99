package com.torrovo.Uniclub;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.help.CustomProgressDialog;

import org.json.JSONObject;

/**
 * Up to six YouTube links for an event's videos (extra eventId); RESULT_OK once added.
 */
public class Add_NewVideoImage extends AppCompatActivity {

    String eventId;
    EditText[] videoUrls;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_video);
        eventId = getIntent().getStringExtra("eventId");
        headerBar("Add videos");
        videoUrls = new EditText[]{findViewById(R.id.videoUrl1), findViewById(R.id.videoUrl2), findViewById(R.id.videoUrl3),
                findViewById(R.id.videoUrl4), findViewById(R.id.videoUrl5), findViewById(R.id.videoUrl6)};
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AddVideoAPI().execute();
            }
        });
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
    private class AddVideoAPI extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String[] urls = new String[6];

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            for (int i = 0; i < 6; i++) {
                urls[i] = videoUrls[i].getText().toString();
            }
            progressDialog = CustomProgressDialog.createProgressDialog(Add_NewVideoImage.this);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                return OnCallOkHttpAPI.addYoutubeVideoForEvent(Add_NewVideoImage.this, eventId, urls[0], urls[1], urls[2], urls[3], urls[4], urls[5]);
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
                Toast.makeText(Add_NewVideoImage.this, object.getString("message"), Toast.LENGTH_LONG).show();
                if (object.getBoolean("success")) {
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (Exception e) {
                Toast.makeText(Add_NewVideoImage.this, result, Toast.LENGTH_LONG).show();
            }
        }
    }
}
