/*
 * Base of the add screens. It builds the shared layout, checks that the title and description are
 * not blank, and hands them with the optional picture to the subclass's send on a background
 * ServerCall. screenTitle names the header and send chooses the server call. Subclasses that add
 * rows call this onCreate first and read their extra values inside send. A gallery pick is kept as
 * a file in imageFile until submit.
 */
package com.torrovo.Uniclub;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torrovo.help.HeaderBarActivity;
import com.torrovo.help.ServerCall;

import java.io.File;

/**
 * The form the add screens share: title, description and an optional picture, sent by the call
 * each screen picks; RESULT_OK once the server took it. Merchandise and notifications show their
 * own rows of the layout too.
 */
public abstract class AddPost extends HeaderBarActivity {

    private static final int PICK_IMAGE = 1;

    EditText title, description;
    ImageView image;
    /**
     * Null until a picture is picked, so send gets null when none was chosen.
     */
    File imageFile;

    abstract String screenTitle();

    abstract String send(String title, String description, File image) throws Exception;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_post);
        // screenTitle is called during onCreate, so subclasses must answer it before their own
        // fields are set.
        headerBar(screenTitle());
        title = findViewById(R.id.title);
        description = findViewById(R.id.description);
        image = findViewById(R.id.image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is checked before the description, so only the first blank one gets
                // focus and a message.
                if (title.getText().toString().trim().isEmpty()) {
                    title.requestFocus();
                    Toast.makeText(AddPost.this, "Please fill in title.", Toast.LENGTH_LONG).show();
                } else if (description.getText().toString().trim().isEmpty()) {
                    description.requestFocus();
                    Toast.makeText(AddPost.this, "Please fill in description.", Toast.LENGTH_LONG).show();
                } else {
                    new ServerCall(AddPost.this) {
                        @Override
                        protected String call(String... args) throws Exception {
                            // The trimmed title and description passed to execute arrive as
                            // args[0] and args[1]; imageFile is read at the moment the call runs.
                            return send(args[0], args[1], imageFile);
                        }

                        @Override
                        protected void onResult(String result) {
                            finishOnSuccess(result);
                        }
                    }.execute(title.getText().toString().trim(), description.getText().toString().trim());
                }
            }
        });
    }

    /**
     * The picked picture is copied to the cache, since the call uploads a file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is checked because a gallery result may come back without an intent.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                imageFile = cacheCopy(this, data.getData());
                image.setImageURI(Uri.fromFile(imageFile));
            } catch (Exception e) {
                Toast.makeText(this, "Could not read the image.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
