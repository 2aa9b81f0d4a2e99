/*
 * Robolectric tests for the push services. Each message is a string of key:-:value parts joined by
 * @__@, started as an intent extra on MyFirebaseMessagingService. The tests check the posted
 * notification, where it leads, MainActivity's badge and the stored count. A further test checks
 * that MyFirebaseInstanceIDService keeps the refreshed token in SessionManagerFCM.
 */
package com.torrovo.fcm_notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.StandInTest;
import com.torrovo.Uniclub.MainActivity;
import com.torrovo.Uniclub.R;
import com.torrovo.help.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends StandInTest {

    private static Intent message(String message) {
        return new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class).putExtra("message", message);
    }

    private static void push(String message) {
        // startCommand delivers the message intent to onStartCommand with start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, message(message)).create().startCommand(0, 1);
    }

    private static List<Notification> posted() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushPostsNotificationOpeningMainAndRaisesTheBadge() throws Exception {
        signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.notificationCount);
        // An img value of 0 posts a plain text notification with no picture.
        push("event:-:1@__@img:-:0@__@msg:-:Ride at six");
        waitFor(() -> posted().size() == 1);
        Notification notification = posted().get(0);
        assertEquals("Ride at six", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The open MainActivity's badge shows the new count of 1 and becomes visible.
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void messagesArrivingTogetherEachPostTheirOwnText() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Both messages go to the same service instance back to back, with different start ids.
        service.onStartCommand(message("event:-:1@__@img:-:0@__@msg:-:Ride at six"), 0, 1);
        service.onStartCommand(message("event:-:2@__@img:-:0@__@msg:-:Ride at seven"), 0, 2);
        waitFor(() -> posted().size() == 2);
        // Texts are compared as a set, so the order of posting does not matter.
        Set<String> texts = new HashSet<>();
        for (Notification notification : posted()) {
            texts.add(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("Ride at six", "Ride at seven")), texts);
    }

    @Test
    public void messagePartsGivePictureAndTextAndTooFewPartsPostNothing() throws Exception {
        // Adding a KC News post with a picture makes the news list give back an image URL that the
        // push can carry.
        OnCallOkHttpAPI.addKC_NewsAPI("Jacket", "New jacket", new File("src/main/res/mipmap-mdpi/app_icon.png"));
        String url = new JSONObject(OnCallOkHttpAPI.getKc_News_API(RuntimeEnvironment.getApplication()))
                .getJSONArray("data").getJSONObject(0).getString("image");
        push("news:-:2@__@img:-:" + url + "@__@msg:-:New jacket");
        waitFor(() -> posted().size() == 1);
        Notification notification = posted().get(0);
        // A real image URL makes the notification carry a picture, with the message text as its
        // summary.
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("New jacket", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());

        // Messages with one or two parts post nothing and leave the stored count at the one posted
        // notification.
        push("msg:-:Hello");
        push("img:-:0@__@msg:-:Hello");
        assertEquals(1, posted().size());
        assertEquals(1, SessionManager.getInstance(RuntimeEnvironment.getApplication()).getNotificationCount());
    }

    @Test
    public void refreshedTokenIsKeptForTheLoginToSend() {
        // Starting the service stores the current token for the login to send.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                new SessionManagerFCM(RuntimeEnvironment.getApplication()).getDeviceToken());
    }
}
