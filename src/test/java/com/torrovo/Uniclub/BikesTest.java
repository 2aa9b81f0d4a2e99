/*
 * Drives the bike screens under Robolectric against the running server: listing, adding, editing,
 * deleting and read-only viewing of bikes, the form's own checks, and the document upload calls.
 * Each test signs in first and then polls with waitFor, because screens fill from asynchronous
 * server replies. Picker fields are driven through pick, which waits for the dialog, finds its
 * list with listIn and taps a row. Because each screen is built on its own, a finished screen's
 * result is handed to its caller by hand with receiveResult, using the intent the caller started.
 */
package com.torrovo.Uniclub;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.StandInTest;
import com.torrovo.Uniclub.dashboard.MyBikesActivity;
import com.torrovo.fragment.fragment.my_bike.MyBikeDetails;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BikesTest extends StandInTest {

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the id is absent from the layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, pre-order search that returns the first RecyclerView met, or null when the tree
     * holds none.
     */
    private static RecyclerView listIn(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views, so they
        // fall through to return null without a separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Taps the form's pick field and the row of the list the server sends. */
    private static void pick(Activity form, int field, final int row) throws Exception {
        form.findViewById(field).performClick();
        // The picker dialog must be showing before its view tree is searched; otherwise listIn
        // could see no list or an older dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        final RecyclerView list = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog can show before the server's list arrives, so this waits for enough children;
        // row is zero-based, so row 1 needs two children.
        waitFor(() -> list.getChildCount() > row);
        // A child index matches the adapter position only while the list is unscrolled, which
        // holds for these short lists.
        list.getChildAt(row).performClick();
    }

    private static MyBikeDetails details(Intent intent) throws Exception {
        final MyBikeDetails details = Robolectric.buildActivity(MyBikeDetails.class, intent).setup().get();
        // The test takes the visible hideLayout as the sign that the bike's data has loaded.
        waitFor(() -> details.findViewById(R.id.hideLayout).getVisibility() == View.VISIBLE);
        return details;
    }

    @Test
    public void addedBikeIsListed() throws Exception {
        // The assertion below shows that member "1" starts with an empty bike list.
        signIn("1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyBikesActivity.class).putExtra("title", "My bikes");
        MyBikesActivity list = Robolectric.buildActivity(MyBikesActivity.class, open).setup().get();
        final TextView empty = list.findViewById(R.id.empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No bikes added yet", empty.getText().toString());

        list.findViewById(R.id.addNew).performClick();
        // getNextStartedActivity consumes the intent; it is kept so the result can be handed back
        // with the same intent later.
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        final AddNewBike add = Robolectric.buildActivity(AddNewBike.class, addIntent).setup().get();
        pick(add, R.id.selectModel, 1);
        // The variant picker depends on the chosen model, so the model is picked first.
        pick(add, R.id.selectVariant, 1);
        ((EditText) add.findViewById(R.id.registrationNo)).setText("MH12ZZ0001");
        add.findViewById(R.id.purchaseDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 0 is January; the field then reads with a
        // one-based month in dd-MM-yyyy order, e.g. day 5 of month 0 shows as 05-01.
        date.updateDate(2024, 0, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work so the date set by the dialog reaches the field
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05-01-2024", text(add, R.id.purchaseDate));
        add.findViewById(R.id.saveBike).performClick();
        // Saving waits on a server reply, so the activity finishes only later.
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The list reloads on RESULT_OK alone; no data intent is needed.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        final RecyclerView bikes = list.findViewById(R.id.getEventList);
        waitFor(() -> bikes.getChildCount() == 1);
        // The row's name joins the chosen variant and the registration in brackets.
        assertEquals("Cruiser Low (MH12ZZ0001)", ((TextView) bikes.getChildAt(0).findViewById(R.id.bikeName)).getText().toString());
    }

    @Test
    public void anotherMembersBikeOpensReadOnly() throws Exception {
        signIn("1");
        // Signed in as "1" but asking for member "2"'s bikes with hide "yes", which the test
        // expects to open the list read-only.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyBikesActivity.class)
                .putExtra("title", "Bikes").putExtra("user_id", "2").putExtra("hide", "yes");
        MyBikesActivity list = Robolectric.buildActivity(MyBikesActivity.class, open).setup().get();
        final RecyclerView bikes = list.findViewById(R.id.getEventList);
        waitFor(() -> bikes.getChildCount() == 1);
        assertEquals(View.GONE, list.findViewById(R.id.addNew).getVisibility());
        bikes.getChildAt(0).performClick();

        // The row click's started intent opens the details screen; its title joins variant name
        // and registration.
        MyBikeDetails details = details(shadowOf(list).getNextStartedActivity());
        assertEquals("Cruiser 1200 (KA01AB1234)", details.getSupportActionBar().getTitle());
        assertEquals("Cruiser", text(details, R.id.model));
        assertEquals("Cruiser 1200", text(details, R.id.bikeName));
        assertEquals("KA01AB1234", text(details, R.id.registrationNo));
        assertEquals("14-03-2025", text(details, R.id.policyExpiryDate));
        // The upload area is hidden in read-only mode.
        assertEquals(View.GONE, details.findViewById(R.id.layoutUpload).getVisibility());
    }

    @Test
    public void editedBikeShowsTheChange() throws Exception {
        signIn("2");
        // The extra named registrationNo carries "1" while the screen later shows KA01AB1234, so
        // the screen uses the value to look the bike up rather than to display it.
        final MyBikeDetails details = details(new Intent(RuntimeEnvironment.getApplication(), MyBikeDetails.class)
                .putExtra("registrationNo", "1").putExtra("hide", "no").putExtra("title", "Bike"));
        details.findViewById(R.id.updateBikeDetail).performClick();
        Intent editIntent = shadowOf(details).getNextStartedActivity();
        final UpdateMyBikeDetail edit = Robolectric.buildActivity(UpdateMyBikeDetail.class, editIntent).setup().get();
        // The edit form opens filled from the bike the details screen loaded.
        assertEquals("KA01AB1234", text(edit, R.id.registrationNo));
        assertEquals("Cruiser 1200", text(edit, R.id.selectVariant));

        pick(edit, R.id.selectModel, 2);
        // Choosing another model clears the variant already shown, so a variant must be picked
        // again.
        assertEquals("", text(edit, R.id.selectVariant));
        pick(edit, R.id.selectVariant, 0);
        ((EditText) edit.findViewById(R.id.policyNumber)).setText("POL-9000");
        edit.findViewById(R.id.saveBike).performClick();
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        shadowOf(details).receiveResult(editIntent, Activity.RESULT_OK, null);
        // Waits on the changed field, since the details reload from the server after the edit
        // result.
        waitFor(() -> text(details, R.id.policyNumber).equals("POL-9000"));
        // Variant row 0 of model row 2 is shown as the new bike name, while the registration stays
        // unchanged.
        assertEquals("Adventure 1250", text(details, R.id.bikeName));
        assertEquals("KA01AB1234", text(details, R.id.registrationNo));
    }

    @Test
    public void deletedBikeLeavesTheDrawerList() throws Exception {
        signIn("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the bike list as a fragment in MainActivity through the drawer key, and
        // executePendingTransactions commits it so its views exist before findViewById.
        main.onItemClickList("my_bikes", "My Bikes");
        main.getSupportFragmentManager().executePendingTransactions();
        final RecyclerView bikes = main.findViewById(R.id.getEventList);
        waitFor(() -> bikes.getChildCount() == 1);
        bikes.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(main).getNextStartedActivity();

        final MyBikeDetails details = details(detailIntent);
        details.findViewById(R.id.deleteBike).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(details::isFinishing);
        assertEquals("Bike deleted", ShadowToast.getTextOfLatestToast());
        // The result intent tells the caller to refresh through the updateBikeList extra.
        assertEquals("1", shadowOf(details).getResultIntent().getStringExtra("updateBikeList"));

        // Unlike the other tests, the details screen's own result code and intent are forwarded,
        // so the list sees the updateBikeList extra.
        shadowOf(main).receiveResult(detailIntent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        final TextView empty = main.findViewById(R.id.empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No bikes added yet", empty.getText().toString());
    }

    @Test
    public void formRefusesMissingFieldsAndShowsTheServersRefusal() throws Exception {
        signIn("1");
        // Built with no intent, as the add screen needs none.
        final AddNewBike add = Robolectric.buildActivity(AddNewBike.class).setup().get();
        add.findViewById(R.id.selectVariant).performClick();
        // Each check below is asserted without waiting, so these refusals are shown at once,
        // before any server call.
        assertEquals("Please select model first.", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.saveBike).performClick();
        assertEquals("Please select model.", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.selectModel, 1);
        pick(add, R.id.selectVariant, 0);
        add.findViewById(R.id.saveBike).performClick();
        assertEquals("Please fill in registration number.", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.registrationNo)).setText("KA01AB1234");
        add.findViewById(R.id.saveBike).performClick();
        // KA01AB1234 already belongs to a bike in the server's data, so the server refuses it; the
        // refusal arrives asynchronously as a toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Registration"));
        assertEquals("Registration number KA01AB1234 is already registered", ShadowToast.getTextOfLatestToast());
        // After a refusal the form stays open so the user can correct it.
        assertFalse(add.isFinishing());
    }

    @Test
    public void bikeDocumentsAreUploadedListedAndRemoved() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        signIn("2");
        File file = new File(app.getCacheDir(), "rc.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is never checked; the listing below checks only that the stored image
            // name ends with the file's name.
            out.write(new byte[]{1, 2, 3});
        }
        // These API calls return the reply body as a string, synchronously, so no waitFor is
        // needed; the same "1" key is used for upload, listing and removal.
        assertTrue(new JSONObject(OnCallOkHttpAPI.uploadMyDocumentsDL(app, file, "1", "rc")).getBoolean("success"));
        JSONArray documents = new JSONObject(OnCallOkHttpAPI.GetMyDocumentsAPI(app, "1")).getJSONArray("data");
        assertEquals(1, documents.length());
        assertEquals("rc", documents.getJSONObject(0).getString("type"));
        assertTrue(documents.getJSONObject(0).getString("image").endsWith("rc.png"));

        assertEquals("Document removed", new JSONObject(OnCallOkHttpAPI.removeMyDocumentsAPI(app, "1", "rc")).getString("message"));
        // After removal the listing for the same key is empty.
        assertEquals(0, new JSONObject(OnCallOkHttpAPI.GetMyDocumentsAPI(app, "1")).getJSONArray("data").length());
    }
}
