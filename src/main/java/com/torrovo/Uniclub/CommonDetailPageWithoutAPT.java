/*
 * Shows a detail page built only from intent extras, with no network call: a title, an optional
 * date, a description, an optional category line and an optional image. Each optional part is
 * hidden when its extra is absent. Tapping the image opens ZoomImage with the image address, the
 * description text and the title.
 */
package com.torrovo.Uniclub;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class CommonDetailPageWithoutAPT extends AppCompatActivity {

    ImageView eventImage;
    private TextView notificationTitle;
    private TextView date;
    private TextView description, category_subCategory;

    String imagePath;
    LinearLayout allItemLayout;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchandise_detail);
        Intent intent = getIntent();
        final String title = intent.getStringExtra("title");
        String dateString = intent.getStringExtra("date");
        String descriptionText = intent.getStringExtra("description");
        // Kept in a field because the image click listener reads it after onCreate returns.
        imagePath = intent.getStringExtra("image");

        eventImage = (ImageView)findViewById(R.id.eventImage);
        notificationTitle =(TextView)findViewById(R.id.notificationTitle);
        category_subCategory =(TextView)findViewById(R.id.category_subCategory);
        // The text is built before the check below. Only a missing "category" hides the line; a
        // missing "subCategory" is not checked.
        category_subCategory.setText(intent.getStringExtra("category")+" - "+intent.getStringExtra("subCategory"));
        if(intent.getStringExtra("category")==null){
            category_subCategory.setVisibility(View.GONE);
        }else{
            category_subCategory.setVisibility(View.VISIBLE);
        }
        date =(TextView)findViewById(R.id.date);
        description =(TextView)findViewById(R.id.description);
        allItemLayout =(LinearLayout) findViewById(R.id.allItemLayout);

        headerBar(title);
        notificationTitle.setText(title);
        date.setText(dateString);
        // Only an absent extra hides the date; an empty string still leaves the view visible.
        if(dateString ==null){
            date.setVisibility(View.GONE);
        }else{
            date.setVisibility(View.VISIBLE);
        }
        description.setText(descriptionText);

        // Both null and "" hide the image, so the image is loaded only for a non-empty path.
        if(imagePath != null && !imagePath.equals("")) {
            eventImage.setVisibility(View.VISIBLE);
            Picasso.with(this).load(imagePath).into(eventImage);
        }else{
            eventImage.setVisibility(View.GONE);
        }
        eventImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only null is tested here. An empty path leaves the view GONE, and a GONE view
                // receives no taps.
                if(imagePath!=null) {
                    Intent zoomIntent = new Intent(CommonDetailPageWithoutAPT.this, ZoomImage.class);
                    zoomIntent.putExtra("image", imagePath);
                    zoomIntent.putExtra("desc", description.getText().toString());
                    zoomIntent.putExtra("title", title);
                    startActivity(zoomIntent);
                }
            }
        });
    }

    //get toolbar id and set data
    private void headerBar(String title){
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // add back arrow to toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled; it closes the page.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }

        return super.onOptionsItemSelected(item);
    }
}
