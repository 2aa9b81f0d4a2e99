/*
 * Turns each incoming FCM data message into a system notification. onMessageReceived parses the
 * "message" field into a body text and an image path, keeps the text in bodyMessage and starts
 * GeneratePictureStyleNotification with the path. The task downloads the picture off the main
 * thread, then raises the stored notification count, broadcasts an update and posts either a
 * big-picture notification or, without a picture, a plain one with the app icon; both open
 * MainActivity.
 */
package com.torrovo.fcm_notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torrovo.Uniclub.MainActivity;
import com.torrovo.Uniclub.R;
import com.torrovo.help.SessionManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Handoff slot from onMessageReceived to the task: it must be set before the task is
     * constructed, because the task copies it in its field initializer.
     */
    String bodyMessage = "";
    // Each notification takes the next id, so a new one does not replace an older one, even when
    // two are posted in the same millisecond. Starting from the time keeps them apart from those of
    // an earlier run.
    static int notificationId = (int) System.currentTimeMillis();
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String, String> params = remoteMessage.getData();
        // Wraps the data payload so getString throws when the "message" key is absent, which lands
        // in the catch and posts nothing.
        JSONObject object = new JSONObject(params);
        try {
            // message format: parts separated by "@__@", each part is "key:-:value"
            String mainMessage = object.getString("message");
            String[] messageParts = mainMessage.split("@__@");
            // Example: "id:-:7@__@image:-:0@__@message:-:Hi" gives imagePath[1] "0" and message[1]
            // "Hi". Fewer than three parts, or a part without ":-:", throws and the message is
            // dropped.
            String[] message = messageParts[2].split(":-:");
            String[] imagePath = messageParts[1].split(":-:");

            bodyMessage = message[1];

            generateNotification(imagePath[1]);

        } catch (Exception e) {

        }
    }

    private void generateNotification(String imagePath) {
        // AsyncTask runs doInBackground on a worker thread and onPostExecute back on the main
        // thread, so the download never blocks the main thread.
        new GeneratePictureStyleNotification().execute(imagePath);


    }

    public class GeneratePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

        // The text of the message this task was made for: a later message does not change it.
        final String bodyMessage = MyFirebaseMessagingService.this.bodyMessage;

        @Override
        protected Bitmap doInBackground(String... strings) {
            URL url = null;
            Bitmap bigPicture = null;
            // "0" and the empty string mean no picture and return null without a network call; a
            // malformed URL, an I/O error or undecodable data also ends in null, and onPostExecute
            // then uses the app icon.
            if (!strings[0].equals("0") && !strings[0].equals("")) {
                try {
                    url = new URL(strings[0]);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    bigPicture = BitmapFactory.decodeStream(input);
                    input.close();
                    connection.disconnect();
                } catch (MalformedURLException e) {
                } catch (IOException e) {
                }

            }
            return bigPicture;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // Read, increment and write back on the main thread; the count rises before posting,
            // so it also counts a message whose notification fails in the catch below.
            int plusCount=SessionManager.getInstance(MyFirebaseMessagingService.this).getNotificationCount();
            plusCount=plusCount+1;
            SessionManager.getInstance(MyFirebaseMessagingService.this).setNotificationCount(plusCount);

            updateNotification(MyFirebaseMessagingService.this);


            if (bitmap == null) {
                try {
                    // no picture available: use the app icon as large icon
                    Drawable myDrawable = ContextCompat.getDrawable(MyFirebaseMessagingService.this, R.mipmap.app_icon);
                    assert myDrawable != null;
                    // The cast assumes the icon resource is a BitmapDrawable; if it is not, the
                    // exception is caught and nothing is posted.
                    bitmap = ((BitmapDrawable) myDrawable).getBitmap();
                    Intent i = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                    i.putExtra("key", "value");
                    // NEW_TASK lets a service context start an activity; with CLEAR_TASK, a tap
                    // replaces the app's existing task with a fresh MainActivity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // Request code 100 with FLAG_UPDATE_CURRENT makes every notification share one
                    // PendingIntent, refreshed with the newest intent's extras.
                    PendingIntent pIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 100, i, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    Notification notif = new Notification.Builder(MyFirebaseMessagingService.this)
                            .setContentIntent(pIntent)
                            .setContentTitle("Uniclub")
                            .setContentText(bodyMessage)
                            .setSound(alarmSound)
                            .setSmallIcon(R.drawable.notification)
                            .setLargeIcon(bitmap)
                            .setAutoCancel(true).build();

                    notif.flags |= Notification.FLAG_AUTO_CANCEL;

                    assert notificationManager != null;
                    notificationManager.notify(++notificationId, notif);

                } catch (Exception ex) {

                }
            } else {

                // Expanded, the notification shows the downloaded picture with the body as
                // summary; collapsed, the same bitmap is the large icon.
                NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
                notiStyle.setSummaryText(bodyMessage);
                notiStyle.bigPicture(bitmap);


                Intent i = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                i.putExtra("key", "value");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


                PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 100, i, PendingIntent.FLAG_UPDATE_CURRENT);

                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // Posted under the channel id "ok"; before Android 8 the id is ignored.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, "ok")
                        .setSmallIcon(R.drawable.notification)
                        .setLargeIcon(bitmap)
                        .setContentTitle("Uniclub")
                        .setContentText(bodyMessage)
                        .setAutoCancel(true)
                        .setSound(alarmSound)
                        .setContentIntent(pendingIntent)
                        .setStyle(notiStyle);


                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                assert notificationManager != null;
                notificationManager.notify(++notificationId, notificationBuilder.build());


            }


        }
    }

    /**
     * Broadcasts the "com.torrovo.Uniclub" action so registered receivers can refresh after a new
     * notification.
     */
    static void updateNotification(Context context) {
        // Implicit broadcast carrying only this action string; a receiver hears it only if its
        // filter names exactly this action.
        Intent intent = new Intent("com.torrovo.Uniclub");
        context.sendBroadcast(intent);
    }
}
