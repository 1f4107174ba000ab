/*
 * Lists the session's friends' birthdays, scraped page by page, and copies the checked ones into
 * the device calendar. getData runs on a worker thread after an interstitial gate and rebuilds
 * items on the UI thread, with month headers followed by friends. Import and delete both need
 * calendar permission. runningMode records which one was asked for, so onRequestPermissionsResult
 * can resume it after the system dialog. Imported events carry the app's package name, and that
 * tag is how delete finds them.
 */
package com.example.myapplication;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.birthday.Friend;
import com.example.myapplication.birthday.FriendAdapter;
import com.example.myapplication.birthday.FriendItem;
import com.example.myapplication.birthday.HeaderItem;
import com.example.myapplication.birthday.ListItem;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Friends' birthdays: Get Data lists the session's friends by month, Import puts the checked ones
 * in the device calendar as yearly events, Delete removes the events this screen put there.
 */
public class AddBirthdayActivity extends AppCompatActivity {
    /**
     * This request code lets onRequestPermissionsResult ignore the results of other requests.
     */
    private static final int REQUEST_CODE_CALENDAR = 200;
    /** The action the calendar permission result goes on with: 1 import, 2 delete. */
    public int runningMode;
    public Functions functions;
    /**
     * These are the flattened rows for FriendAdapter: a HeaderItem before each month's first
     * FriendItem.
     */
    private final List<ListItem> items = new ArrayList<>();
    private FriendAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday);
        functions = new Functions(this);
        adapter = new FriendAdapter(items, this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btnGetData).setOnClickListener(v ->
                AdUtils.loadAndShowInterstitialAd(this, () -> new Thread(this::getData).start()));
        findViewById(R.id.btnImport).setOnClickListener(v -> {
            // runningMode is set before the check, so a granted permission result resumes the
            // import.
            runningMode = 1;
            if (checkCalendarPermission()) importBirthdays();
        });
        // Mode 0 of that listener sets runningMode to 2 and deletes the imported events.
        findViewById(R.id.btnDelete).setOnClickListener(new BirthdayDeleteOrPasswordToggleClickListener(this, 0));
    }

    /** Reads the session's birthdays page, following its "See more" links, and lists them by month. */
    private void getData() {
        List<Friend> friends = new ArrayList<>();
        // Parses texts such as "March 5" in English month names. With no year in the pattern, the
        // parsed year is 1970, and only the day and month are kept.
        SimpleDateFormat format = new SimpleDateFormat("MMMM d", Locale.ENGLISH);
        String url = Consts.FB_MBASIC + "/events/calendar/birthdays/";
        while (url != null) {
            Document page = functions.getDocument(url);
            for (Element row : page.select("div.birthday")) {
                Element link = row.selectFirst("a");
                Calendar date = Calendar.getInstance();
                try {
                    date.setTime(format.parse(row.selectFirst("span").text()));
                } catch (ParseException e) {
                    // A row whose date text does not parse is skipped instead of stopping the
                    // whole load.
                    continue;
                }
                friends.add(new Friend(Consts.FB_WWW + link.attr("href"), link.text(),
                        row.selectFirst("img").attr("src"), date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.MONTH) + 1));
            }
            Element more = page.selectFirst("a#see_more");
            url = more == null ? null : Consts.FB_MBASIC + more.attr("href");
        }
        // Sorting by month, then by day, puts the headers in calendar order, with each month
        // appearing once.
        friends.sort(Comparator.comparingInt((Friend friend) -> friend.month).thenComparingInt(friend -> friend.day));
        runOnUiThread(() -> {
            items.clear();
            // getInstance() uses the default locale, so the headers are localized even though
            // parsing used English.
            String[] months = DateFormatSymbols.getInstance().getMonths();
            for (int i = 0; i < friends.size(); i++) {
                // A header is added before the first friend and wherever the month changes. For
                // example, months 1, 1, 3 give headers before positions 0 and 2.
                if (i == 0 || friends.get(i).month != friends.get(i - 1).month) {
                    items.add(new HeaderItem(months[friends.get(i).month - 1]));
                }
                items.add(new FriendItem(friends.get(i)));
            }
            adapter.notifyDataSetChanged();
            Toast.makeText(this, getString(R.string.birthday_found, friends.size()), Toast.LENGTH_SHORT).show();
        });
    }

    /** True when the calendar may be read and written; else asks for it and answers false. */
    public boolean checkCalendarPermission() {
        // Both permissions are requested together, even when only one of them is missing.
        String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_CALENDAR);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_CALENDAR) return;
        // An empty result array, which comes from a cancelled request, counts as denied.
        boolean granted = grantResults.length > 0;
        // granted stays true only if every entry is PERMISSION_GRANTED.
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            Toast.makeText(this, R.string.birthday_permission_denied, Toast.LENGTH_SHORT).show();
        } else if (runningMode == 1) {
            importBirthdays();
        } else if (runningMode == 2) {
            deleteImportedEvents();
        }
    }

    /** Each checked friend's birthday becomes a yearly all-day event of the device's first calendar. */
    private void importBirthdays() {
        // Only the first row of the Calendars query is used, whichever account it belongs to.
        long calendarId;
        try (Cursor calendars = getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (calendars == null || !calendars.moveToFirst()) {
                Toast.makeText(this, R.string.birthday_no_calendar, Toast.LENGTH_SHORT).show();
                return;
            }
            calendarId = calendars.getLong(0);
        }
        int count = 0;
        for (ListItem item : items) {
            if (!(item instanceof FriendItem) || !((FriendItem) item).friend.isChecked) continue;
            Friend friend = ((FriendItem) item).friend;
            // All-day events are stored at UTC midnight, hence the UTC calendar, clear() and the
            // UTC EVENT_TIMEZONE below.
            Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            start.clear();
            start.set(friend.year, friend.month - 1, friend.day);
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, getString(R.string.birthday_event, friend.name));
            event.put(CalendarContract.Events.DESCRIPTION, friend.url);
            event.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
            // A repeating event takes a DURATION instead of an end time. "P1D" is one day, and it
            // recurs through the yearly RRULE.
            event.put(CalendarContract.Events.DURATION, "P1D");
            event.put(CalendarContract.Events.ALL_DAY, 1);
            event.put(CalendarContract.Events.RRULE, "FREQ=YEARLY");
            event.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
            // Tagging each event with the package lets deleteImportedEvents match exactly these
            // events.
            event.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, getPackageName());
            getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            count++;
        }
        Toast.makeText(this, getString(R.string.birthday_imported, count), Toast.LENGTH_SHORT).show();
    }

    /** Removes the events this app imported (those naming its package), and only those. */
    public void deleteImportedEvents() {
        // The package name is passed as a bound selection argument. The returned count is the
        // number of rows removed, which the toast shows.
        int count = getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.CUSTOM_APP_PACKAGE + " = ?", new String[]{getPackageName()});
        Toast.makeText(this, getString(R.string.birthday_deleted, count), Toast.LENGTH_SHORT).show();
    }
}
