/*
 * Robolectric tests for sending a notification to chosen members and for the member picker
 * SelectMultipleMember. The picker is built from an intent whose selectedMemberJsonArray extra
 * carries the prior choice. OK's result comes back as data (the chosen ids) and text (a summary),
 * which the tests join into one string. One test follows a notification from the admin's form to a
 * member's list and detail; others cover the picker's summaries, a member entry lacking
 * is_checked, and a failed detail call.
 */
package com.torrovo.Uniclub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.StandInTest;
import com.torrovo.fragment.fragment.event.activity.EventDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.torrovo.Uniclub.NewsTest.row;
import static com.torrovo.Uniclub.NewsTest.showList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends StandInTest {

    private static SelectMultipleMember picker(Intent intent) throws Exception {
        SelectMultipleMember picker = Robolectric.buildActivity(SelectMultipleMember.class, intent).setup().get();
        // The member list's adapter is set later, so rows can be read only after it exists.
        waitFor(() -> ((RecyclerView) picker.findViewById(R.id.getEventList)).getAdapter() != null);
        return picker;
    }

    private static SelectMultipleMember picker(String selected) throws Exception {
        // The selected extra takes "" for none, a JSON array of ids, or "0" for all members, as
        // pickerSummarisesNoneOneSeveralAndAll uses it.
        return picker(new Intent(RuntimeEnvironment.getApplication(), SelectMultipleMember.class).putExtra("selectedMemberJsonArray", selected));
    }

    /** OK's result as "data | text". */
    private static String ok(SelectMultipleMember picker) {
        picker.findViewById(R.id.ok).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // A missing extra would read as "null" here, so " | " means both extras are empty strings.
        return result.getStringExtra("data") + " | " + result.getStringExtra("text");
    }

    private static String title(Activity activity, int row) {
        return ((TextView) row(activity, row).findViewById(R.id.notificationTitle)).getText().toString();
    }

    @Test
    public void notificationForPickedMembersIsListedForThemAndOpensItsDetail() throws Exception {
        MainActivity admin = showList("1", "notification");
        admin.findViewById(R.id.addNewEvent).performClick();
        Intent addIntent = shadowOf(admin).getNextStartedActivity();
        AddNotification add = Robolectric.buildActivity(AddNotification.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.title)).setText("Night ride");
        ((EditText) add.findViewById(R.id.description)).setText("Members only, 9 pm");
        add.findViewById(R.id.sendTo).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        SelectMultipleMember picker = picker(pick);
        ((EditText) picker.findViewById(R.id.searchDirectory)).setText("ravi");
        row(picker, 0).performClick();
        picker.findViewById(R.id.ok).performClick();
        // The picker's result is handed back to the form, which shows the chosen name in sendTo.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Ravi Menon", ((TextView) add.findViewById(R.id.sendTo)).getText().toString());
        add.findViewById(R.id.submit).performClick();
        waitFor(add::isFinishing);

        // The admin's list now holds two notifications.
        assertEquals(2, ((RecyclerView) showList("1", "notification").findViewById(R.id.getEventList)).getAdapter().getItemCount());
        // Member "2" sees the new notification first.
        MainActivity member = showList("2", "notification");
        assertEquals("Night ride", title(member, 0));
        row(member, 0).performClick();
        Intent detailIntent = shadowOf(member).getNextStartedActivity();
        NotificationsDetail detail = Robolectric.buildActivity(NotificationsDetail.class, detailIntent).setup().get();
        TextView description = detail.findViewById(R.id.description);
        // The description fills in after the detail loads, while the action bar title is already
        // set from the intent.
        waitFor(() -> description.getText().length() > 0);
        assertEquals("Members only, 9 pm", description.getText().toString());
        assertEquals("Night ride", detail.getSupportActionBar().getTitle());

        // The second row is an event notification, and it opens EventDetail for listId "1".
        assertEquals("Sunrise Ride is on", title(member, 1));
        row(member, 1).performClick();
        Intent event = shadowOf(member).getNextStartedActivity();
        assertEquals(EventDetail.class.getName(), event.getComponent().getClassName());
        assertEquals("1", event.getStringExtra("listId"));
    }

    @Test
    public void pickerSummarisesNoneOneSeveralAndAll() throws Exception {
        signIn("1");
        // With nothing chosen, OK gives empty data and empty text.
        assertEquals(" | ", ok(picker("")));
        SelectMultipleMember picker = picker("");
        row(picker, 0).performClick();
        String one = ok(picker);
        assertEquals("[\"1\"] | Asha Kulkarni", one);
        // The one-member result is passed back in as the prior choice, so tapping row 1 adds a
        // second id.
        picker = picker(one.split(" \\| ")[0]);
        row(picker, 1).performClick();
        assertEquals("[\"1\",\"2\"] | Ravi Menon and 1 more", ok(picker));

        picker = picker("");
        // findViewById returns the first checkboxImage, the select-all box; it yields data "0" and
        // the text "All Member".
        picker.findViewById(R.id.checkboxImage).performClick();
        assertEquals("0 | All Member", ok(picker));
        picker = picker("0");
        // Starting from "0", the same box clears every choice.
        picker.findViewById(R.id.checkboxImage).performClick();
        assertEquals(" | ", ok(picker));

        picker = picker("");
        picker.findViewById(R.id.checkboxImage).performClick();
        ok(picker);
        // Pressing OK without passing its result on leaves a fresh picker started with ""
        // unselected.
        assertEquals(" | ", ok(picker("")));
    }

    @Test
    public void memberWithoutCheckFlagShowsUnchecked() throws Exception {
        signIn("1");
        // The member list is served with is_checked left out of one entry.
        answerWithout("HOG08_1", OnCallOkHttpAPI.upcomingEvent(RuntimeEnvironment.getApplication(), "HOG08_1"), 1, "is_checked");
        SelectMultipleMember picker = picker("");
        row(picker, 0).performClick();
        assertEquals(R.drawable.checkd, checkbox(picker));
        ((EditText) picker.findViewById(R.id.searchDirectory)).setText("ravi");
        // After filtering to "ravi", the first row shows un_checked, so a missing flag reads as
        // not checked.
        assertEquals(R.drawable.un_checked, checkbox(picker));
    }

    /** The drawable of the first row's checkbox, as one of checkd and un_checked. */
    private static int checkbox(SelectMultipleMember picker) {
        // Each getDrawable call can give a new Drawable, but drawables of one resource share a
        // ConstantState, so that is what is compared.
        Drawable.ConstantState shown = ((ImageView) row(picker, 0).findViewById(R.id.checkboxImage)).getDrawable().getConstantState();
        return shown == ContextCompat.getDrawable(picker, R.drawable.checkd).getConstantState() ? R.drawable.checkd : R.drawable.un_checked;
    }

    @Test
    public void failedDetailCallShowsItsText() throws Exception {
        signIn("2");
        // With the HOG74 call answered by null, the detail call fails, and its error text should
        // appear as a toast.
        answer("HOG74", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationsDetail.class).putExtra("listId", "1").putExtra("title", "Ride");
        Robolectric.buildActivity(NotificationsDetail.class, intent).setup();
        waitFor(() -> "Server error 500".equals(ShadowToast.getTextOfLatestToast()));
    }
}
