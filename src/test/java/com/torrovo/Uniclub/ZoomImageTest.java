/*
 * Tests that ZoomImage loads the image Uri from its intent and shows the title in the action bar
 * and the desc text below the image.
 */
package com.torrovo.Uniclub;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovo.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ZoomImageTest extends StandInTest {

    @Test
    public void showsThePictureWithItsTitleAndText() throws Exception {
        // The image extra is an android.resource Uri naming the profile mipmap by its resource id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoomImage.class)
                .putExtra("image", "android.resource://com.torrovo.Uniclub/" + R.mipmap.profile)
                .putExtra("title", "Ride day")
                .putExtra("desc", "All riders at the gate");
        ZoomImage zoom = Robolectric.buildActivity(ZoomImage.class, intent).setup().get();
        final ImageView image = zoom.findViewById(R.id.zoomImage);
        // The image is set by work posted to the main looper, so each poll advances that looper by
        // 100 ms before checking for a drawable.
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return image.getDrawable() != null;
        });
        assertEquals("Ride day", zoom.getSupportActionBar().getTitle());
        assertEquals("All riders at the gate", ((TextView) zoom.findViewById(R.id.description)).getText().toString());
    }
}
