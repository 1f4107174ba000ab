/*
 * Builds a quick-settings list from a bundled JSON resource. onCreate sets up the toolbar with an
 * up arrow and reads the raw settings file into one string. It turns each top-level entry's title,
 * description and url into a QuickSettingsModel and hands the list to a vertical RecyclerView. The
 * up arrow finishes the activity. The two nested callbacks keep a reference to the activity, but
 * only the click listener acts, by dismissing its dialog.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONObject;

public class SettingsActivity extends AppCompatActivity {
    public int counter = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_settings);
        Toolbar toolbar = findViewById(R.id.toolbara);
        toolbar.setTitle("Quick Settings");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        ArrayList<QuickSettingsModel> items = new ArrayList<>();
        // A read or parse failure is only logged, and the list keeps any entries added before it,
        // so the screen shows a partial or empty list instead of crashing.
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.settings);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder jsonBuilder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                } else {
                    // Lines are joined without newlines, which is harmless for JSON because line
                    // breaks between tokens are only whitespace.
                    jsonBuilder.append(line);
                }
            }
            reader.close();
            JSONObject settingsJson = new JSONObject(jsonBuilder.toString());
            // An empty object makes names() return null, which ends up in the catch with no items.
            // Entries follow the order names() returns, not file order. An entry missing title,
            // description or url throws and stops the loop at that point.
            for (int i = 0; i < settingsJson.names().length(); i++) {
                JSONObject itemJson = settingsJson.getJSONObject(settingsJson.names().getString(i));
                String title = itemJson.getString("title");
                String description = itemJson.getString("description");
                String url = itemJson.getString("url");
                items.add(new QuickSettingsModel(title, description, url));
            }
        } catch (Exception ex) {
            Log.e("JsonReader", "Error reading JSON file", ex);
        }
        // The adapter is attached outside the try, so the RecyclerView is set up even when loading
        // failed.
        recyclerView.setAdapter(new QuickSettingsAdapter(items, this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    static class IgnoreAdClosedCallback implements AppInterfaces.InterstitialAdCallback {
        public final SettingsActivity settingsActivity;

        public IgnoreAdClosedCallback(SettingsActivity activity) {
            this.settingsActivity = activity;
        }

        @Override
        public final void onAdClosed() {
        }
    }

    static class DismissDialogClickListener implements View.OnClickListener {
        public final Dialog dialog;
        public final SettingsActivity settingsActivity;

        public DismissDialogClickListener(SettingsActivity activity, Dialog dialog) {
            this.settingsActivity = activity;
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View v) {
            // Only the dialog is dismissed. The activity reference is not used here.
            this.dialog.dismiss();
        }
    }
}
