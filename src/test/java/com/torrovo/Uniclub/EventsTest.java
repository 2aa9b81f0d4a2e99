/*
 * Drives the event screens under Robolectric against the running server: adding and editing
 * events, going in and out of an event, attendees, the event map and approving events. It also
 * holds static helpers shared with CalendarAndGalleryTest. shown flattens a view tree into
 * "|"-joined text, laidOut forces a layout pass so lists create rows, and row finds a row by its
 * text. next builds the activity a screen started without consuming the intent, and giveBack later
 * consumes that intent to hand back the finished screen's result, so the two are used as a pair.
 */
package com.torrovo.Uniclub;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.StandInTest;
import com.torrovo.Uniclub.dashboard.EventActivity;
import com.torrovo.fragment.fragment.ApproveEvents;
import com.torrovo.fragment.fragment.event.activity.EventDetail;
import com.torrovo.help.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventsTest extends StandInTest {

    /** Every text shown in the view tree, joined by "|". */
    static String shown(View view) {
        // A TextView ends the descent, so EditTexts and Buttons are read as single texts; an empty
        // text still yields a bare "|".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof test in the loop condition gives non-TextView leaves an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    static ViewGroup laidOut(ViewGroup list) {
        // A list creates child views only for rows that fit a measured and laid out size; this
        // forces a 1080 by 4000 pixel pass, so rows beyond that height are not created.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The laid out row of the list that shows the text, or null. */
    static View row(ViewGroup list, String text) {
        // Lays the list out first so newly loaded rows exist; matching is by contains, so the
        // first row whose text includes the given text wins.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static SessionManager admin() {
        // Signs in as member "1" and sets every permission flag the event screens check to "yes".
        SessionManager session = signIn("1");
        session.setCanAddEvent("yes");
        session.setCanUpdateEvent("yes");
        session.setCanViewAttendance("yes");
        session.setCanMarkAttendance("yes");
        session.setCanAddEventImage("yes");
        session.setCanAddEventVideo("yes");
        return session;
    }

    static View fragmentView(AppCompatActivity activity, Class<?> type) {
        // Returns the view of the first fragment of the type among those the activity's manager
        // holds; an AssertionError means no such fragment was added.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type);
    }

    /** Builds the activity the last started intent names, for a result. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // peek leaves the intent in place, so giveBack can later take the same intent with
        // getNextStartedActivity.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void giveBack(Activity from, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        // Consumes the caller's next started intent, so next must have been used for it first.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivity(), shadow.getResultCode(), shadow.getResultIntent());
    }

    private static void fill(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void addedEventIsListedAndAMembersEventWaitsForApproval() throws Exception {
        admin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class).putExtra("title", "Events");
        EventActivity events = Robolectric.buildActivity(EventActivity.class, intent).setup().get();
        View upcoming = fragmentView(events, com.torrovo.fragment.fragment.event.UpcomingEvent.class);
        RecyclerView list = upcoming.findViewById(R.id.getEventList);
        waitFor(() -> row(list, "Sunrise Ride") != null);
        assertEquals("Events", events.getSupportActionBar().getTitle());

        upcoming.findViewById(R.id.addNewEvent).performClick();
        AddNewEvent form = next(events, AddNewEvent.class);
        Spinner type = form.findViewById(R.id.eventType);
        // The spinner's three types arrive from the server, so selection waits for them.
        waitFor(() -> type.getCount() == 3);
        type.setSelection(2);
        fill(form, R.id.eventTitle, "Charity Run");
        fill(form, R.id.dateFrom, "01-06-2031");
        fill(form, R.id.dateTo, "02-06-2031");
        fill(form, R.id.venue, "Old Fort");
        form.findViewById(R.id.submit).performClick();
        waitFor(form::isFinishing);
        giveBack(events, form);
        waitFor(() -> row(list, "Charity Run") != null);
        // Some text in the row ends in "Charity", which the title Charity Run does not supply; it
        // comes from the type picked at index 2.
        assertTrue(shown(row(list, "Charity Run")).contains("Charity|"));

        // The same events screen is reused after switching to member "2".
        signIn("2");
        OnCallOkHttpAPI.addNewEventAPI(events, "Members Ride", "03-06-2031", "03-06-2031", "1", "", "", null, "", "", "", "", "");
        // An event added by this member goes to the approval list instead of the upcoming list.
        assertTrue(OnCallOkHttpAPI.approveEventsAPI(events).contains("Members Ride"));
        assertTrue(!OnCallOkHttpAPI.upcomingEvent(events, "HOG98").contains("Members Ride"));
    }

    @Test
    public void editedEventShowsItsNewDetails() throws Exception {
        admin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetail.class).putExtra("listId", "1");
        EventDetail detail = Robolectric.buildActivity(EventDetail.class, intent).setup().get();
        waitFor(() -> "Sunrise Ride".equals(detail.getSupportActionBar().getTitle()));
        detail.findViewById(R.id.editEvent).performClick();
        AddNewEvent form = next(detail, AddNewEvent.class);
        Spinner type = form.findViewById(R.id.eventType);
        // The form opens in edit mode, filled from the event, with its saved type at index 0.
        waitFor(() -> type.getCount() == 3);
        assertEquals(0, type.getSelectedItemPosition());
        assertEquals("Sinhagad", ((EditText) form.findViewById(R.id.destination)).getText().toString());
        fill(form, R.id.eventTitle, "Sunset Ride");
        fill(form, R.id.venue, "Lake Gate");
        NewsTest.pickPicture(form, R.id.eventImage);
        form.findViewById(R.id.submit).performClick();
        waitFor(form::isFinishing);
        giveBack(detail, form);
        // The title is checked by polling, since the detail reloads after the edit result.
        waitFor(() -> "Sunset Ride".equals(detail.getSupportActionBar().getTitle()));
        assertEquals("Lake Gate", ((TextView) detail.findViewById(R.id.venue)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.eventImage).getVisibility());
        // The detail screen sets RESULT_OK for its own caller after the edit.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void riderGoesInThenOut() throws Exception {
        signIn("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetail.class).putExtra("listId", "1");
        EventDetail detail = Robolectric.buildActivity(EventDetail.class, intent).setup().get();
        TextView inOut = detail.findViewById(R.id.inOut);
        // inOut shows only once the event has loaded.
        waitFor(() -> inOut.getVisibility() == View.VISIBLE);
        // Member "2" is signed in without the admin flags, so the edit button stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.editEvent).getVisibility());
        assertEquals("In", inOut.getText().toString());
        inOut.performClick();
        waitFor(() -> inOut.getText().toString().equals("Out"));
        inOut.performClick();
        waitFor(() -> inOut.getText().toString().equals("In"));
        // Going in or out sets RESULT_OK so the screen that opened the detail can refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void attendeesListedAndOneMarkedIn() throws Exception {
        admin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendeesList.class).putExtra("eventId", "1");
        AttendeesList attendees = Robolectric.buildActivity(AttendeesList.class, intent).setup().get();
        ListView list = attendees.findViewById(R.id.attendeesList);
        waitFor(() -> row(list, "Ravi Menon") != null);
        assertTrue(shown(row(list, "Ravi Menon")).contains("Out|"));
        View ravi = row(list, "Ravi Menon");
        // An item click toggles that attendee's state through the server.
        list.performItemClick(ravi, list.getPositionForView(ravi), 0);
        waitFor(() -> shown(row(list, "Ravi Menon")).contains("In|"));
        // Only the clicked attendee changes state.
        assertTrue(shown(row(list, "Asha Kulkarni")).contains("Out|"));
        // The lower-case query still matches Ravi Menon, so the search ignores case.
        fill(attendees, R.id.searchAttendees, "ravi");
        assertEquals(1, list.getAdapter().getCount());
        // The picture opens the attendee's profile with the attendee's user id.
        row(list, "Ravi Menon").findViewById(R.id.userImage).performClick();
        Intent profile = shadowOf(attendees).getNextStartedActivity();
        assertEquals(AttendeesDetail.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("selectedUserId"));
    }

    @Test
    public void attendeeSearchPassesOverMissingNamesAndNumbers() throws Exception {
        admin();
        // answerWithout is given the attendee reply fetched from the API, index 0 and the
        // member_name and mobile_number keys.
        answerWithout("HOG118", OnCallOkHttpAPI.getAttendiesListAPI(RuntimeEnvironment.getApplication(), "1"), 0,
                "member_name", "mobile_number");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendeesList.class).putExtra("eventId", "1");
        AttendeesList attendees = Robolectric.buildActivity(AttendeesList.class, intent).setup().get();
        ListView list = attendees.findViewById(R.id.attendeesList);
        // The search needs a loaded adapter to filter, so this waits for one.
        waitFor(() -> list.getAdapter() != null);
        fill(attendees, R.id.searchAttendees, "ravi");
        // The search for ravi still leaves exactly one row.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void sentLocationsShowAsMarkersWithNameAndNumber() throws Exception {
        signIn("2");
        // Sending a location is refused for nothing here, as the reply contains true.
        assertTrue(OnCallOkHttpAPI.sendLocation(RuntimeEnvironment.getApplication(), "1", "18.51", "73.85").contains("true"));
        signIn("1");
        OnCallOkHttpAPI.sendLocation(RuntimeEnvironment.getApplication(), "1", "18.40", "73.80");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventMap.class).putExtra("eventId", "1");
        EventMap map = Robolectric.buildActivity(EventMap.class, intent).setup().get();
        MapView mapView = map.findViewById(R.id.map);
        // The MapView gains one child view per sent location.
        waitFor(() -> mapView.getChildCount() == 2);
        row(mapView, "Ravi Menon").performClick();
        // Clicking a marker adds a third child whose text holds the member's name and number.
        String window = shown(mapView.getChildAt(2));
        assertTrue(window, window.contains("Ravi Menon|9800000002|"));
    }

    @Test
    public void approvedEventLeavesTheApprovalList() throws Exception {
        admin();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onItemClickList("approve_events", "Approve Events");
        // Runs the main looper so the drawer's fragment transaction completes.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View approvals = fragmentView(main, ApproveEvents.class);
        RecyclerView list = approvals.findViewById(R.id.getEventList);
        waitFor(() -> row(list, "Chapter Meet") != null);
        row(list, "Chapter Meet").performClick();
        ApproveEventDetail detail = next(main, ApproveEventDetail.class);
        waitFor(() -> "Chapter Meet".equals(detail.getSupportActionBar().getTitle()));
        // The approval screen hides the usual event actions.
        assertEquals(View.GONE, detail.findViewById(R.id.eventActions).getVisibility());
        detail.findViewById(R.id.approve).performClick();
        waitFor(detail::isFinishing);
        giveBack(main, detail);
        TextView empty = approvals.findViewById(R.id.empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No events wait for approval", empty.getText().toString());
        // With nothing left to approve, the list hides and the empty text shows.
        assertEquals(View.GONE, list.getVisibility());
        // The approved event now appears among the upcoming events.
        assertTrue(OnCallOkHttpAPI.upcomingEvent(main, "HOG98").contains("Chapter Meet"));
    }
}
