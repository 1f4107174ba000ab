/*
 * Shows activity-log entries scraped for the session's user and deletes a checked subset of them.
 * loadActivity fetches pages on a background thread and hands the sorted list to showItems on the
 * UI thread, which replaces items and clears checkedItems. bindRow keeps each row's checkbox in
 * step with checkedItems. deleteCheckedItems starts one task per checked entry and counts the
 * finished tasks in pendingDeletes. When that count reaches zero, the list is loaded again.
 */
package com.example.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Last step of deleting activity: the session's activity-log entries of the chosen categories
 * within the filter of FilterTimeActivity. Delete removes each checked entry, then the list is
 * loaded again.
 */
public class ActivityResultsActivity extends AppCompatActivity {

    /**
     * Finds the first "action=" followed by word characters in an entry's link. For example, a
     * link containing "&action=remove&x=1" yields "action=remove", which becomes the entry's
     * action key.
     */
    private static final Pattern ACTION_KEY = Pattern.compile("action=\\w+");

    /**
     * This is the adapter's backing list. Only showItems changes it, and showItems runs on the UI
     * thread.
     */
    private final List<ActivityItem> items = new ArrayList<>();
    /**
     * Holds the checked entries by ActivityItem. showItems empties it, so a reload starts with
     * nothing checked.
     */
    private final Set<ActivityItem> checkedItems = new HashSet<>();
    private ArrayAdapter<ActivityItem> adapter;
    private Functions functions;
    private ActivityLoadingDialog loadingDialog;
    private ProgressBar progressBar;
    private Button deleteButton;
    /**
     * Counts the delete tasks still running. The onComplete callback counts it down, and only the
     * last completion re-enables the button and reloads.
     */
    private int pendingDeletes;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        functions = new Functions(this);
        loadingDialog = new ActivityLoadingDialog(this);
        progressBar = findViewById(R.id.progressBar);
        deleteButton = findViewById(R.id.deleteButton);
        // The adapter reads items through the closure, so rows follow the list's current contents
        // after notifyDataSetChanged.
        adapter = new ArrayAdapter<ActivityItem>(this, R.layout.item_activity, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses convertView when the ListView offers one and inflates a new row only when
                // it does not.
                return bindRow(items.get(position), convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_activity, parent, false));
            }
        };
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        deleteButton.setOnClickListener(view -> deleteCheckedItems());

        // Loading starts at once, and the loading dialog stays up until showItems dismisses it.
        loadActivity();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Fills one row, which may be a recycled one, from item. The checkbox listener writes straight
     * into checkedItems.
     */
    private View bindRow(ActivityItem item, View row) {
        ((TextView) row.findViewById(R.id.summaryText)).setText(item.getSummary());
        ((TextView) row.findViewById(R.id.messageText)).setText(item.getMessageText());
        ((TextView) row.findViewById(R.id.dateText)).setText(DateFormat.getDateTimeInstance().format(item.getCreationTime()));
        ((TextView) row.findViewById(R.id.actionText)).setText(item.getActionKey().replace("action=", ""));
        CheckBox checkBox = row.findViewById(R.id.checkBox);
        // Rows are recycled: the old row's listener goes before the state is set from this item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checkedItems.contains(item));
        checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                checkedItems.add(item);
            } else {
                checkedItems.remove(item);
            }
        });
        return row;
    }

    /**
     * Reads every page of the activity log of each chosen category in the background and keeps
     * the entries whose text has the keyword and not the exclusion keyword (both ignore case; an
     * empty one matches everything and excludes nothing).
     */
    private void loadActivity() {
        loadingDialog.show();
        Intent intent = getIntent();
        // The extras are in milliseconds and the URL takes seconds, so 90000 becomes 90. A missing
        // extra gives 0.
        long startTime = intent.getLongExtra("startTime", 0) / 1000;
        long endTime = intent.getLongExtra("endTime", 0) / 1000;
        // getStringExtra returns null when the extra is absent, so both keyword extras must be
        // present for toLowerCase to succeed.
        String keyword = intent.getStringExtra("keyword").toLowerCase(Locale.ROOT);
        String exclusionKeyword = intent.getStringExtra("exclusionKeyword").toLowerCase(Locale.ROOT);
        new Thread(() -> {
            List<ActivityItem> found = new ArrayList<>();
            // Each category is paged through on its own, and the results of all categories go into
            // one list.
            for (String category : intent.getStringArrayListExtra("categories")) {
                String url = Consts.FB_MBASIC + "/" + functions.getUserInfo().c_user + "/allactivity/?category_key=" + category
                        + "&timestart=" + startTime + "&timeend=" + endTime;
                // Follows the page's "see_more" link until a page has none.
                while (url != null) {
                    Document page = functions.getDocument(url);
                    for (Element entry : page.select("div[data-time]")) {
                        String summary = entry.select("h3").text();
                        String message = entry.select("p").text();
                        String text = (summary + " " + message).toLowerCase(Locale.ROOT);
                        // An empty keyword is contained in every text, so it lets everything
                        // through. The isEmpty test is needed because an empty exclusion keyword
                        // would otherwise exclude every entry.
                        if (!text.contains(keyword) || (!exclusionKeyword.isEmpty() && text.contains(exclusionKeyword))) {
                            continue;
                        }
                        String link = entry.select("a").attr("href");
                        Matcher actionKey = ACTION_KEY.matcher(link);
                        // data-time is in seconds and is multiplied by 1000 for Date. The href is
                        // appended to Consts.FB_MBASIC to form the entry's URL.
                        found.add(new ActivityItem(entry.id(), entry.attr("data-post"), summary,
                                new Date(Long.parseLong(entry.attr("data-time")) * 1000), Consts.FB_MBASIC + link,
                                message, actionKey.find() ? actionKey.group() : ""));
                    }
                    Element more = page.selectFirst("a#see_more");
                    url = more == null ? null : Consts.FB_MBASIC + more.attr("href");
                }
            }
            // Comparing b to a reverses the natural order, so the newest entries come first.
            found.sort((a, b) -> b.getCreationTime().compareTo(a.getCreationTime()));
            // Adapter and list changes must happen on the main thread, so the result is handed
            // over with runOnUiThread.
            runOnUiThread(() -> showItems(found));
        }).start();
    }

    /** Shows a message as a toast, from any thread. */
    private void showMessage(String message) {
        runOnUiThread(new ToastOrErrorRunnable(this, message, 0));
    }

    private void showItems(List<ActivityItem> found) {
        items.clear();
        items.addAll(found);
        // The old checks are dropped because they refer to entries from the previous load.
        checkedItems.clear();
        adapter.notifyDataSetChanged();
        loadingDialog.dismiss();
        if (found.isEmpty()) {
            showMessage(getString(R.string.no_activity_found));
        }
    }

    /**
     * Deletes each checked entry: an entry whose link already is its delete or remove link is
     * requested directly, any other has its page searched for that link. The list is loaded
     * again once the last one is done.
     */
    private void deleteCheckedItems() {
        if (checkedItems.isEmpty()) {
            showMessage(getString(R.string.select_activity));
            return;
        }
        // The count is fixed before any task starts, so each completion counts down from the full
        // total.
        pendingDeletes = checkedItems.size();
        // Disabling the button stops a second click from starting overlapping deletes and
        // overwriting pendingDeletes.
        deleteButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        Runnable onComplete = () -> {
            if (--pendingDeletes == 0) {
                progressBar.setVisibility(View.GONE);
                deleteButton.setEnabled(true);
                // Reloading rebuilds items and clears checkedItems, so the deleted entries drop
                // out and nothing stays checked.
                loadActivity();
            }
        };
        for (ActivityItem item : checkedItems) {
            String url = item.getUrl();
            if (url.contains("/allactivity/delete/") || url.contains("/allactivity/removecontent/")) {
                new DeleteTask(this, functions, onComplete).execute(url);
            } else {
                // The action key is handed to the search task along with the base URL and the
                // entry's URL.
                new DeleteSearchTask(this, functions, Consts.FB_MBASIC, item.getActionKey(), onComplete).execute(url);
            }
        }
    }
}
