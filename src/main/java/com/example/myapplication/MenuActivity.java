/*
 * Builds the launcher at runtime from ENTRIES. For each row, a Button with the row's label is
 * added to the main layout in table order. Tapping a button starts that row's activity class.
 */
package com.example.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: one button for each screen of the app.
 */
public class MenuActivity extends AppCompatActivity {
    /**
     * Each row is {label, Activity class}. A wrong type in entry[0] throws in onCreate, and one in
     * entry[1] throws when its button is tapped. Adding a screen means adding a row here.
     */
    static final Object[][] ENTRIES = {
            {"Quick Settings", SettingsActivity.class},
            {"Delete Account", DeleteAccActivity.class},
            {"Delete activity", DelActiActivity.class},
            {"Premium", com.example.myapplication.iap.PremiumActivity.class},
            {"Album download", AlbumDownloadActivity.class},
            {"Video download", VideoDownloadActivity.class},
            {"Birthdays", AddBirthdayActivity.class},
            {"Post photos", PostPhototDownloadActivity.class},
            {"Scheduler", com.example.myapplication.scheduler.SchMain.class},
            {"Profile picture", ProfilePictureVIewerActivity.class},
            {"Tagged posts", UserTagActivity.class},
            {"User videos", UserVideoDownloadActivity.class},
            {"Name changer", NameChangerActivity.class},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        LinearLayout list = findViewById(R.id.main);
        for (Object[] entry : ENTRIES) {
            Button button = new Button(this);
            button.setText((String) entry[0]);
            // The lambda captures this iteration's entry, so every button keeps its own class.
            button.setOnClickListener(v -> startActivity(new Intent(this, (Class<?>) entry[1])));
            list.addView(button);
        }
    }
}
