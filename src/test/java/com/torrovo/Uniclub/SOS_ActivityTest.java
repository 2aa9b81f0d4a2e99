/*
 * Tests SOS_Activity, which lists helpline numbers under the title from its intent. A tap asks for
 * CALL_PHONE first; once granted, a tap shows a confirm dialog whose OK starts the call.
 */
package com.torrovo.Uniclub;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.torrovo.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SOS_ActivityTest extends StandInTest {

    @Test
    public void tapAsksForCallPermissionThenConfirmsAndCalls() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SOS_Activity.class).putExtra("title", "Helpline");
        SOS_Activity sos = Robolectric.buildActivity(SOS_Activity.class, intent).setup().get();
        assertEquals("Helpline", sos.getSupportActionBar().getTitle());
        // Rows appear once the list loads, so the test waits for row 0 before reading it.
        waitFor(() -> NewsTest.row(sos, 0) != null);
        assertEquals("Police", ((TextView) NewsTest.row(sos, 0).findViewById(R.id.title)).getText().toString());

        // Clearing dialogs lets the null check below prove the first tap showed none.
        ShadowDialog.reset();
        NewsTest.row(sos, 1).performClick();
        // Without the permission, the tap only requests CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(sos).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        NewsTest.row(sos, 1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Row 1's number, 108, is shown in the confirm dialog and becomes the tel: Uri of the
        // call.
        assertEquals("108", ((TextView) confirm.findViewById(R.id.dialog_info1)).getText().toString());
        confirm.findViewById(R.id.dialog_ok).performClick();
        Intent call = shadowOf(sos).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:108"), call.getData());
    }
}
