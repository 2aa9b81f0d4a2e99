/*
 * Reads the image URL, title and description from the intent. It puts the title in the header bar
 * and loads the picture with Picasso.
 */
package com.torrovo.Uniclub;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torrovo.help.HeaderBarActivity;

/**
 * Shows one picture large, with the title and text it came with (extras image, title, desc).
 */
public class ZoomImage extends HeaderBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoom_image);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String desc = intent.getStringExtra("desc");

        headerBar(title);

        ImageView zoomImage = findViewById(R.id.zoomImage);
        // Picasso loads the image off the main thread and sets it when ready.
        Picasso.with(this).load(intent.getStringExtra("image")).into(zoomImage);

        TextView description = findViewById(R.id.description);
        description.setText(desc);
        // A missing or an empty description both hide the text view.
        description.setVisibility(desc == null || desc.equals("") ? View.GONE : View.VISIBLE);
    }
}
