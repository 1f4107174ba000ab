/*
 * Keeps every schedule in one string under a single SharedPreferences key. Each record is a run of
 * tagged fields from its <id> tag to an <end> marker. add appends a record. update and remove find
 * a record by its <id> tag and substring-replace it, each as one read-modify-write under a
 * class-wide lock so two writers cannot overwrite each other. Each alarm is a broadcast
 * PendingIntent to ScheduleReceiver keyed by a schedule: URI holding the id, so setting it again
 * replaces it and removal cancels it.
 */
package com.example.myapplication.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The store of scheduled messages, one record per schedule in the text form SchMain parses, oldest
 * first; and their alarms, which ScheduleReceiver answers at each schedule's date and time.
 */
public class ScheduleStore {

    /**
     * SimpleDateFormat keeps parse state, so when locks on this shared instance before using it.
     */
    public static final SimpleDateFormat DATE_TIME = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
    private static final String PREFERENCES = "scheduler", KEY = "schedules";

    /** The stored records; "" when there are none. */
    public String readSchedules(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY, "");
    }

    /** Stores a new schedule after the others and sets its alarm. */
    public void addSchedule(Context context, Schedule schedule) {
        synchronized (ScheduleStore.class) {
            // Read and write happen inside one lock; the alarm is set afterwards, outside it.
            write(context, readSchedules(context) + record(schedule));
        }
        setAlarm(context, schedule);
    }

    /** Puts the schedule's record in place of the stored one with its id. */
    public void updateSchedule(Context context, Schedule schedule) {
        replace(context, schedule.id, record(schedule));
    }

    /** Removes the schedule with that id and its alarm. */
    public void removeSchedule(Context context, String id) {
        // Replacing the record with "" removes it. The alarm is cancelled through a PendingIntent
        // built the same way as when it was set.
        replace(context, id, "");
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm(context, id));
    }

    /** The stored schedule with that id; null when there is none. */
    public Schedule findSchedule(Context context, String id) {
        String record = find(readSchedules(context), id);
        if (record == null) return null;
        // Each field is read by its tag; the schedule's name is stored under toName.
        return new Schedule(id, tag(record, "type"), tag(record, "status"), tag(record, "toName"), tag(record, "message"),
                tag(record, "time"), tag(record, "date"), tag(record, "repeat"), tag(record, "toId"));
    }

    /** Sets the schedule's alarm at its date and time. */
    public void setAlarm(Context context, Schedule schedule) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, when(schedule).getTime(), alarm(context, schedule.id));
    }

    /** The date and time a schedule falls due. */
    public static Date when(Schedule schedule) {
        synchronized (DATE_TIME) {
            // Parses "dd/MM/yyyy HH:mm" from the start of the joined text. This parse overload
            // returns null on bad text instead of throwing.
            return DATE_TIME.parse(schedule.date + " " + schedule.time, new ParsePosition(0));
        }
    }

    private static PendingIntent alarm(Context context, String id) {
        // Intents that differ in their data URI are different PendingIntents even with the same
        // request code 0. Each schedule id therefore has its own alarm, and the same id always
        // maps back to it.
        Intent intent = new Intent(context, ScheduleReceiver.class).setData(Uri.parse("schedule:" + id));
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void replace(Context context, String id, String with) {
        synchronized (ScheduleStore.class) {
            String data = readSchedules(context);
            String record = find(data, id);
            // The whole record text is replaced wherever it occurs. An unknown id leaves the data
            // untouched.
            if (record != null) write(context, data.replace(record, with));
        }
    }

    private static void write(Context context, String data) {
        // commit writes synchronously, so a readSchedules call right after sees the new data.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY, data).commit();
    }

    private static String find(String data, String id) {
        int start = data.indexOf("<id>" + id + "</id>");
        // The record runs from its <id> tag through the next "<end>"; the +5 is that marker's
        // length.
        return start < 0 ? null : data.substring(start, data.indexOf("<end>", start) + 5);
    }

    private static String tag(String record, String name) {
        // For name "type", reading starts after "<type>" (4 + 2 characters past the tag's index)
        // and stops at "</type>".
        return record.substring(record.indexOf("<" + name + ">") + name.length() + 2, record.indexOf("</" + name + ">"));
    }

    private static String record(Schedule schedule) {
        // The fields are written in a fixed order, ending with <end>, which find relies on to mark
        // the record's end.
        return "<id>" + schedule.id + "</id><type>" + schedule.type + "</type><status>" + schedule.status + "</status><toName>" + schedule.name
                + "</toName><message>" + schedule.message + "</message><time>" + schedule.time + "</time><date>" + schedule.date
                + "</date><repeat>" + schedule.repeat + "</repeat><toId>" + schedule.toId + "</toId><end>";
    }
}
