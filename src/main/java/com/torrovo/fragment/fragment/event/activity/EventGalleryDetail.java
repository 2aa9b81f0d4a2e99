/*
 * Reuses EventActivity's tab setup for one gallery. It overrides showTabs so the parent's onCreate
 * builds image and video tabs for the listId extra.
 */
package com.torrovo.fragment.fragment.event.activity;

import com.torrovo.Uniclub.dashboard.EventActivity;
import com.torrovo.fragment.fragment.event.activity.fragment.EventGalleryImage;
import com.torrovo.fragment.fragment.event.activity.fragment.EventVideoImage;

/**
 * One event's gallery (extras listId, titleValue): tabs of its images and its videos.
 */
public class EventGalleryDetail extends EventActivity {

    @Override
    protected void showTabs() {
        // Replaces the header title the parent set from the title extra just before calling this.
        getSupportActionBar().setTitle(getIntent().getStringExtra("titleValue"));
        String listId = getIntent().getStringExtra("listId");
        tabs(new String[]{"Images", "Videos"}, EventGalleryImage.newInstance(listId), EventVideoImage.newInstance(listId));
    }
}
