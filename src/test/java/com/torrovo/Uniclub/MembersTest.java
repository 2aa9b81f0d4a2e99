/*
 * Robolectric tests of the member screens: own profile and password change, the directory and its
 * search, adding and editing members, locking of admin fields by flag, approving pending users,
 * password reset and the licence and HOG id picture calls. The helpers drive screens as a user
 * would. next() builds the activity a screen started from its recorded intent, pick() chooses a
 * row in a dialog list, and returnResult() and save() hand a finished form's RESULT_OK back to the
 * screen that opened it. Permissions are switched with setters on the SessionManager returned by
 * signIn. Replies are replaced through answer and answerWithout before the screen under test is
 * built. Waits go through waitFor because replies arrive asynchronously.
 */
package com.torrovo.Uniclub;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.StandInTest;
import com.torrovo.Uniclub.dashboard.ProfileAndSettingActivity;
import com.torrovo.help.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MembersTest extends StandInTest {

    /**
     * Reads a TextView's current text by id. EditText also qualifies, since it is a TextView. Any
     * other view type throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the field's text directly. The directory tests rely on the list filtering right after
     * this call, with no wait.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static void toast(String expected) throws Exception {
        // The wait ends only on an exact text match, so a stale toast from an earlier step does
        // not satisfy it.
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list's row that shows the text. */
    private static View row(RecyclerView list, String text) throws Exception {
        // Waits for at least one bound child, so callers may search right after the adapter is
        // set.
        waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // On a TextView, Android's text search is a case-insensitive substring match, so a
            // longer label that contains the text also counts. The first matching row wins.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        // Only bound children are scanned, so a row that is scrolled out of view is reported as
        // missing.
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search for the first RecyclerView in a view tree, the view itself included.
     * Returns null when there is none.
     */
    private static RecyclerView listIn(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // For a view that is not a ViewGroup the loop condition fails at once, so leaves fall
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the picker and the named row of the list it opens. */
    private static void pick(Activity form, int picker, String name) throws Exception {
        form.findViewById(picker).performClick();
        // The latest dialog must be a support AlertDialog that is showing, so a dismissed dialog
        // from an earlier pick is not reused.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's list is found by type inside its decor view, and then the row holding the
        // name is tapped.
        row(listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()), name).performClick();
        // The picker view must show the chosen name afterwards, which proves the choice was
        // written back to the form.
        assertEquals(name, text(form, picker));
    }

    /** Starts the activity the screen asked for, as Android would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // If the screen started nothing, intent is null and the next line throws
        // NullPointerException rather than an assertion failure.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished screen's RESULT_OK back to the screen that opened it. */
    private static void returnResult(Activity done, Activity opener) throws Exception {
        // The result code is read only after the screen finishes, so the value it set before
        // finishing is the one asserted.
        waitFor(done::isFinishing);
        ShadowActivity shadowDone = shadowOf(done);
        assertEquals(Activity.RESULT_OK, shadowDone.getResultCode());
        // done.getIntent() is passed as the request intent so the opener's request is matched.
        // This works because next() built done from the intent the opener started.
        shadowOf(opener).receiveResult(done.getIntent(), Activity.RESULT_OK, shadowDone.getResultIntent());
    }

    /**
     * Usable only when saving ends the form with RESULT_OK. A rejected save keeps the form open
     * and returnResult keeps waiting.
     */
    private static void save(Activity form, Activity opener) throws Exception {
        form.findViewById(R.id.save).performClick();
        returnResult(form, opener);
    }

    /**
     * Opens the profile screen with the "title" extra the dashboard tiles pass, and returns only
     * once the profile reply has filled userName.
     */
    private static ProfileAndSettingActivity profileScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileAndSettingActivity.class).putExtra("title", "My Profile");
        ProfileAndSettingActivity screen = Robolectric.buildActivity(ProfileAndSettingActivity.class, intent).setup().get();
        waitFor(() -> !text(screen, R.id.userName).isEmpty());
        return screen;
    }

    /**
     * Opens the member detail for a user id and returns once that member's name is shown, so
     * callers can read the other fields without waiting.
     */
    private static AttendeesDetail member(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendeesDetail.class)
                .putExtra("title", "Member").putExtra("selectedUserId", id);
        AttendeesDetail detail = Robolectric.buildActivity(AttendeesDetail.class, intent).setup().get();
        waitFor(() -> !text(detail, R.id.userName).isEmpty());
        return detail;
    }

    @Test
    public void profileShownInItsTab() throws Exception {
        signIn("2");
        ProfileAndSettingActivity screen = profileScreen();
        assertEquals("My Profile", screen.getSupportActionBar().getTitle());
        // Index 1 is the second tab, which holds the password fields.
        assertEquals("Change Password", ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).getText().toString());
        assertEquals("Ravi Menon", text(screen, R.id.userName));
        assertEquals("HOG-1002", text(screen, R.id.MembershipNumber));
        assertEquals("KA01AB1234", text(screen, R.id.registrationNo));
        assertEquals("Annual", text(screen, R.id.MembershipType));
        assertEquals("Bengaluru", text(screen, R.id.city));
        assertEquals("Karnataka", text(screen, R.id.state));
        assertEquals("B+", text(screen, R.id.bloodGroup));
    }

    @Test
    public void passwordChangedSignsOutAndLoginTakesOnlyTheNewOne() throws Exception {
        SessionManager session = signIn("2");
        ProfileAndSettingActivity screen = profileScreen();
        // The first attempt uses a wrong old password: it must produce the server's toast and
        // leave the session signed in.
        type(screen, R.id.oldPassword, "wrong1");
        type(screen, R.id.password, "secret99");
        type(screen, R.id.conformPassword, "secret99");
        screen.findViewById(R.id.updatePassword).performClick();
        toast("Old password is wrong");
        assertTrue(session.isLoggedIn());

        // Only the old password is retyped. Both new-password fields still hold "secret99" from
        // the first attempt.
        type(screen, R.id.oldPassword, "member123");
        screen.findViewById(R.id.updatePassword).performClick();
        toast("Password changed, please sign in again");
        assertFalse(session.isLoggedIn());
        // A successful change signs the session out and starts Login.
        assertEquals(Login.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Two fresh Login screens are tried. The old password must be refused with the server's
        // toast, and the new one accepted, which makes Login finish.
        for (String password : new String[]{"member123", "secret99"}) {
            Login login = Robolectric.buildActivity(Login.class).setup().get();
            type(login, R.id.userId, "member@example.com");
            type(login, R.id.password, password);
            login.findViewById(R.id.login).performClick();
            if (password.equals("member123")) {
                toast("Invalid user id or password");
            } else {
                waitFor(login::isFinishing);
            }
        }
    }

    @Test
    public void profileScreenLeftWhileWaitingStillTakesTheAnswers() throws Exception {
        SessionManager session = signIn("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileAndSettingActivity.class).putExtra("title", "My Profile");
        ActivityController<ProfileAndSettingActivity> screen = Robolectric.buildActivity(ProfileAndSettingActivity.class, intent);
        // The password change is sent inside leaveBeforeTheAnswers with this controller. The
        // assertions below require that its reply still produces the toast and the sign-out.
        leaveBeforeTheAnswers(screen, () -> {
            type(screen.get(), R.id.oldPassword, "member123");
            type(screen.get(), R.id.password, "secret99");
            type(screen.get(), R.id.conformPassword, "secret99");
            screen.get().findViewById(R.id.updatePassword).performClick();
        });
        // There is no wait here, so the toast must already be there when leaveBeforeTheAnswers
        // returns.
        assertEquals("Password changed, please sign in again", ShadowToast.getTextOfLatestToast());
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void profileWithoutPictureOpensNoZoom() throws Exception {
        signIn("1");
        // Takes user 2's detail reply, removes "profile_image" from its "data" object and
        // registers the result with answer under "HOG23" before the profile screen is built.
        JSONObject profile = new JSONObject(OnCallOkHttpAPI.getSelectedUserDetail("2"));
        profile.getJSONObject("data").remove("profile_image");
        answer("HOG23", profile.toString());
        ProfileAndSettingActivity screen = profileScreen();
        // With no picture, tapping the image must start nothing and show no toast.
        screen.findViewById(R.id.profile_image).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        // The edit form still opens and is filled from the same reply, here with the first name
        // "Ravi".
        screen.findViewById(R.id.updateprofile).performClick();
        assertEquals("Ravi", text(next(screen, UpdateMyProfile.class), R.id.firstName));
        // The member detail for user 2 must also ignore taps on a missing picture.
        AttendeesDetail detail = member("2");
        detail.findViewById(R.id.profile_image).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void failedProfileCallShowsItsTextAndOpensNoForm() throws Exception {
        // The flag would normally show the update button. With answer("HOG23", null) the screen
        // shows "Server error 500", and the update button must then start no form.
        signIn("1").setCanUpdateUserProfile("yes");
        answer("HOG23", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendeesDetail.class)
                .putExtra("title", "Member").putExtra("selectedUserId", "2");
        AttendeesDetail detail = Robolectric.buildActivity(AttendeesDetail.class, intent).setup().get();
        toast("Server error 500");
        detail.findViewById(R.id.updateAttendeesProfile).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void changePasswordChecksEachFieldInItsPlace() throws Exception {
        signIn("2");
        ProfileAndSettingActivity screen = profileScreen();
        // Each row holds the old, new and confirm values and the expected toast. In each row the
        // fields before the tested one are valid, so only one rule fires. For example, "abc12" has
        // five characters and hits the six-character minimum.
        String[][] cases = {
                {"", "secret99", "secret99", "Please fill in old password."},
                {"member123", "", "secret99", "Please fill in new password."},
                {"member123", "secret99", "", "Please re-enter new password."},
                {"member123", "abc12", "abc12", "Password must be at least 6 characters long."},
                {"member123", "secret99", "secret98", "New passwords do not match.Please re-enter password."}};
        // The field that must hold focus after each case, by index. A 0 marks the mismatch case,
        // where focus is not checked.
        int[] focused = {R.id.oldPassword, R.id.password, R.id.conformPassword, R.id.password, 0};
        for (int i = 0; i < cases.length; i++) {
            type(screen, R.id.oldPassword, cases[i][0]);
            type(screen, R.id.password, cases[i][1]);
            type(screen, R.id.conformPassword, cases[i][2]);
            screen.findViewById(R.id.updatePassword).performClick();
            // Read without waiting: these checks must run before any request is sent.
            assertEquals(cases[i][3], ShadowToast.getTextOfLatestToast());
            if (focused[i] != 0) {
                assertTrue(screen.findViewById(focused[i]).isFocused());
            }
        }
    }

    @Test
    public void ownProfileEditedAndShownChanged() throws Exception {
        signIn("2");
        ProfileAndSettingActivity screen = profileScreen();
        screen.findViewById(R.id.updateprofile).performClick();
        UpdateMyProfile form = next(screen, UpdateMyProfile.class);
        assertEquals("Ravi", text(form, R.id.firstName));
        // The admin section is hidden on a member's own edit form.
        assertEquals(View.GONE, form.findViewById(R.id.adminLayout).getVisibility());
        type(form, R.id.mobile, "9811111111");
        pick(form, R.id.bloodGroup, "O+");
        pick(form, R.id.city, "Pune");
        // Tapping the image starts a picker. The test answers it with RESULT_OK and the file URI
        // of a small cached file.
        form.findViewById(R.id.profile_image).performClick();
        File photo = new File(form.getCacheDir(), "me.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The result is delivered against the intent the form just started, so receiveResult can
        // match the pending request.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        save(form, screen);

        // The profile screen reloads after the form returns RESULT_OK. The wait ends when the new
        // mobile number is shown.
        waitFor(() -> text(screen, R.id.mobileNo).equals("9811111111"));
        assertEquals("O+", text(screen, R.id.bloodGroup));
        assertEquals("Pune", text(screen, R.id.city));
        screen.findViewById(R.id.profile_image).performClick();
        // After saving, the zoom intent's "image" extra ends in "profile_image.jpg", not the
        // uploaded file's own name "me.png".
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("image").endsWith("profile_image.jpg"));
    }

    @Test
    public void directorySearchFindsAMemberAndOpensIt() throws Exception {
        SessionManager session = signIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Directory_Activity.class).putExtra("title", "Directory");
        Directory_Activity directory = Robolectric.buildActivity(Directory_Activity.class, intent).setup().get();
        RecyclerView list = directory.findViewById(R.id.getEventList);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // With this session's flags the add button is hidden.
        assertEquals(View.GONE, directory.findViewById(R.id.addNew).getVisibility());
        // Filtering happens at once and ignores case: "menon" leaves only Ravi Menon.
        type(directory, R.id.searchDirectory, "menon");
        assertEquals(1, list.getAdapter().getItemCount());

        // Without the view-profile flag the tap starts nothing. The flag is read at tap time, so
        // setting it lets the same row open AttendeesDetail.
        row(list, "Ravi Menon").performClick();
        assertNull(shadowOf(directory).getNextStartedActivity());
        session.setCanViewUserProfile("yes");
        row(list, "Ravi Menon").performClick();
        AttendeesDetail detail = next(directory, AttendeesDetail.class);
        waitFor(() -> text(detail, R.id.userName).equals("Ravi Menon"));
        // The detail's action bar shows the member's name once loaded.
        assertEquals("Ravi Menon", detail.getSupportActionBar().getTitle());
        assertEquals("Bengaluru", text(detail, R.id.city));
    }

    @Test
    public void searchPassesOverMissingNamesPositionsNumbersAndHogIds() throws Exception {
        signIn("1");
        // answerWithout gets each list's reply, an index of 0 and the keys to drop. Both searches
        // must then still find their member despite entries that lack names, positions, mobile
        // numbers or HOG ids.
        answerWithout("HOG08_1", OnCallOkHttpAPI.upcomingEvent(RuntimeEnvironment.getApplication(), "HOG08_1"), 0,
                "member_name", "position", "mobile_number");
        answerWithout("HOG114", OnCallOkHttpAPI.approveUserAPI(RuntimeEnvironment.getApplication()), 0,
                "customer_name", "hogid", "mobile_number");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Directory_Activity.class).putExtra("title", "Directory");
        Directory_Activity directory = Robolectric.buildActivity(Directory_Activity.class, intent).setup().get();
        RecyclerView list = directory.findViewById(R.id.getEventList);
        waitFor(() -> list.getAdapter() != null);
        type(directory, R.id.searchDirectory, "menon");
        assertEquals(1, list.getAdapter().getItemCount());
        // The approval list is reached through NewsTest.showList and searched through the same
        // searchDirectory field.
        MainActivity main = NewsTest.showList("1", "approve_user");
        type(main, R.id.searchDirectory, "meera");
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.getEventList)).getAdapter().getItemCount());
    }

    @Test
    public void memberAddedAndListed() throws Exception {
        signIn("1").setCanAddUser("yes");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Directory_Activity.class).putExtra("title", "Directory");
        Directory_Activity directory = Robolectric.buildActivity(Directory_Activity.class, intent).setup().get();
        RecyclerView list = directory.findViewById(R.id.getEventList);
        waitFor(() -> list.getAdapter() != null);
        directory.findViewById(R.id.addNew).performClick();
        UpdateSelectedUserProfile form = next(directory, UpdateSelectedUserProfile.class);
        assertEquals("Add member", form.getSupportActionBar().getTitle());
        type(form, R.id.firstName, "Nina");
        type(form, R.id.lastName, "Shah");
        type(form, R.id.email, "member@example.com");
        type(form, R.id.mobile, "9800000005");
        pick(form, R.id.city, "Bengaluru");
        // Saving with an email that is already registered must show the server's toast and keep
        // the form open.
        form.findViewById(R.id.save).performClick();
        toast("member@example.com is already registered");
        assertFalse(form.isFinishing());

        // The same form is reused, so only the email changes before the second save.
        type(form, R.id.email, "nina@example.com");
        save(form, directory);
        // The directory reloads after the result and must grow from two members to three.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        type(directory, R.id.searchDirectory, "nina");
        assertEquals(1, list.getAdapter().getItemCount());
        // The new member's row shows the mobile number typed into the form.
        assertEquals("9800000005", ((TextView) row(list, "Nina Shah").findViewById(R.id.mobile)).getText().toString());
    }

    @Test
    public void adminEditsAMember() throws Exception {
        SessionManager session = signIn("1");
        // Four flags are set so the form opens with hogId, role and validTo editable.
        session.setCanUpdateUserProfile("yes");
        session.setCanUpdateHogId("yes");
        session.setCanUPDATE_ROLE("yes");
        session.setCanUPDATE_MEMBERSHIP_VALID_TO("yes");
        AttendeesDetail detail = member("2");
        detail.findViewById(R.id.updateAttendeesProfile).performClick();
        UpdateSelectedUserProfile form = next(detail, UpdateSelectedUserProfile.class);
        assertEquals("HOG-1002", text(form, R.id.hogId));
        type(form, R.id.hogId, "HOG-2002");
        pick(form, R.id.role, "Admin");
        form.findViewById(R.id.validTo).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 means May. The date 2030, 4, 9 is expected back
        // as "2030-05-09".
        date.updateDate(2030, 4, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-looper work so the chosen date reaches the form before saving.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        save(form, detail);
        // AttendeesDetail finishes once it gets RESULT_OK, so a fresh detail screen is built below
        // to read the saved values.
        assertTrue(detail.isFinishing());

        AttendeesDetail shown = member("2");
        assertEquals("HOG-2002", text(shown, R.id.MembershipNumber));
        assertEquals("Admin", text(shown, R.id.role));
        assertEquals("2030-05-09", text(shown, R.id.validTo));
    }

    @Test
    public void eachAdminFieldIsLockedWithoutItsFlag() throws Exception {
        SessionManager session = signIn("1");
        String data = OnCallOkHttpAPI.getSelectedUserDetail("2");
        // These six admin fields each have their own flag. Each pass turns on at most one of them.
        int[] fields = {R.id.hogId, R.id.membershipType, R.id.validFrom, R.id.validTo, R.id.role, R.id.status};
        // The first pass, with open set to -1, sets every flag to "no", so every field must be
        // disabled. Each later pass enables exactly one field, the one at index open.
        for (int open = -1; open < fields.length; open++) {
            session.setCanUpdateHogId(open == 0 ? "yes" : "no");
            session.setCanUPDATE_MEMBERSHIP_TYPE(open == 1 ? "yes" : "no");
            session.setCanUpdateMEMBERSHIP_VALID_FROM(open == 2 ? "yes" : "no");
            session.setCanUPDATE_MEMBERSHIP_VALID_TO(open == 3 ? "yes" : "no");
            session.setCanUPDATE_ROLE(open == 4 ? "yes" : "no");
            session.setCanUPDATE_USER_STATUS(open == 5 ? "yes" : "no");
            // The form is built directly with user 2's reply as its "data" extra, without going
            // through a detail screen.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateSelectedUserProfile.class).putExtra("data", data);
            UpdateSelectedUserProfile form = Robolectric.buildActivity(UpdateSelectedUserProfile.class, intent).setup().get();
            for (int i = 0; i < fields.length; i++) {
                assertEquals(i == open, form.findViewById(fields[i]).isEnabled());
            }
            // bloodGroup and firstName stay enabled in every pass, whatever the admin flags.
            assertTrue(form.findViewById(R.id.bloodGroup).isEnabled() && form.findViewById(R.id.firstName).isEnabled());
        }
    }

    @Test
    public void updateButtonFollowsCanUpdateUserProfile() throws Exception {
        SessionManager session = signIn("1");
        // An unrelated flag must not reveal the button. Only canUpdateUserProfile does.
        session.setCanAddEventImage("yes");
        assertEquals(View.GONE, member("2").findViewById(R.id.updateAttendeesProfile).getVisibility());
        session.setCanAddEventImage("no");
        session.setCanUpdateUserProfile("yes");
        assertEquals(View.VISIBLE, member("2").findViewById(R.id.updateAttendeesProfile).getVisibility());
    }

    @Test
    public void pendingUsersApprovedOrDeclinedLeaveTheList() throws Exception {
        signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView drawer = main.findViewById(R.id.drawerList);
        waitFor(() -> drawer.getChildCount() > 0);
        // Scrolling to position 6 and laying out again binds the "Approve Members" row before
        // row() searches the bound children.
        drawer.scrollToPosition(6);
        drawer.layout(0, 0, drawer.getWidth(), drawer.getHeight());
        row(drawer, "Approve Members").performClick();
        waitFor(() -> main.findViewById(R.id.getEventList) != null
                && ((RecyclerView) main.findViewById(R.id.getEventList)).getAdapter() != null);
        RecyclerView list = main.findViewById(R.id.getEventList);
        assertEquals(2, list.getAdapter().getItemCount());

        // Approving the first member must shrink the list to one before the second decision.
        decide(main, list, "Kiran Rao", R.id.approve, "Kiran Rao approved");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        decide(main, list, "Meera Das", R.id.decline, "Meera Das declined");
        TextView empty = main.findViewById(R.id.empty);
        // Once the last pending member leaves, an empty-state message replaces the list.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No members are waiting for approval", empty.getText().toString());
        // The detail call is read directly, to confirm the approval was stored and not only
        // removed from the list.
        assertEquals("Active", new JSONObject(OnCallOkHttpAPI.getSelectedUserDetail("3")).getJSONObject("data").getString("statusname"));
    }

    /**
     * Opens the named pending member and waits until its detail shows that name. It then taps
     * approve or decline, waits for the toast and hands RESULT_OK back to main so the list
     * reloads.
     */
    private static void decide(MainActivity main, RecyclerView list, String name, int button, String message) throws Exception {
        row(list, name).performClick();
        SelectedUserDetail detail = next(main, SelectedUserDetail.class);
        waitFor(() -> text(detail, R.id.userName).equals(name));
        detail.findViewById(button).performClick();
        toast(message);
        returnResult(detail, main);
    }

    @Test
    public void resetPasswordSentForAMember() throws Exception {
        signIn("1").setCanResetUserPassword("yes");
        AttendeesDetail detail = member("2");
        // The reset item is a menu action. Confirming its dialog must produce a toast naming the
        // member's email.
        shadowOf(detail).clickMenuItem(R.id.reset_password);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("Password sent to member@example.com");
    }

    @Test
    public void licenceAndHogIdPicturesUploadedReadAndRemoved() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        signIn("2");
        // One three-byte file is used for both uploads.
        File picture = new File(context.getCacheDir(), "card.png");
        Files.write(picture.toPath(), new byte[]{4, 5, 6});
        // Before any upload, getDL must report "success" as false.
        assertFalse(new JSONObject(OnCallOkHttpAPI.getDL(context)).getBoolean("success"));
        String dl = new JSONObject(OnCallOkHttpAPI.uploadDL(context, picture)).getString("image");
        String hog = new JSONObject(OnCallOkHttpAPI.uploadHOGID(context, picture)).getString("image");
        // The licence image keeps the uploaded file's name, yet it must differ from the HOG id
        // image made from the same file.
        assertTrue(dl.endsWith("card.png") && !dl.equals(hog));
        assertEquals(dl, new JSONObject(OnCallOkHttpAPI.getDL(context)).getString("image"));
        assertEquals(hog, new JSONObject(OnCallOkHttpAPI.getHogId(context)).getString("image"));
        // Removing the licence must leave the HOG id image in place.
        assertTrue(new JSONObject(OnCallOkHttpAPI.removeDL(context)).getBoolean("success"));
        assertFalse(new JSONObject(OnCallOkHttpAPI.getDL(context)).getBoolean("success"));
        assertEquals(hog, new JSONObject(OnCallOkHttpAPI.getHogId(context)).getString("image"));
        // The reply to removeHogId is only parsed. Its effect is checked by the getHogId call that
        // follows.
        new JSONObject(OnCallOkHttpAPI.removeHogId(context));
        assertFalse(new JSONObject(OnCallOkHttpAPI.getHogId(context)).getBoolean("success"));
    }
}
