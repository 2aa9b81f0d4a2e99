package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the YouTube standalone player (the player is outside the app). It builds the intent
 * that asks whatever plays YouTube on the device to show the video: a VIEW of its watch page,
 * carrying the developer key.
 */
public class YouTubeStandalonePlayer {

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.youtube.com/watch?v=" + Uri.encode(videoId)));
        intent.putExtra("developer_key", developerKey);
        return intent;
    }
}
