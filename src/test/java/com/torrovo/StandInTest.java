package com.torrovo;

import android.os.Looper;

import com.torrovo.help.SessionManager;
import com.torrovo.server.StandInServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the stand-in server runs in this process (BASE_URL follows uniclub.port) and
 * is back at its seed before each test; the session is a fresh one of the test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected static StandInServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new StandInServer();
            System.setProperty("uniclub.port", String.valueOf(server.start(0)));
        }
        server.reset();
        Field session = SessionManager.class.getDeclaredField("sessionManager");
        session.setAccessible(true);
        session.set(null, null);
    }

    /** Signs the seeded user in as login does. */
    protected static SessionManager signIn(String userId) {
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.setUserId(userId);
        return session;
    }

    /** Runs the main looper until the condition holds: server calls finish on their own thread. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
