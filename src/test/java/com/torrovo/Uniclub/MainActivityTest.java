/*
 * Robolectric tests of MainActivity for a signed-in session, covering the drawer's Sign out row
 * and the six dashboard tiles. drawerRow finds a drawer row by its label after forcing a layout
 * pass, so clicks land on real bound views. Sign-out is checked through the shared SessionManager
 * and the Login start recorded on the application. Each tile is checked through the intent
 * MainActivity starts and the title extra it carries.
 */
package com.torrovo.Uniclub;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrovo.StandInTest;
import com.torrovo.Uniclub.dashboard.EventActivity;
import com.torrovo.Uniclub.dashboard.MyBikesActivity;
import com.torrovo.Uniclub.dashboard.ProfileAndSettingActivity;
import com.torrovo.help.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends StandInTest {

    /**
     * Scrolls to the last item and lays the list out again so the RecyclerView binds children down
     * to the end. Only attached children are searched, so a row that still falls outside the
     * laid-out height is reported as missing with an AssertionError.
     */
    private static View drawerRow(RecyclerView drawer, String name) {
        drawer.scrollToPosition(drawer.getAdapter().getItemCount() - 1);
        drawer.layout(0, 0, drawer.getWidth(), drawer.getHeight());
        // Names must match exactly, so "Sign out" will not match a longer label that merely
        // contains it.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            if (((TextView) row.findViewById(R.id.drawerItemName)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no drawer row " + name);
    }

    @Test
    public void signOutReturnsToLoginWithSessionCleared() throws Exception {
        SessionManager session = signIn("1");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView drawer = main.findViewById(R.id.drawerList);
        // Children appear only once the drawer's adapter has been filled, which is why the test
        // waits before searching.
        waitFor(() -> drawer.getChildCount() > 0);
        drawerRow(drawer, "Sign out").performClick();
        waitFor(() -> main.isFinishing());
        assertFalse(session.isLoggedIn());
        // After sign-out the session must report logged out and reset the user id to "0".
        assertEquals("0", session.getUserId());
        // The Login start is looked up among the starts recorded on the application, not on main.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void dashboardTilesOpenTheirScreens() throws Exception {
        signIn("1");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView tiles = main.findViewById(R.id.getDashboardList);
        // Exactly six tiles must be bound, because the loop below matches them index by index
        // against screens.
        waitFor(() -> tiles.getChildCount() == 6);
        assertEquals("Welcome, Asha", ((TextView) main.findViewById(R.id.textAfterLogo)).getText().toString());
        // Expected targets in tile order: tile i must open screens[i].
        Class<?>[] screens = {ProfileAndSettingActivity.class, MyBikesActivity.class, EventCalendarActivity.class,
                SOS_Activity.class, Directory_Activity.class, EventActivity.class};
        for (int i = 0; i < screens.length; i++) {
            View tile = tiles.getChildAt(i);
            tile.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each started intent must carry the tile's own caption as its "title" extra, so a
            // renamed tile and its screen title stay in step.
            assertEquals(((TextView) tile.findViewById(R.id.imageName)).getText().toString(), next.getStringExtra("title"));
        }
    }
}
