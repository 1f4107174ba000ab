/*
 * Robolectric tests of the message scheduler. Before each test a FakeFacebook instance is started
 * and signed in and SchMain is opened; helpers then drive AddScdul and its search, date and time
 * dialogs to store schedules. Alarms are inspected and fired through ShadowAlarmManager, and
 * fire() waits for ScheduleReceiver's asynchronous pending result, so sending has finished before
 * the fake's sent_messages, the notifications and the list rows are checked. The list is refreshed
 * by pausing and resuming SchMain.
 */
package com.example.myapplication.scheduler;

import static com.example.myapplication.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.R;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fakefb.FakeFacebook;

@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {
    /**
     * The application context supplies the AlarmManager, the NotificationManager and the shared
     * preferences that the tests inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private FakeFacebook fb;
    private ActivityController<SchMain> controller;
    private SchMain main;

    @Before
    public void signIn() throws Exception {
        fb = FakeFacebook.start();
        fb.signIn();
        // setup() takes SchMain through create, start and resume, so its list or empty text is
        // already shown.
        controller = Robolectric.buildActivity(SchMain.class).setup();
        main = controller.get();
    }

    @After
    public void stop() {
        fb.stop();
    }

    private static void idle() {
        // Runs every task already due on the paused main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An hour after the clock's time, to the minute. */
    private static Calendar due() {
        // Seconds and milliseconds are cleared because the time picker sets only the hour and
        // minute; for example, a current time of 10:17:42.5 gives 11:17:00.000, which a stored
        // schedule can match to the millisecond.
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(System.currentTimeMillis() + 3_600_000);
        due.set(Calendar.SECOND, 0);
        due.set(Calendar.MILLISECOND, 0);
        return due;
    }

    /** Schedules a message through the list's add button to the first friend the typed text finds. */
    private AddScdul schedule(String typed, Calendar due, int repeat, String message) throws InterruptedException {
        // Robolectric records the intent but does not launch it, so AddScdul is built from the
        // captured intent below.
        main.findViewById(R.id.float_sc_add).performClick();
        idle();
        AddScdul add = Robolectric.buildActivity(AddScdul.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The friends list fills off the main thread, and the person search needs it.
        waitFor(() -> !add.friends.isEmpty());
        add.findViewById(R.id.person_name).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.person_search_box1)).setText(typed);
        // Idling lets the results filter on the typed text; the first row is then the first match,
        // for example "leeds" picks Jordan Leeds.
        idle();
        ((RecyclerView) search.findViewById(R.id.re_view_ps)).getChildAt(0).findViewById(R.id.search_name).performClick();
        add.findViewById(R.id.date_text).performClick();
        // DatePicker months are zero-based like Calendar's, so the month is passed unchanged.
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.date_picker)).updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
        date.findViewById(R.id.date_picker_ok).performClick();
        add.findViewById(R.id.time_text).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((TimePicker) time.findViewById(R.id.time_picker)).setHour(due.get(Calendar.HOUR_OF_DAY));
        ((TimePicker) time.findViewById(R.id.time_picker)).setMinute(due.get(Calendar.MINUTE));
        time.findViewById(R.id.time_picker_ok).performClick();
        ((EditText) add.findViewById(R.id.sc_message)).setText(message);
        ((Spinner) add.findViewById(R.id.spin)).setSelection(repeat);
        // repeat is a spinner index; index 1 is listed as "Daily".
        add.findViewById(R.id.add_sch).performClick();
        // Pausing and resuming SchMain makes its list show the newly stored schedule, which the
        // tests read afterwards.
        controller.pause().resume();
        idle();
        return add;
    }

    private View row(int position) {
        return ((RecyclerView) main.findViewById(R.id.sc_list)).getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int status(View row) {
        // Compares the drawable resource the status icon was created from, such as sc_pending or
        // sc_sent.
        return shadowOf(((ImageView) row.findViewById(R.id.status)).getDrawable()).getCreatedFromResId();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Fires the next alarm, which falls due at that time, and waits until its receiver is done. */
    private void fire(Calendar due) throws Exception {
        // The earliest alarm is taken; when two schedules share a time, successive fire() calls
        // take them one after the other.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(due.getTimeInMillis(), alarm.triggerAtTime);
        alarms().fireAlarm(alarm);
        idle();
        // get() throws if no ScheduleReceiver is registered, which fails the test.
        BroadcastReceiver receiver = shadowOf(app).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof ScheduleReceiver).findFirst().get().broadcastReceiver;
        // The receiver finishes asynchronously; this blocks until it calls finish and throws after
        // 30 s, and the following idle runs what it posted to the main thread.
        shadowOf(shadowOf(receiver).getOriginalPendingResult()).getFuture().get(30, TimeUnit.SECONDS);
        idle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void addedScheduleShowsFirstAsPendingAndCancelRemovesIt() throws Exception {
        Calendar due = due();
        schedule("alex", due, 0, "Hello Alex");
        AddScdul add = schedule("leeds", due, 1, "Hi Jordan");
        // AddScdul finishes only after a successful save.
        assertTrue(add.isFinishing());
        assertEquals(2, alarms().getScheduledAlarms().size());
        // The schedule added last is listed first.
        View first = row(0);
        assertEquals("Jordan Leeds", text(first, R.id.sc_person));
        assertEquals("Hi Jordan", text(first, R.id.sc_msg));
        // The date is shown as dd/MM/yyyy with the zero-based month incremented; for example, day
        // 5 with Calendar month 2 shows as "05/03/" followed by the year.
        assertEquals(String.format("%02d/%02d/%04d", due.get(Calendar.DAY_OF_MONTH), due.get(Calendar.MONTH) + 1, due.get(Calendar.YEAR)), text(first, R.id.sc_date));
        assertEquals(String.format("%02d:%02d", due.get(Calendar.HOUR_OF_DAY), due.get(Calendar.MINUTE)), text(first, R.id.sc_time));
        assertEquals("Daily", text(first, R.id.sc_repeat));
        assertEquals(R.drawable.sc_pending, status(first));

        // Cancelling removes both the row and its alarm, leaving Alex Doe and one alarm.
        first.findViewById(R.id.sc_cancel).performClick();
        idle();
        assertEquals("Alex Doe", text(row(0), R.id.sc_person));
        assertEquals(1, alarms().getScheduledAlarms().size());
        row(0).findViewById(R.id.sc_cancel).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyText).getVisibility());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // The empty text still shows after a reload, so the cancellations removed the schedules
        // from storage and not only from the view.
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyText).getVisibility());
    }

    @Test
    public void dueSchedulesAreSentAndOnlyARepeatingOneIsSetAgain() throws Exception {
        Calendar due = due();
        schedule("jo lee", due, 1, "Happy birthday");
        schedule("alex", due, 0, "See you");
        fire(due);
        // One fire per schedule, since both fall due at the same instant.
        fire(due);

        JsonArray sent = fb.data.getAsJsonArray("sent_messages");
        assertEquals(2, notifications().size());
        assertEquals(2, sent.size());
        // Each recipient id must receive exactly its own body.
        assertTrue(sent.toString().contains("{\"to\":\"100000000000003\",\"body\":\"Happy birthday\"}"));
        assertTrue(sent.toString().contains("{\"to\":\"100000000000002\",\"body\":\"See you\"}"));
        assertTrue(notifications().toString(), notifications().stream().anyMatch(n -> "Message sent to Jo Lee".equals(n.extras.getString(Notification.EXTRA_TITLE))));
        // Only the daily schedule is set again, for the same time one day later, so a single alarm
        // remains.
        due.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(due.getTimeInMillis(), alarms().peekNextScheduledAlarm().triggerAtTime);

        controller.pause().resume();
        idle();
        assertEquals(R.drawable.sc_sent, status(row(0)));
        assertEquals(R.drawable.sc_sent, status(row(1)));
        // Row 1 is the daily Jo Lee schedule, whose shown date has moved on by one day.
        assertEquals(String.format("%02d/%02d/%04d", due.get(Calendar.DAY_OF_MONTH), due.get(Calendar.MONTH) + 1, due.get(Calendar.YEAR)), text(row(1), R.id.sc_date));
    }

    @Test
    public void signedOutSendingLeavesTheSchedulePending() throws Exception {
        Calendar due = due();
        schedule("jo lee", due, 0, "Hi");
        // Clearing the cookies ends the signed-in session used for sending, so the receiver can
        // send nothing.
        CookieManager.getInstance().removeAllCookies(null);
        fire(due);

        assertEquals(0, fb.data.getAsJsonArray("sent_messages").size());
        assertTrue(notifications().isEmpty());
        controller.pause().resume();
        idle();
        // The unsent schedule must keep its pending icon.
        assertEquals(R.drawable.sc_pending, status(row(0)));
    }

    @Test
    public void addWithoutAFriendStoresNothing() throws Exception {
        main.findViewById(R.id.float_sc_add).performClick();
        idle();
        AddScdul add = Robolectric.buildActivity(AddScdul.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.sc_message)).setText("Hi");
        add.findViewById(R.id.add_sch).performClick();
        // Without a chosen friend, the save shows a fill-in toast and AddScdul stays open.
        assertEquals(add.getString(R.string.sc_fill_in), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Nothing may have been written, so the store reads back as an empty string.
        assertEquals("", new ScheduleStore().readSchedules(app));
    }

    @Test
    public void noSchedulesOrAnUnreadableStoreShowTheEmptyText() {
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyText).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.sc_list).getVisibility());
        // Writes a value that does not parse into a schedule under the store's preferences name
        // and key, using a synchronous commit so the resume below reads it; the screen must fall
        // back to the empty text.
        app.getSharedPreferences("scheduler", Context.MODE_PRIVATE).edit().putString("schedules", "<id>1</id><type>Message<end>").commit();
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyText).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.sc_list).getVisibility());
    }
}
