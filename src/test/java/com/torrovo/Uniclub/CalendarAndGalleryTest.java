/*
 * Drives the event calendar, the event delete calendar and the event gallery under Robolectric
 * against the running server. Calendar tests compare the day grid with a text built from
 * java.util.Calendar and check marked days, month paging, wrap-around at year ends and filtering
 * by event type. Gallery tests add, open and delete images and YouTube links, including links
 * whose id is missing or is not the first query parameter. The helpers for walking views, finding
 * rows and passing results back come from EventsTest and are shared through static imports.
 */
package com.torrovo.Uniclub;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.StandInTest;
import com.torrovo.Uniclub.dashboard.EventActivity;
import com.torrovo.fragment.adaptor.Calendar_Event_Adaptor;
import com.torrovo.fragment.fragment.DeleteEventCalendar;
import com.torrovo.fragment.fragment.event.EventGallery;
import com.torrovo.fragment.fragment.event.activity.EventGalleryDetail;
import com.torrovo.fragment.fragment.event.activity.fragment.EventGalleryImage;
import com.torrovo.fragment.fragment.event.activity.fragment.EventVideoImage;
import com.torrovo.select.SelectCalendarEventType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import static com.torrovo.Uniclub.EventsTest.admin;
import static com.torrovo.Uniclub.EventsTest.fragmentView;
import static com.torrovo.Uniclub.EventsTest.giveBack;
import static com.torrovo.Uniclub.EventsTest.laidOut;
import static com.torrovo.Uniclub.EventsTest.next;
import static com.torrovo.Uniclub.EventsTest.row;
import static com.torrovo.Uniclub.EventsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalendarAndGalleryTest extends StandInTest {

    /** The grid shows the month's days after one blank per weekday before the 1st, and the month's name. */
    private static void showsMonth(View screen, Calendar month, Locale locale) throws Exception {
        // Mutates the caller's Calendar, and callers rely on this: with the day at 1, later
        // add(MONTH) calls never clamp a 31st into a shorter month.
        month.set(Calendar.DAY_OF_MONTH, 1);
        StringBuilder cells = new StringBuilder();
        // DAY_OF_WEEK runs from SUNDAY (1), so one blank bar is added per weekday before the 1st;
        // a month starting on a Wednesday (4) gets three bars. A blank cell is an empty TextView,
        // which shown renders as a bare "|".
        for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            cells.append("|");
        }
        // getActualMaximum gives the month's true length, e.g. 28 for a non-leap February.
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            cells.append(day).append("|");
        }
        RecyclerView grid = screen.findViewById(R.id.calendar);
        // laidOut forces a layout pass so the grid creates its cells; the wait covers the grid
        // filling after the click or load.
        waitFor(() -> shown(laidOut(grid)).equals(cells.toString()));
        assertEquals(new SimpleDateFormat("MMMM yyyy", locale).format(month.getTime()),
                ((TextView) screen.findViewById(R.id.currentMonth)).getText().toString());
    }

    private static EventCalendarActivity calendarWithTwoEventsOnThe15th() throws Exception {
        admin();
        // The pattern keeps the literal 15 and fills month and year from today, so both events
        // fall in the month the calendar opens on.
        String date = new SimpleDateFormat("15-MM-yyyy", Locale.US).format(new GregorianCalendar().getTime());
        // Added straight through the API before the screen is built, so the first load already has
        // both events.
        OnCallOkHttpAPI.addNewEventAPI(RuntimeEnvironment.getApplication(), "Full Moon Ride", date, date, "1", "", "", null, "", "", "", "", "");
        OnCallOkHttpAPI.addNewEventAPI(RuntimeEnvironment.getApplication(), "Owners Meet", date, date, "2", "", "", null, "", "", "", "", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventCalendarActivity.class).putExtra("title", "Calendar");
        return Robolectric.buildActivity(EventCalendarActivity.class, intent).setup().get();
    }

    @Test
    public void monthMarksItsEventDayAndFiltersByType() throws Exception {
        EventCalendarActivity calendar = calendarWithTwoEventsOnThe15th();
        RecyclerView events = calendar.findViewById(R.id.getCalendarEventList);
        waitFor(() -> row(events, "Owners Meet") != null && row(events, "Full Moon Ride") != null);
        RecyclerView grid = calendar.findViewById(R.id.calendar);
        int primary = calendar.getResources().getColor(R.color.colorPrimary);
        // row matches by contains, which is unambiguous here because no other day number contains
        // 15 or 14.
        waitFor(() -> ((ColorDrawable) row(grid, "15").getBackground()).getColor() == primary);
        // A day without events has a ColorDrawable of color 0, which is fully transparent.
        assertEquals(0, ((ColorDrawable) row(grid, "14").getBackground()).getColor());

        calendar.findViewById(R.id.selectedEvent).performClick();
        // The type picker opens as its own activity; next builds it from the started intent
        // without consuming that intent.
        SelectCalendarEventType select = next(calendar, SelectCalendarEventType.class);
        RecyclerView types = select.findViewById(R.id.typeList);
        waitFor(() -> row(types, "Meet") != null);
        row(types, "Meet").performClick();
        // Picking a type finishes the picker at once, before giveBack passes its result to the
        // calendar.
        assertTrue(select.isFinishing());
        giveBack(calendar, select);
        // After filtering by Meet, only the event of the matching type stays listed.
        waitFor(() -> row(events, "Full Moon Ride") == null);
        assertTrue(row(events, "Owners Meet") != null);
        assertEquals("Meet", ((TextView) calendar.findViewById(R.id.selectedEvent)).getText().toString());
    }

    @Test
    public void nextAndPreviousMonthShowTheirGridAndName() throws Exception {
        EventCalendarActivity calendar = calendarWithTwoEventsOnThe15th();
        View screen = calendar.findViewById(android.R.id.content);
        Calendar month = new GregorianCalendar();
        showsMonth(screen, month, Locale.getDefault());
        calendar.findViewById(R.id.nextMonth).performClick();
        // Kept in step with the screen, which moves one month per click.
        month.add(Calendar.MONTH, 1);
        showsMonth(screen, month, Locale.getDefault());
        TextView empty = calendar.findViewById(R.id.empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // Both events sit in the starting month, so the next month lists none.
        assertEquals("No events this month", empty.getText().toString());
        calendar.findViewById(R.id.prevMonth).performClick();
        calendar.findViewById(R.id.prevMonth).performClick();
        // Two previous clicks from the next month land one month before the starting one.
        month.add(Calendar.MONTH, -2);
        showsMonth(screen, month, Locale.getDefault());
    }

    @Test
    public void monthsWrapAtBothEndsAndMoveRightFromThe31st() throws Exception {
        admin();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onItemClickList("delete_event_calendar", "Delete Events");
        // Runs the main looper so the fragment transaction started by the drawer item completes
        // before the fragment is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View screen = fragmentView(main, DeleteEventCalendar.class);
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Sets the fragment's private month and year fields by reflection. The month field is
        // one-based here: 1 is January, as the previous click landing on December of the year
        // before shows.
        for (String[] field : new String[][]{{"month", "1"}, {"year", "2030"}}) {
            Field f = DeleteEventCalendar.class.getDeclaredField(field[0]);
            f.setAccessible(true);
            f.setInt(fragment, Integer.parseInt(field[1]));
        }
        // The fragment's own Calendar is moved to the 31st, so paging forward must not carry the
        // 31st into a short month and skip February.
        Field today = DeleteEventCalendar.class.getDeclaredField("_calendar");
        today.setAccessible(true);
        ((Calendar) today.get(fragment)).set(2030, Calendar.JANUARY, 31);

        screen.findViewById(R.id.prevMonth).performClick();
        // Going back from January wraps the year down.
        showsMonth(screen, new GregorianCalendar(2029, Calendar.DECEMBER, 1), Locale.ENGLISH);
        screen.findViewById(R.id.nextMonth).performClick();
        screen.findViewById(R.id.nextMonth).performClick();
        // Two forward clicks from the wrapped December reach February, not March.
        showsMonth(screen, new GregorianCalendar(2030, Calendar.FEBRUARY, 1), Locale.ENGLISH);
        screen.findViewById(R.id.nextMonth).performClick();
        screen.findViewById(R.id.nextMonth).performClick();
        RecyclerView events = screen.findViewById(R.id.getCalendarEventList);
        waitFor(() -> row(events, "Sunrise Ride") != null);
        // April's list shows Sunrise Ride from the server's data, with its day and short month
        // first.
        assertTrue(shown(row(events, "Sunrise Ride")).startsWith("12|Apr30|"));
    }

    @Test
    public void calendarRowDateIsTurnedIntoYearMonthDay() {
        Calendar_Event_Adaptor adaptor = new Calendar_Event_Adaptor(new ArrayList<>(), RuntimeEnvironment.getApplication());
        // The input is read as dd-MM-yyyy and written as yyyy-MMM-dd with a short English month
        // name.
        assertEquals("2024-Mar-05", adaptor.parseDateToyyyyMMMdd("05-03-2024"));
        // Day 32 of December rolls into the 1st of the next January and year, because a
        // SimpleDateFormat is lenient by default.
        assertEquals("2025-Jan-01", adaptor.parseDateToyyyyMMMdd("32-12-2024"));
        // An input that does not parse in the dd-MM-yyyy form yields null.
        assertNull(adaptor.parseDateToyyyyMMMdd("2024/03/05"));
    }

    /**
     * Opens the events screen, taps Sunrise Ride in the gallery tab and builds the gallery screen
     * that tap starts.
     */
    private static EventGalleryDetail galleryOfTheFirstEvent() throws Exception {
        admin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class);
        EventActivity events = Robolectric.buildActivity(EventActivity.class, intent).setup().get();
        RecyclerView galleries = fragmentView(events, EventGallery.class).findViewById(R.id.getEventList);
        waitFor(() -> row(galleries, "Sunrise Ride") != null);
        row(galleries, "Sunrise Ride").performClick();
        return next(events, EventGalleryDetail.class);
    }

    @Test
    public void galleryImageAddedShownAndDeleted() throws Exception {
        EventGalleryDetail gallery = galleryOfTheFirstEvent();
        // The gallery's title is the event's name.
        assertEquals("Sunrise Ride", gallery.getSupportActionBar().getTitle());
        View images = fragmentView(gallery, EventGalleryImage.class);
        TextView empty = images.findViewById(R.id.empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The add button starts a picker activity; the test answers it with a file Uri of a small
        // file in the cache.
        images.findViewById(R.id.addNewEvent).performClick();
        File picked = new File(gallery.getCacheDir(), "ride.png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        RecyclerView grid = images.findViewById(R.id.getEventList);
        // Both conditions are needed: the empty text hides and the grid shows exactly one uploaded
        // image.
        waitFor(() -> empty.getVisibility() == View.GONE && laidOut(grid).getChildCount() == 1);
        grid.getChildAt(0).performClick();
        Intent zoom = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ZoomImage.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen receives the server's URL of the stored upload, which is numbered and
        // ends in .jpg.
        assertTrue(zoom.getStringExtra("image").matches("http://127.0.0.1:\\d+/files/\\d+_upload_\\d+\\.jpg"));
        // Unlike video deletion, removing an image needs no confirmation dialog.
        grid.getChildAt(0).findViewById(R.id.cross_image).performClick();
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void videoLinkWithoutAnIdIsListed() throws Exception {
        // The reply is given before the gallery opens, so the first load holds one video whose URL
        // ends at v= with no id.
        answer("HOG101", "{\"success\":true,\"data\":[{\"videoid\":\"1\",\"url\":\"https://www.youtube.com/watch?v=\"}]}");
        View videos = fragmentView(galleryOfTheFirstEvent(), EventVideoImage.class);
        RecyclerView grid = videos.findViewById(R.id.getEventList);
        // The empty id must still give one listed row rather than dropping the video.
        waitFor(() -> laidOut(grid).getChildCount() == 1);
    }

    @Test
    public void videoLinksAddedListedPlayedByTheirIdAndDeleted() throws Exception {
        EventGalleryDetail gallery = galleryOfTheFirstEvent();
        View videos = fragmentView(gallery, EventVideoImage.class);
        RecyclerView grid = videos.findViewById(R.id.getEventList);
        // The server's data already holds one video for this event.
        waitFor(() -> laidOut(grid).getChildCount() == 1);
        videos.findViewById(R.id.addNewEvent).performClick();
        Add_NewVideoImage add = next(gallery, Add_NewVideoImage.class);
        ((EditText) add.findViewById(R.id.videoUrl1)).setText("https://www.youtube.com/watch?feature=share&v=abc_12-x");
        ((EditText) add.findViewById(R.id.videoUrl4)).setText("https://example.com/ride");
        add.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // One non-YouTube link refuses the whole submit, and the toast names that link.
        assertEquals("Not a YouTube link: https://example.com/ride", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.videoUrl4)).setText("");
        // With the bad field cleared, the submit goes through and the form finishes.
        add.findViewById(R.id.submit).performClick();
        waitFor(add::isFinishing);
        giveBack(gallery, add);
        waitFor(() -> laidOut(grid).getChildCount() == 2);

        grid.getChildAt(1).performClick();
        // The added row opens a watch URL rebuilt from the v parameter alone, dropping the other
        // parameter.
        assertEquals("https://www.youtube.com/watch?v=abc_12-x", shadowOf(gallery).getNextStartedActivity().getDataString());
        // The url extra carries a bare video id, which the player turns into a full watch URL.
        Intent play = new Intent(RuntimeEnvironment.getApplication(), PlayYoutubeVideo.class).putExtra("url", "dQw4w9WgXcQ");
        PlayYoutubeVideo player = Robolectric.buildActivity(PlayYoutubeVideo.class, play).setup().get();
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", shadowOf(player).getNextStartedActivity().getDataString());

        // Video deletion asks for confirmation, answered by the positive button.
        grid.getChildAt(0).findViewById(R.id.deleteVideo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> laidOut(grid).getChildCount() == 1);
        grid.getChildAt(0).performClick();
        // After deleting row 0, the only row left is the added link.
        assertEquals("https://www.youtube.com/watch?v=abc_12-x", shadowOf(gallery).getNextStartedActivity().getDataString());
    }
}
