/*
 * Drives AddBirthdayActivity end to end under Robolectric: a FakeFacebook server supplies a
 * signed-in session whose friends have six birthdays, and a CalendarProvider registered for the
 * calendar authority holds the events. Get Data fills the RecyclerView with month headers and
 * friends, Import writes one yearly event for each checked friend, and Delete removes only the
 * events Import wrote. Permissions are granted or answered through Robolectric shadows, and an
 * import or delete waiting on the permission request goes on once it is granted.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import calendar.CalendarProvider;
import fakefb.FakeFacebook;

@RunWith(RobolectricTestRunner.class)
public class AddBirthdayActivityTest {
    /**
     * The exact pair, in this order, that answerPermission expects the activity to request.
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    private FakeFacebook fb;
    private ActivityController<AddBirthdayActivity> controller;
    private AddBirthdayActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Started for each test and stopped in tearDown after the activity, so no request reaches
        // a stopped server.
        fb = FakeFacebook.start();
        fb.signIn();
        // Makes calendar queries and inserts from the activity and from events() reach this
        // provider.
        Robolectric.setupContentProvider(CalendarProvider.class, android.provider.CalendarContract.AUTHORITY);
        controller = Robolectric.buildActivity(AddBirthdayActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerView);
    }

    @After
    public void tearDown() {
        controller.destroy();
        // Clears the Glide singleton so no image request carries over into the next test.
        Glide.tearDown();
        fb.stop();
    }

    /** Taps Get Data, waits for its toast, and checks the list shows rows (headers and friends). */
    private void getData(int rows) throws InterruptedException {
        activity.findViewById(R.id.btnGetData).performClick();
        // Gives up after 300 rounds; each round moves the main looper 100 ms and sleeps 20 ms of
        // real time so background work can post its result, and the first toast ends the wait.
        for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    private View row(int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The view holder is null until the row is bound, hence the scroll and the idle first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void check(int position) {
        ((CheckBox) row(position).findViewById(R.id.checkBox)).performClick();
    }

    private List<String> events() {
        List<String> titles = new ArrayList<>();
        // Sorted by title so the lists compare in a fixed order; events that Import did not write
        // have a null RRULE, which prints as "null".
        try (Cursor cursor = activity.getContentResolver().query(Events.CONTENT_URI,
                new String[]{Events.TITLE, Events.RRULE, Events.DTSTART}, null, null, Events.TITLE)) {
            while (cursor.moveToNext()) titles.add(cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getLong(2));
        }
        return titles;
    }

    private void answerPermission(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(CALENDAR), List.of(request.requestedPermissions));
        // The grant goes into the shadow application before the callback, so permission checks
        // made from inside the callback see it.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(activity.getApplication()).grantPermissions(CALENDAR);
        // Both permissions get the same result.
        activity.onRequestPermissionsResult(request.requestCode, CALENDAR, new int[]{result, result});
    }

    @Test
    public void getDataListsFriendsUnderMonthHeaders() throws Exception {
        getData(10);
        List<String> shown = new ArrayList<>();
        // Positions 0, 2, 5 and 8 are the four month headers; the other six rows are friends.
        for (int i = 0; i < 10; i++) shown.add(((TextView) row(i).findViewById(i == 0 || i == 2 || i == 5 || i == 8 ? R.id.headerText : R.id.nameText)).getText().toString());
        assertEquals(List.of("January", "Tom Brown", "March", "Ana Silva", "Jo Lee", "July", "Mia Chen", "Alex Doe", "November", "Kim Park"), shown);
        assertEquals("6 birthdays found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getDataSignedOutListsNothing() throws Exception {
        // Clearing the cookies signs the session out, so the list stays empty.
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
        getData(0);
        assertEquals("0 birthdays found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importTwoCheckedThenDeleteLeavesOtherEvents() throws Exception {
        // Granted up front, so Import writes without asking.
        shadowOf(activity.getApplication()).grantPermissions(CALENDAR);
        // An unrelated event that Delete must leave alone.
        ContentValues dentist = new ContentValues();
        dentist.put(Events.CALENDAR_ID, 1);
        dentist.put(Events.TITLE, "Dentist");
        dentist.put(Events.DTSTART, 0L);
        activity.getContentResolver().insert(Events.CONTENT_URI, dentist);
        getData(10);
        // Rows 1 and 4 are the friends under the first two month headers.
        check(1);
        check(4);
        activity.findViewById(R.id.btnImport).performClick();
        // 1990-01-30 and 1990-03-12, midnight UTC
        assertEquals(List.of("Dentist null 0", "Jo Lee's birthday FREQ=YEARLY 637200000000", "Tom Brown's birthday FREQ=YEARLY 633657600000"), events());
        assertEquals("2 birthdays imported", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btnDelete).performClick();
        // Only the two imported events are gone; the unrelated event survives.
        assertEquals(List.of("Dentist null 0"), events());
        assertEquals("2 imported events deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionNothingIsWrittenAndGrantingGoesOnWithTheChosenAction() throws Exception {
        getData(10);
        check(3);
        // Without permission, Import only asks and writes nothing.
        activity.findViewById(R.id.btnImport).performClick();
        assertEquals(List.of(), events());
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals(List.of(), events());
        assertEquals("Calendar permission denied", ShadowToast.getTextOfLatestToast());
        // A second Import asks again, and granting this time runs the import for row 3.
        activity.findViewById(R.id.btnImport).performClick();
        answerPermission(PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of("Ana Silva's birthday FREQ=YEARLY 636508800000"), events());

        // Revoked, so Delete asks first, and the event stays until the grant runs the delete.
        shadowOf(activity.getApplication()).denyPermissions(CALENDAR);
        activity.findViewById(R.id.btnDelete).performClick();
        assertEquals(1, events().size());
        answerPermission(PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of(), events());
    }
}
