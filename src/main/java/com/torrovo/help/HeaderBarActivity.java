/*
 * Gives screens a shared toolbar whose back arrow finishes them, plus two helpers: one shows a
 * server answer's message and closes the screen on success, the other copies a picked content Uri
 * into the cache.
 */
package com.torrovo.help;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.torrovo.Uniclub.R;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A screen with the toolbar as its action bar: white back arrow that closes it, and a title.
 */
public abstract class HeaderBarActivity extends AppCompatActivity {

    /**
     * Call after setContentView: the layout must hold R.id.toolbar, and getSupportActionBar is
     * only non-null once setSupportActionBar has run.
     */
    protected void headerBar(String title) {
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
        // android.R.id.home is the up arrow set in headerBar; finish closes the screen, then super
        // handles the item as usual.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the server's message; a success closes the screen with RESULT_OK.
     */
    protected void finishOnSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            Toast.makeText(this, object.getString("message"), Toast.LENGTH_LONG).show();
            // getString turns a JSON boolean true into "true", so both a boolean and a string
            // success pass; any other value shows the message but keeps the screen open.
            if (object.getString("success").equals("true")) {
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            // Reached when result is not JSON or a key is missing, such as the exception text
            // ServerCall passes on; the raw result is then shown.
            Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        }
    }

    /** A picked content Uri copied to a cache file, for the upload. */
    public static File cacheCopy(Context context, Uri uri) throws IOException {
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
