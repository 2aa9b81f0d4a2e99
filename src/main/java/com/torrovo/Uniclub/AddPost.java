package com.torrovo.Uniclub;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torrovo.help.CustomProgressDialog;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The form the add screens share: title, description and an optional picture, sent by the call
 * each screen picks; RESULT_OK once the server took it. Merchandise and notifications show their
 * own rows of the layout too.
 */
public abstract class AddPost extends AppCompatActivity {

    private static final int PICK_IMAGE = 1;

    EditText title, description;
    ImageView image;
    File imageFile;

    abstract String screenTitle();

    abstract String send(String title, String description, File image) throws Exception;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_post);
        headerBar(screenTitle());
        title = findViewById(R.id.title);
        description = findViewById(R.id.description);
        image = findViewById(R.id.image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (title.getText().toString().trim().isEmpty()) {
                    title.requestFocus();
                    Toast.makeText(AddPost.this, "Please fill in title.", Toast.LENGTH_LONG).show();
                } else if (description.getText().toString().trim().isEmpty()) {
                    description.requestFocus();
                    Toast.makeText(AddPost.this, "Please fill in description.", Toast.LENGTH_LONG).show();
                } else {
                    new AddAPI().execute(title.getText().toString().trim(), description.getText().toString().trim());
                }
            }
        });
    }

    private void headerBar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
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

    /**
     * The picked picture is copied to the cache, since the call uploads a file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                File file = new File(getCacheDir(), "post_image.jpg");
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                imageFile = file;
                image.setImageURI(Uri.fromFile(file));
            } catch (Exception e) {
                Toast.makeText(this, "Could not read the image.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class AddAPI extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = CustomProgressDialog.createProgressDialog(AddPost.this);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result;
            try {
                result = send(strings[0], strings[1], imageFile);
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
                JSONObject object = new JSONObject(result);
                Toast.makeText(AddPost.this, object.getString("message"), Toast.LENGTH_LONG).show();
                if (object.getString("success").equals("true")) {
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (Exception e) {
                Toast.makeText(AddPost.this, result, Toast.LENGTH_LONG).show();
            }
        }
    }
}
