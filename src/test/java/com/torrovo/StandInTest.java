package com.torrovo;

import android.os.Looper;

import com.google.gson.JsonParser;
import com.torrovo.help.SessionManager;
import com.torrovo.server.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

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

    /** Until the next test the server answers the call with the JSON, or fails it (500) where that is null. */
    protected static void answer(String req, String json) {
        server.on(req, (store, request) -> {
            if (json == null) {
                throw new IllegalStateException("out of order");
            }
            return JsonParser.parseString(json).getAsJsonObject();
        });
    }

    /** Until the next test the server gives the answer less the fields of its data's row. */
    protected static void answerWithout(String req, String answer, int row, String... fields) throws Exception {
        JSONObject json = new JSONObject(answer);
        for (String field : fields) {
            json.getJSONArray("data").getJSONObject(row).remove(field);
        }
        answer(req, json.toString());
    }

    /**
     * Starts the screen and runs the steps while the server holds back its answers (it answers
     * one request at a time, under its own lock), destroys the screen, then hands it the answers.
     */
    protected static void leaveBeforeTheAnswers(ActivityController<?> screen, Runnable steps) throws Exception {
        ExecutorService calls = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(calls);
        synchronized (server) {
            screen.setup();
            steps.run();
            screen.pause().stop().destroy();
        }
        calls.shutdown();
        calls.awaitTermination(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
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
