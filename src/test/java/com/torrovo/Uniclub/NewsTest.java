/*
 * Robolectric tests for MainActivity's post lists and their add forms. They add a post of each
 * kind and check it in the list and on its detail page, then cover search filtering, a tap on a
 * stale row, and the merchandise form's checks. Each test opens its list through showList, which
 * signs in, builds MainActivity and picks a drawer item. Robolectric does not pass results between
 * activities by itself, so the tests feed each started intent's result back by hand.
 * NotificationsTest and SOS_ActivityTest reuse the package-visible helpers showList and row.
 */
package com.torrovo.Uniclub;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovo.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends StandInTest {

    /**
     * A file Uri relative to the working directory, so it resolves only when tests run from the
     * module folder; pickPicture returns it as the chosen image.
     */
    static final Uri PICTURE = Uri.fromFile(new File("src/main/res/mipmap-mdpi/app_icon.png"));

    /** MainActivity of the user showing the list the drawer item names. */
    static MainActivity showList(String userId, String shortName) throws Exception {
        // Signing in comes before the activity is built, so MainActivity starts as this user.
        signIn(userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView drawer = main.findViewById(R.id.drawerList);
        // The drawer list's adapter is set later, so waitFor holds off choosing an item until it
        // exists.
        waitFor(() -> drawer.getAdapter() != null);
        // The key is passed as both arguments here, while searchFiltersByTextAndCategory passes a
        // separate label such as "KC News".
        main.onItemClickList(shortName, shortName);
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.getEventList)).getAdapter() != null);
        return main;
    }

    /** Picks PICTURE through the form's preview, which then shows it in place of its placeholder. */
    static void pickPicture(Activity form, int preview) {
        ImageView image = form.findViewById(preview);
        // The placeholder is kept so the last assertion proves the picked picture replaced it, not
        // just that some drawable is set.
        Drawable placeholder = image.getDrawable();
        image.performClick();
        // The tap starts a picker activity; answering that exact intent with RESULT_OK and PICTURE
        // as data plays the part of the user's choice.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(PICTURE));
        assertNotNull(image.getDrawable());
        assertNotSame(placeholder, image.getDrawable());
    }

    static View row(Activity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.getEventList);
        // A RecyclerView creates no child views until measured and laid out; the 1000 by 2000 box
        // leaves room for the first rows, and getChildAt gives null past the rows laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(index);
    }

    /** The list dialog that follows the spinner of its call. */
    private static ShadowAlertDialog pickList() throws Exception {
        // ProgressDialog is itself an AlertDialog, so the latest dialog may still be the loading
        // spinner; waitFor holds out for a dialog of any other kind.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static int count(Activity activity) {
        // The adapter's count reflects the current search filter, as the search test shows.
        return ((RecyclerView) activity.findViewById(R.id.getEventList)).getAdapter().getItemCount();
    }

    @Test
    public void eachKindIsAddedListedAndShownInDetail() throws Exception {
        // Each entry pairs the drawer key with the form class its add button must open.
        Object[][] kinds = {{"kc_news", AddKC_News.class}, {"khd_news", AddKHD_News.class}, {"merchandise", AddMerchandies.class}};
        for (Object[] kind : kinds) {
            MainActivity main = showList("1", (String) kind[0]);
            // The row count before adding, so the check after submitting looks for exactly one
            // more row.
            int before = count(main);
            main.findViewById(R.id.addNewEvent).performClick();
            Intent addIntent = shadowOf(main).getNextStartedActivity();
            // The add button must start the form class listed for this kind.
            assertEquals(((Class<?>) kind[1]).getName(), addIntent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            AddPost add = Robolectric.buildActivity((Class<? extends AddPost>) kind[1], addIntent).setup().get();
            ((EditText) add.findViewById(R.id.title)).setText("New " + kind[0]);
            ((EditText) add.findViewById(R.id.description)).setText("About " + kind[0]);
            pickPicture(add, R.id.image);
            // Merchandise also needs a category and sub-category; picking item 0 and then item 1
            // yields "Apparel - T-shirts" on the detail page below.
            if (add instanceof AddMerchandies) {
                add.findViewById(R.id.category).performClick();
                pickList().clickOnItem(0);
                // Clearing dialogs stops pickList from returning the category dialog, which would
                // still be the latest one.
                ShadowAlertDialog.reset();
                add.findViewById(R.id.subCategory).performClick();
                pickList().clickOnItem(1);
            }
            add.findViewById(R.id.submit).performClick();
            waitFor(add::isFinishing);
            // A complete form finishes with RESULT_OK.
            assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

            // Handing the result back to main makes the list load again, so the count grows by
            // one.
            shadowOf(main).receiveResult(addIntent, Activity.RESULT_OK, null);
            waitFor(() -> count(main) == before + 1);
            // The new post is expected at row 0, so the list puts the newest post first.
            row(main, 0).performClick();
            Intent detailIntent = shadowOf(main).getNextStartedActivity();
            CommonDetailPageWithoutAPT detail = Robolectric.buildActivity(CommonDetailPageWithoutAPT.class, detailIntent).setup().get();
            assertEquals("New " + kind[0], ((TextView) detail.findViewById(R.id.notificationTitle)).getText().toString());
            assertEquals("About " + kind[0], ((TextView) detail.findViewById(R.id.description)).getText().toString());
            assertEquals(View.VISIBLE, detail.findViewById(R.id.eventImage).getVisibility());
            TextView category = detail.findViewById(R.id.category_subCategory);
            if (add instanceof AddMerchandies) {
                assertEquals("Apparel - T-shirts", category.getText().toString());
            } else {
                // The category line is hidden for news kinds.
                assertEquals(View.GONE, category.getVisibility());
            }
        }
    }

    @Test
    public void searchFiltersByTextAndCategory() throws Exception {
        // The merchandise list holds two items, as the empty search restores below; "apparel"
        // matches one by its category text.
        MainActivity main = showList("1", "merchandise");
        EditText search = main.findViewById(R.id.searchDirectory);
        search.setText("apparel");
        assertEquals(1, count(main));
        // Upper-case "ORANGE" still finds the helmet, so the filter ignores case.
        search.setText("ORANGE");
        assertEquals(1, count(main));
        assertEquals("Open face helmet", ((TextView) row(main, 0).findViewById(R.id.notificationTitle)).getText().toString());
        search.setText("");
        assertEquals(2, count(main));

        main.onItemClickList("kc_news", "KC News");
        // Switching lists clears the search box and shows the one KC News item.
        waitFor(() -> count(main) == 1 && ((EditText) main.findViewById(R.id.searchDirectory)).getText().length() == 0);
        // The search field is looked up again after the switch, not reused.
        search = main.findViewById(R.id.searchDirectory);
        search.setText("sunday");
        assertEquals(1, count(main));
        search.setText("jacket");
        // "jacket" matches nothing among KC News items.
        assertEquals(0, count(main));
    }

    @Test
    public void rowTappedBeforeTheFilteredListIsLaidOutOpensNothing() throws Exception {
        MainActivity main = showList("1", "merchandise");
        // The row view is taken before filtering, and the filtered list is not laid out again
        // before the tap.
        View first = row(main, 0);
        ((EditText) main.findViewById(R.id.searchDirectory)).setText("helmet");
        // The old view no longer maps to a current item, so the tap must start no activity.
        first.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void merchandiseNeedsACategoryAndTheFormItsFields() throws Exception {
        // Built with no intent; submit checks the title, then the description, then the category.
        AddMerchandies add = Robolectric.buildActivity(AddMerchandies.class).setup().get();
        add.findViewById(R.id.submit).performClick();
        assertEquals("Please fill in title.", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.title)).setText("Cap");
        add.findViewById(R.id.submit).performClick();
        assertEquals("Please fill in description.", ShadowToast.getTextOfLatestToast());
        // Sub-category is refused until a category is chosen.
        add.findViewById(R.id.subCategory).performClick();
        assertEquals("Please select category first.", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.description)).setText("Club cap");
        add.findViewById(R.id.submit).performClick();
        // With both texts filled, the missing category is reported and the form stays open.
        waitFor(() -> "Please select category and sub-category.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }
}
