/*
 * Keeps the date range in two Calendar fields that the spinners, the date pickers and applyFilter
 * all share, and mirrors them into two text views through onDateChanged. onCreate decodes the
 * category ids from the JSON intent extra and sets the range from FIRST_YEAR to the end of today.
 * It then fills the year spinner and hooks the listeners. Choosing a year rewrites both calendars,
 * while a day picker gets the calendar itself through DateSetListener. applyFilter packs the
 * categories, the range and the keywords into the results intent.
 */
package com.example.myapplication;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Second step of deleting activity: the categories chosen on DelActiActivity, a date range (picked
 * day by day, or a whole month or year through the spinners) and keywords. Apply opens
 * ActivityResultsActivity with them.
 */
public class FilterTimeActivity extends AppCompatActivity {

    /** The first year of the year spinner. */
    public static final int FIRST_YEAR = 2004;

    /**
     * Start and end of the range; the text views only show copies, so every change must be
     * followed by onDateChanged.
     */
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    /**
     * Ids of the chosen categories, in the order of the intent's list, sent on unchanged as the
     * categories extra.
     */
    private final ArrayList<String> categories = new ArrayList<>();

    private TextView startDateText;
    private TextView endDateText;
    private Spinner monthSpinner;
    private Spinner yearSpinner;
    private EditText keywordInput;
    private EditText exclusionKeywordInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_time);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra must hold a JSON list of SelectedMenuItem; only each item's id is kept, and
        // the ids are shown joined by commas.
        List<SelectedMenuItem> selectedItems = new Gson().fromJson(getIntent().getStringExtra("selectedItems"),
                new TypeToken<List<SelectedMenuItem>>() {}.getType());
        for (SelectedMenuItem item : selectedItems) {
            categories.add(item.getId());
        }
        ((TextView) findViewById(R.id.selectedItemsText)).setText(String.join(", ", categories));

        startDateText = findViewById(R.id.startDateText);
        endDateText = findViewById(R.id.endDateText);
        monthSpinner = findViewById(R.id.monthSpinner);
        yearSpinner = findViewById(R.id.yearSpinner);
        keywordInput = findViewById(R.id.keywordInput);
        exclusionKeywordInput = findViewById(R.id.exclusionKeywordInput);

        // From the first day of FIRST_YEAR to the end of today.
        startCalendar.set(FIRST_YEAR, Calendar.JANUARY, 1, 0, 0, 0);
        // endCalendar starts at the current moment, so only its time is moved to 23:59:59 to take
        // in all of today.
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        // Fills both date texts before any spinner or picker is used.
        onDateChanged();

        // Position 0 of both spinners is "Any", which leaves the dates as they are.
        List<String> years = new ArrayList<>();
        years.add(getString(R.string.any_year));
        // Years run from the current one down to FIRST_YEAR, so position p above 0 holds the year
        // p - 1 before the current one.
        for (int year = endCalendar.get(Calendar.YEAR); year >= FIRST_YEAR; year--) {
            years.add(String.valueOf(year));
        }
        yearSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, years));
        monthSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.filter_months, android.R.layout.simple_spinner_dropdown_item));
        AdapterView.OnItemSelectedListener periodListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onPeriodSelected();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        // One listener for both spinners, so a change in either recomputes the range from both
        // selections; each spinner's first selection at position 0 returns early and keeps the
        // defaults.
        yearSpinner.setOnItemSelectedListener(periodListener);
        monthSpinner.setOnItemSelectedListener(periodListener);

        startDateText.setOnClickListener(new FilterTimeShowListener(this));
        endDateText.setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.applyButton).setOnClickListener(new FilterTimeClickListener(this));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * A chosen year sets the range to that year, or to one month of it when a month is chosen too.
     */
    private void onPeriodSelected() {
        // With no year chosen, a month alone does nothing and the range stays as it was.
        if (yearSpinner.getSelectedItemPosition() == 0) {
            return;
        }
        int year = Integer.parseInt((String) yearSpinner.getSelectedItem());
        // Position 0 is Any, which gives -1; otherwise the result is the Calendar month index, so
        // position 1 gives JANUARY.
        int month = monthSpinner.getSelectedItemPosition() - 1;
        // Only year, month and day are set, so the times from onCreate stay: the start at 00:00:00
        // and the end at 23:59:59.
        startCalendar.set(year, Math.max(month, Calendar.JANUARY), 1);
        endCalendar.set(year, month < 0 ? Calendar.DECEMBER : month, 1);
        // The end is set to the 1st first so that getActualMaximum is taken for the right month:
        // in a leap year, month position 2 gives February 1 to February 29, and Any month gives
        // January 1 to December 31.
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        onDateChanged();
    }

    /**
     * Shows a date picker for the start date, or for the end date when isStart is false.
     */
    public final void showDatePicker(boolean isStart) {
        // The field itself, not a copy, goes to DateSetListener with this activity, and the picker
        // opens on the day it holds.
        Calendar calendar = isStart ? startCalendar : endCalendar;
        new DatePickerDialog(this, new DateSetListener(this, calendar), calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public final void onDateChanged() {
        // Medium date style of the device locale.
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
        startDateText.setText(format.format(startCalendar.getTime()));
        endDateText.setText(format.format(endCalendar.getTime()));
    }

    /**
     * Opens the results of the chosen categories between the start and end dates, with the
     * keywords as typed.
     */
    public static void applyFilter(FilterTimeActivity act) {
        Intent intent = new Intent(act, ActivityResultsActivity.class);
        intent.putStringArrayListExtra("categories", act.categories);
        // Times go as epoch milliseconds of the two calendars, so the range includes the time of
        // day set on each.
        intent.putExtra("startTime", act.startCalendar.getTimeInMillis());
        intent.putExtra("endTime", act.endCalendar.getTimeInMillis());
        // Keywords are trimmed; an empty field sends an empty string, not a missing extra.
        intent.putExtra("keyword", act.keywordInput.getText().toString().trim());
        intent.putExtra("exclusionKeyword", act.exclusionKeywordInput.getText().toString().trim());
        act.startActivity(intent);
    }
}
