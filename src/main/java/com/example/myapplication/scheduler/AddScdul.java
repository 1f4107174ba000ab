/*
 * Collects the inputs for one scheduled message and hands them to ScheduleStore. A background
 * thread loads the friends from the /me/friends page under Consts.FB_MBASIC into friends. The
 * search dialog's box filters them into shown, which the dialog's list displays through
 * SearchListAdapter, and pickFriend shows the adapter's pickedFriend in personName. The date and
 * time come from picker dialogs as dd/MM/yyyy and HH:mm text, the forms ScheduleStore.when parses
 * back. add checks the fields, stores a pending Schedule under the intent's "type" extra and
 * closes the screen.
 */
package com.example.myapplication.scheduler;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.Consts;
import com.example.myapplication.Functions;
import com.example.myapplication.R;

import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Adds a scheduled message: the friend picked by name from the session's friends, the date, time,
 * message and repeat; Add stores it with its alarm and returns to the list.
 */
public class AddScdul extends AppCompatActivity {

    public TextView personName, dateText, timeText;
    public EditText scMessage;
    public Spinner spin;
    public Dialog searchDialog;
    public SearchListAdapter searchListAdapter;
    /** The session's friends, and those of them whose name holds the typed text. */
    public final List<FriendModel> friends = new ArrayList<>(), shown = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_add);
        Toolbar toolbar = findViewById(R.id.toolbarj);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        personName = findViewById(R.id.person_name);
        dateText = findViewById(R.id.date_text);
        timeText = findViewById(R.id.time_text);
        scMessage = findViewById(R.id.sc_message);
        spin = findViewById(R.id.spin);
        // The chosen item's text is stored as the schedule's repeat. ScheduleReceiver finds that
        // text's position in this same R.array.frequency and uses it to pick a calendar step, so
        // the array's order must line up with REPEAT_STEPS.
        spin.setAdapter(ArrayAdapter.createFromResource(this, R.array.frequency, android.R.layout.simple_spinner_dropdown_item));

        searchDialog = new Dialog(this);
        searchDialog.setContentView(R.layout.search_dialog);
        // The adapter holds the shown list itself, so filter changes that list in place and calls
        // notifyDataSetChanged. Swapping in a new list object would leave the dialog showing the
        // old one.
        searchListAdapter = new SearchListAdapter(this, shown);
        RecyclerView list = searchDialog.findViewById(R.id.re_view_ps);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(searchListAdapter);
        EditText searchBox = searchDialog.findViewById(R.id.person_search_box1);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit filters again from the full friends list, so deleting characters
                // brings back friends that were hidden.
                filter(s.toString());
            }
        });
        personName.setOnClickListener(v -> searchDialog.show());
        // The page fetch runs off the main thread. The results go into a local list and reach
        // friends only on the UI thread, because the UI reads friends and shown.
        new Thread(() -> {
            List<FriendModel> loaded = new ArrayList<>();
            for (Element friend : new Functions(this).getDocument(Consts.FB_MBASIC + "/me/friends").select("div.friend")) {
                String href = friend.selectFirst("a").attr("href");
                // The id is everything after the first "id=" in the link's href; for example,
                // "/profile.php?id=42" gives "42".
                loaded.add(new FriendModel(href.substring(href.indexOf("id=") + 3), friend.selectFirst("a").text(), friend.selectFirst("img").absUrl("src")));
            }
            runOnUiThread(() -> {
                friends.addAll(loaded);
                // Uses whatever the box already holds, so text typed before loading finished still
                // filters the new list.
                filter(searchBox.getText().toString());
            });
        }).start();

        dateText.setOnClickListener(v -> {
            Dialog dialog = picker(R.layout.date_picker, R.id.date_picker_cancel);
            dialog.findViewById(R.id.date_picker_ok).setOnClickListener(ok -> {
                DatePicker datePicker = dialog.findViewById(R.id.date_picker);
                // DatePicker months start at zero, hence the +1. Day 5 with month index 2 is
                // written as "05/03/" followed by the four-digit year.
                dateText.setText(String.format(Locale.US, "%02d/%02d/%04d", datePicker.getDayOfMonth(), datePicker.getMonth() + 1, datePicker.getYear()));
                dialog.dismiss();
            });
        });
        timeText.setOnClickListener(v -> {
            Dialog dialog = picker(R.layout.time_picker, R.id.time_picker_cancel);
            TimePicker timePicker = dialog.findViewById(R.id.time_picker);
            // 24-hour mode gives hours 0–23, which the HH in ScheduleStore.DATE_TIME expects.
            timePicker.setIs24HourView(true);
            dialog.findViewById(R.id.time_picker_ok).setOnClickListener(ok -> {
                // Zero-padding makes 9:05 into "09:05", the HH:mm form that ScheduleStore.when
                // parses.
                timeText.setText(String.format(Locale.US, "%02d:%02d", timePicker.getHour(), timePicker.getMinute()));
                dialog.dismiss();
            });
        });
        findViewById(R.id.add_sch).setOnClickListener(v -> add());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    /** Shows the friend picked in the search dialog and closes it. */
    public void pickFriend() {
        personName.setText(searchListAdapter.pickedFriend.name);
        searchDialog.dismiss();
    }

    private void filter(String typed) {
        shown.clear();
        for (FriendModel friend : friends) {
            // The match is a case-insensitive substring test under Locale.ROOT. Empty text matches
            // every friend, so the dialog opens with the whole list.
            if (friend.name.toLowerCase(Locale.ROOT).contains(typed.toLowerCase(Locale.ROOT))) shown.add(friend);
        }
        searchListAdapter.notifyDataSetChanged();
    }

    private Dialog picker(int layout, int cancel) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        // Only the cancel button is wired here. The caller adds the ok handler after the dialog is
        // already shown.
        dialog.findViewById(cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }

    private void add() {
        FriendModel friend = searchListAdapter.pickedFriend;
        // If any field is empty, a toast is shown and nothing is stored.
        if (friend.id.isEmpty() || dateText.length() == 0 || timeText.length() == 0 || scMessage.length() == 0) {
            Toast.makeText(this, R.string.sc_fill_in, Toast.LENGTH_SHORT).show();
            return;
        }
        // Each schedule gets a fresh random UUID as its id, which ScheduleStore uses to find the
        // record and to key its alarm. addSchedule also sets the alarm.
        new ScheduleStore().addSchedule(this, new Schedule(UUID.randomUUID().toString(), getIntent().getStringExtra("type"), Schedule.PENDING, friend.name,
                scMessage.getText().toString(), timeText.getText().toString(), dateText.getText().toString(), spin.getSelectedItem().toString(), friend.id));
        finish();
    }
}
