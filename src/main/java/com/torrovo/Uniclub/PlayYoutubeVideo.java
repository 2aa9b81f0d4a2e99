/*
 * Opens the standalone YouTube player for the "url" extra, which is passed to createVideoIntent as
 * the video id, using AppConstant.API_KEY as the developer key.
 */
package com.torrovo.Uniclub;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.torrovo.API.AppConstant;

public class PlayYoutubeVideo extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_view);
        String videoPath = getIntent().getStringExtra("url");
        Intent intent = YouTubeStandalonePlayer.createVideoIntent(this, AppConstant.API_KEY, videoPath);
        // This activity is not finished, so it stays beneath the player.
        startActivity(intent);
    }

}
