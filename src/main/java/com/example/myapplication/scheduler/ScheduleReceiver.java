/*
 * Runs when an alarm set by ScheduleStore fires. onReceive takes the schedule id from the intent's
 * data and does the work on a worker thread while goAsync keeps the broadcast open. send posts the
 * message using values from Functions. On success it marks the schedule SENT, moves a repeating
 * one's date forward one step, saves it, sets the next alarm and posts a notification. A failed
 * post changes nothing, so the record stays pending with no new alarm.
 */
package com.example.myapplication.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.example.myapplication.Consts;
import com.example.myapplication.Functions;
import com.example.myapplication.R;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Answers a schedule's alarm: sends its message to its friend through the session, marks it sent,
 * tells the user in a notification, and sets a repeating one's alarm for its next time.
 */
public class ScheduleReceiver extends BroadcastReceiver {

    /**
     * The channel id, used both to create the channel and to post to it.
     */
    private static final String CHANNEL = "schedules";
    /** The calendar step of each R.array.frequency choice; 0 for one that does not repeat. */
    private static final int[] REPEAT_STEPS = {0, Calendar.DAY_OF_YEAR, Calendar.WEEK_OF_YEAR, Calendar.MONTH};

    @Override
    public void onReceive(Context context, Intent intent) {
        // goAsync keeps the broadcast alive past onReceive until result.finish, so the network
        // call on the thread has time to complete.
        PendingResult result = goAsync();
        Context app = context.getApplicationContext();
        new Thread(() -> {
            // The data URI is "schedule:" plus the id, as ScheduleStore.alarm builds it, so its
            // scheme-specific part is the id.
            send(app, intent.getData().getSchemeSpecificPart());
            result.finish();
        }).start();
    }

    private static void send(Context context, String id) {
        ScheduleStore store = new ScheduleStore();
        Schedule schedule = store.findSchedule(context, id);
        // A schedule removed after its alarm was set sends nothing.
        if (schedule == null) return;
        Functions functions = new Functions(context);
        try {
            // The form carries the getDtsg value as fb_dtsg, the recipient id both as the key
            // inside ids[...] and as its value, and the message as body.
            Connection connection = Jsoup.connect(Consts.FB_MBASIC + "/messages/send/").userAgent(functions.ua).method(Connection.Method.POST)
                    .data("fb_dtsg", functions.getDtsg(), "ids[" + schedule.toId + "]", schedule.toId, "body", schedule.message);
            String cookie = functions.getCookie();
            // The cookie header is added only when Functions has one.
            if (cookie != null) connection.header("cookie", cookie);
            connection.execute();
        } catch (IOException e) {
            // An IOException returns before any update. The schedule keeps its pending status, and
            // since no alarm is set, it will not fire again.
            return;
        }
        schedule.status = Schedule.SENT;
        // The repeat text's position in R.array.frequency picks the step. For example, the second
        // entry gives DAY_OF_YEAR, and the first gives 0, meaning no repeat.
        int step = REPEAT_STEPS[Arrays.asList(context.getResources().getStringArray(R.array.frequency)).indexOf(schedule.repeat)];
        if (step != 0) {
            Calendar next = Calendar.getInstance();
            next.setTime(ScheduleStore.when(schedule));
            // One step is added to the schedule's own due time, not the current time. A weekly
            // schedule due on day 3 therefore moves to day 10 even if it was sent late.
            next.add(step, 1);
            // Only the date is rewritten. The time of day stays the same for every repeat.
            schedule.date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(next.getTime());
        }
        store.updateSchedule(context, schedule);
        // The update is saved before the alarm is set. A one-off schedule gets no new alarm.
        if (step != 0) store.setAlarm(context, schedule);
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.sc_channel)).build());
        // The notification id comes from the schedule id's hash, so each repeat of one schedule
        // replaces its earlier notification.
        manager.notify(id.hashCode(), new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(R.drawable.sc_sent)
                .setContentTitle(context.getString(R.string.sc_sent_to, schedule.name)).setContentText(schedule.message).build());
    }
}
