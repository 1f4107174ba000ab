package com.example.myapplication;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fakefb.FakeFacebook;

/**
 * The README's start command: starts the Facebook stand-in, signs the WebView in to it, runs the
 * launcher under Robolectric and prints what the screen shows.
 * Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        FakeFacebook fb = FakeFacebook.start();
        try {
            fb.signIn();
            Robolectric.setupContentProvider(calendar.CalendarProvider.class, android.provider.CalendarContract.AUTHORITY);
            Robolectric.setupContentProvider(mediastore.MediaStoreProvider.class, android.provider.MediaStore.AUTHORITY);
            Activity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
            System.out.println("== " + activity.getString(R.string.app_name) + " ==");
            print(activity.getWindow().getDecorView());
        } finally {
            fb.stop();
        }
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
