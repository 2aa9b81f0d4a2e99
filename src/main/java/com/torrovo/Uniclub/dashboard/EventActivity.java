/*
 * Sets up a tab screen and leaves the choice of pages to showTabs, which subclasses override. tabs
 * links any number of fragments to the pager and matches titles to pages by index.
 */
package com.torrovo.Uniclub.dashboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.torrovo.Uniclub.R;
import com.torrovo.fragment.fragment.event.EventGallery;
import com.torrovo.fragment.fragment.event.UpcomingEvent;
import com.torrovo.help.HeaderBarActivity;

/**
 * Events (extra title): tabs of the upcoming events and the event galleries.
 */
public class EventActivity extends HeaderBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_tabs);
        headerBar(getIntent().getStringExtra("title"));
        showTabs();
    }

    protected void showTabs() {
        // The string argument is handed to UpcomingEvent unchanged.
        tabs(new String[]{"Upcoming", "Gallery"}, UpcomingEvent.newInstance("HOG98"), EventGallery.newInstance());
    }

    /**
     * titles needs at least as many entries as there are fragments, because getPageTitle indexes
     * it by page position.
     */
    protected void tabs(final String[] titles, final Fragment... fragments) {
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The same fragment instances are handed out. FragmentPagerAdapter asks only for
                // positions it has not yet created.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
