package com.torrovo.Uniclub;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torrovo.fragment.fragment.SOS;
import com.torrovo.help.HeaderBarActivity;

/**
 * The helplines (SOS) as a screen of its own, under the "title" extra.
 */
public class SOS_Activity extends HeaderBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sos_activity);
        headerBar(getIntent().getStringExtra("title"));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new SOS()).commit();
    }
}
