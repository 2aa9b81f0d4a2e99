package com.torrovo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torrovo.Uniclub.Login;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;

/**
 * The README's start, not a test: runs the stand-in server and the launcher activity under
 * Robolectric and writes the first screen to target/start.png (or -Dscreenshot=FILE).
 */
public class StartApp extends StandInTest {

    @Test
    public void start() throws Exception {
        View screen = Robolectric.buildActivity(Login.class).setup().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String file = System.getProperty("screenshot", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Stand-in server on port " + System.getProperty("uniclub.port") + ", first screen in " + file);
    }
}
