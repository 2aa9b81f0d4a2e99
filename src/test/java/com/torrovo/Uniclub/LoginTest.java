/*
 * Robolectric tests of the Login screen. Each test builds a fresh Login activity, fills the user
 * id and password fields and taps login. It then checks the result through the next started
 * activity, the latest toast or the SessionManager singleton. A successful sign-in is followed
 * into MainActivity. A failed one must leave the screen open and the session logged out. A session
 * stored beforehand by signIn must skip the form entirely. Replies arrive asynchronously, so each
 * test waits with waitFor before asserting on anything they change.
 */
package com.torrovo.Uniclub;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.torrovo.StandInTest;
import com.torrovo.help.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends StandInTest {

    /**
     * Builds and sets up a Login activity, types both fields and taps login. The returned activity
     * may still be waiting for its reply, so callers wait before asserting on anything that reply
     * changes.
     */
    private Login login(String userId, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.userId)).setText(userId);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void loginOpensMainActivityWithDrawerAndPermissions() throws Exception {
        final Login login = login("admin@example.com", "admin123");
        // Login is expected to finish only after a successful reply, so waiting on isFinishing
        // makes sure the MainActivity intent has been recorded before it is read.
        waitFor(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The intent Login started is replayed into a real MainActivity, so the drawer is built as
        // it would be right after sign-in.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final RecyclerView drawer = main.findViewById(R.id.drawerList);
        waitFor(() -> drawer.getAdapter() != null);
        assertTrue(drawer.getAdapter().getItemCount() > 5);
        // The session is read from MainActivity after the login round trip, so these values are
        // what that sign-in left in the shared SessionManager.
        SessionManager session = SessionManager.getInstance(main);
        assertEquals("1", session.getUserId());
        assertEquals("yes", session.getCanApproveEvent());
        assertEquals("yes", session.getCanUPDATE_USER_STATUS());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        final Login login = login("admin@example.com", "wrong");
        // The toast appears only once the reply arrives, hence the wait.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid user id or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(SessionManager.getInstance(login).isLoggedIn());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() {
        // The user id is filled and the password left empty, so only the password rule can fire.
        // The user id is cleared next to test the other rule on its own. No waitFor is needed,
        // because these toasts are expected at once, before any request.
        Login login = login("admin@example.com", "");
        assertEquals("Please fill in password.", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.userId).requestFocus();
        ((EditText) login.findViewById(R.id.userId)).setText("");
        login.findViewById(R.id.login).performClick();
        assertEquals("Please fill in user id.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedSessionGoesStraightOn() {
        // A session for user "2" is stored before the screen exists, so Login must finish during
        // setup and forward to MainActivity without the form being touched.
        signIn("2");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordShowsServerMessage() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.userId)).setText("member@example.com");
        login.findViewById(R.id.forgotPassword).performClick();
        // The forgot-password link opens an alert dialog. Tapping its positive button sends the
        // request for the user id typed above, and the resulting toast arrives asynchronously.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Password sent to member@example.com", ShadowToast.getTextOfLatestToast());
    }
}
