/*
 * Reads the six link boxes on submit and sends them, with the event id from the intent, in one
 * background call whose answer goes to finishOnSuccess.
 */
package com.torrovo.Uniclub;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.help.HeaderBarActivity;
import com.torrovo.help.ServerCall;

/**
 * Up to six YouTube links for an event's videos (extra eventId); RESULT_OK once added.
 */
public class Add_NewVideoImage extends HeaderBarActivity {

    /**
     * Null when the opening intent has no eventId extra.
     */
    String eventId;
    EditText[] videoUrls;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_video);
        eventId = getIntent().getStringExtra("eventId");
        headerBar("Add videos");
        // The array runs from videoUrl1 to videoUrl6, the same order as the call's six link
        // arguments.
        videoUrls = new EditText[]{findViewById(R.id.videoUrl1), findViewById(R.id.videoUrl2), findViewById(R.id.videoUrl3),
                findViewById(R.id.videoUrl4), findViewById(R.id.videoUrl5), findViewById(R.id.videoUrl6)};
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] urls = new String[6];
                for (int i = 0; i < 6; i++) {
                    // Texts are sent untrimmed and none is required, so an empty box goes as an
                    // empty string.
                    urls[i] = videoUrls[i].getText().toString();
                }
                new ServerCall(Add_NewVideoImage.this) {
                    @Override
                    protected String call(String... args) throws Exception {
                        // args holds the six texts passed to execute, in box order.
                        return OnCallOkHttpAPI.addYoutubeVideoForEvent(Add_NewVideoImage.this, eventId, args[0], args[1], args[2], args[3], args[4], args[5]);
                    }

                    @Override
                    protected void onResult(String result) {
                        finishOnSuccess(result);
                    }
                }.execute(urls);
            }
        });
    }
}
