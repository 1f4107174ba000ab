/*
 * Drives the activity deletion flow against a FakeFacebook server that each test starts signed in.
 * DelActiActivity picks categories, FilterTimeActivity narrows them by dates, year, month and
 * keywords, and ActivityResultsActivity lists the matches and deletes the checked ones. Each
 * screen is built from the intent the previous one started, read with getNextStartedActivity, so
 * the tests chain the screens by hand. The helpers wait for loading to end before reading rows,
 * and one test calls DeleteSearchTask directly to check which link on an options page it follows.
 */
package com.example.myapplication;

import static com.example.myapplication.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import fakefb.FakeFacebook;

@RunWith(RobolectricTestRunner.class)
public class DeleteActivityTest {
    /**
     * A new server is started and signed in before every test and stopped after it; tests read
     * fb.data to see which deletions reached it.
     */
    private FakeFacebook fb;

    @Before
    public void signIn() throws Exception {
        fb = FakeFacebook.start();
        fb.signIn();
    }

    @After
    public void stop() {
        fb.stop();
    }

    /** The entry ids the results list shows, once loading is over. */
    private static List<String> shownIds(ActivityResultsActivity results) throws InterruptedException {
        // Relies on the loading dialog of the results screen being the latest dialog; until it is
        // dismissed the adapter may still be filling.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ListView list = results.findViewById(R.id.listView);
        List<String> ids = new ArrayList<>();
        // Items are read straight from the adapter, so rows that are not laid out on screen still
        // count.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((ActivityItem) list.getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    private static void pickDate(FilterTimeActivity filter, int textId, int year, int month, int day) {
        filter.findViewById(textId).performClick();
        // The click on the date text is expected to open a DatePickerDialog as the newest dialog;
        // month is zero-based as in Calendar, so Calendar.MARCH is 2.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the confirm click run, so the chosen date is in the
        // filter before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityResultsActivity apply(FilterTimeActivity filter) {
        filter.findViewById(R.id.applyButton).performClick();
        // getNextStartedActivity hands back and consumes the intent the apply click started, so
        // building the results screen from it carries the filter's extras over.
        return Robolectric.buildActivity(ActivityResultsActivity.class, shadowOf(filter).getNextStartedActivity()).setup().get();
    }

    private static FilterTimeActivity filterScreen(String selectedItems) {
        // Opens the filter screen directly with a JSON array of id and type items in the
        // selectedItems extra, the same shape the category screen sends, so category selection is
        // skipped.
        return Robolectric.buildActivity(FilterTimeActivity.class,
                new Intent().putExtra("selectedItems", selectedItems)).setup().get();
    }

    @Test
    public void groupDateRangeAndKeywordsListOnlyTheMatchingEntries() throws Exception {
        DelActiActivity categories = Robolectric.buildActivity(DelActiActivity.class).setup().get();
        // Idling lets the category list fill its rows before getChildAt is used; getChildAt counts
        // visible rows, so indexes shift once a group is expanded.
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView groups = categories.findViewById(R.id.expandableListView);
        groups.getChildAt(1).findViewById(R.id.checkBox).performClick(); // Comments and reactions
        categories.findViewById(R.id.chooseFilterButton).performClick();
        // The filter screen is built from the intent the category screen started, which carries
        // the checked group in selectedItems.
        FilterTimeActivity filter = Robolectric.buildActivity(FilterTimeActivity.class,
                shadowOf(categories).getNextStartedActivity()).setup().get();
        pickDate(filter, R.id.startDateText, 2024, Calendar.MARCH, 1);
        pickDate(filter, R.id.endDateText, 2024, Calendar.MARCH, 31);
        ((EditText) filter.findViewById(R.id.keywordInput)).setText("TRIP");
        ((EditText) filter.findViewById(R.id.exclusionKeywordInput)).setText("lake");

        // Seven entries of the group fall in March (two pages); the other categories' trip post,
        // the November comment and the lake one stay out. Newest first.
        assertEquals(Arrays.asList("act_c2", "act_l1", "act_c1"), shownIds(apply(filter)));
    }

    @Test
    public void aChildRowSelectsThatChildAlone() {
        DelActiActivity categories = Robolectric.buildActivity(DelActiActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView groups = categories.findViewById(R.id.expandableListView);
        groups.getChildAt(1).findViewById(R.id.checkBox).performClick();
        // After expanding, the group's children take the visible rows right after it, so with the
        // first group collapsed row 3 is the second child of group 1.
        groups.getChildAt(1).findViewById(R.id.expandIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        groups.getChildAt(3).performClick(); // Likes and reactions
        categories.findViewById(R.id.chooseFilterButton).performClick();
        // Only the clicked child is sent, as a single CON item, although its group was checked
        // before.
        assertEquals("[{\"id\":\"LIKEDPOSTS\",\"type\":\"CON\"}]",
                shadowOf(categories).getNextStartedActivity().getStringExtra("selectedItems"));
    }

    @Test
    public void deleteRemovesTheCheckedEntriesThroughTheirPagesOrDirectLinks() throws Exception {
        // Starts from the filter screen with the comments-and-reactions group as one CHA item.
        FilterTimeActivity filter = filterScreen("[{\"id\":\"YOURACTIVITYCOMMENTSANDREACTIONSSCHEMA\",\"type\":\"CHA\"}]");
        ((Spinner) filter.findViewById(R.id.yearSpinner)).setSelection(Calendar.getInstance().get(Calendar.YEAR) - 2024 + 1);
        ((Spinner) filter.findViewById(R.id.monthSpinner)).setSelection(3); // March
        // The year position is currentYear - 2024 + 1, e.g. 3 when the clock reads 2026, so the
        // test assumes the current year sits at position 1 with earlier years after it; month
        // position 3 is March although Calendar.MARCH is 2, so the month list has one entry ahead
        // of January. Idling lets both selections reach the filter.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityResultsActivity results = apply(filter);
        assertEquals(7, shownIds(results).size());

        results.findViewById(R.id.deleteButton).performClick();
        // With nothing checked, delete only shows this toast.
        assertEquals("Check the activity to delete first", ShadowToast.getTextOfLatestToast());

        ListView list = results.findViewById(R.id.listView);
        List<String> before = shownIds(results);
        for (String id : Arrays.asList("act_c1", "act_l1")) { // an action page's link, a direct link
            // getView builds a fresh row bound to that position; clicking its checkbox has to mark
            // the item itself, since this row is not the one on screen.
            list.getAdapter().getView(before.indexOf(id), null, list).findViewById(R.id.checkBox).performClick();
        }
        results.findViewById(R.id.deleteButton).performClick();
        // Seven entries minus the two checked ones; the wait covers the deletions completing
        // asynchronously.
        waitFor(() -> list.getAdapter().getCount() == 5);

        List<String> after = shownIds(results);
        assertFalse(after.contains("act_c1") || after.contains("act_l1"));
        // The server's activity_log confirms that both kinds of link removed their entries, while
        // the unchecked act_c2 and act_l2 are untouched.
        String data = fb.data.get("activity_log").toString();
        assertFalse(data.contains("act_c1") || data.contains("act_l1"));
        assertTrue(data.contains("act_c2") && data.contains("act_l2"));
    }

    @Test
    public void theLinkSearchedForFollowsTheToken() {
        Functions functions = new Functions(RuntimeEnvironment.getApplication());
        String page = Consts.FB_MBASIC + "/allactivity/options/?entry_id=act_l3&action=remove";
        // doInBackground runs on the test thread with the options page URL; with the token
        // action=delete no link is followed, so it returns false and act_l3 stays in the log.
        assertFalse(new DeleteSearchTask(null, functions, Consts.FB_MBASIC, "action=delete", null).doInBackground(page));
        assertTrue(fb.data.get("activity_log").toString().contains("act_l3"));
        // With the token the page's link carries, the link is followed, the call returns true and
        // the entry is gone.
        assertTrue(new DeleteSearchTask(null, functions, Consts.FB_MBASIC, "action=remove", null).doInBackground(page));
        assertFalse(fb.data.get("activity_log").toString().contains("act_l3"));
    }

    @Test
    public void nothingFoundShowsAnEmptyList() throws Exception {
        FilterTimeActivity filter = filterScreen("[{\"id\":\"TAGGEDPHOTOS\",\"type\":\"CON\"}]");
        // The tagged photo is from January 2024, so all of 2023 holds nothing.
        ((Spinner) filter.findViewById(R.id.yearSpinner)).setSelection(Calendar.getInstance().get(Calendar.YEAR) - 2023 + 1);
        // The position is currentYear - 2023 + 1, e.g. 4 in 2026; idling lets the selection reach
        // the filter before apply.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shownIds(apply(filter)).size());
        // An empty result also brings this toast, checked after the loading dialog is gone.
        assertEquals("No activity found", ShadowToast.getTextOfLatestToast());
    }
}
