package com.torrovo.fragment.fragment.my_bike;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torrovo.Uniclub.R;
import com.torrovo.fragment.fragment.BikesDetail;
import com.torrovo.help.HeaderBarActivity;

/**
 * One bike (extras registrationNo, hide, title): the title on the toolbar over BikesDetail, which
 * finishes this screen with updateBikeList "1" when the bike is deleted.
 */
public class MyBikeDetails extends HeaderBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bike_details);
        Intent intent = getIntent();
        headerBar(intent.getStringExtra("title"));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    BikesDetail.newInstance(intent.getStringExtra("registrationNo"), intent.getStringExtra("hide"))).commit();
        }
    }
}
