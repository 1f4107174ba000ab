package com.example.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import fakefb.FakeFacebook;

/**
 * The README's start command: starts the Facebook stand-in, signs the WebView in to it, runs the
 * launcher under Robolectric and prints what the screen shows; with -Dopen=ENTRY, also the screen
 * that this launcher entry opens.
 * Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        FakeFacebook fb = FakeFacebook.start();
        try {
            fb.signIn();
            // Both providers are registered before the launcher starts, so any screen it opens
            // that queries them reaches these.
            Robolectric.setupContentProvider(calendar.CalendarProvider.class, android.provider.CalendarContract.AUTHORITY);
            Robolectric.setupContentProvider(mediastore.MediaStoreProvider.class, android.provider.MediaStore.AUTHORITY);
            Activity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
            System.out.println("== " + activity.getString(R.string.app_name) + " ==");
            print(activity.getWindow().getDecorView());
            String entry = System.getProperty("open");
            // Without the property only the launcher screen is printed.
            if (entry != null) open(activity, entry);
        } finally {
            fb.stop();
        }
    }

    /** -Dopen=ENTRY: taps that launcher entry, lets the screen it opens settle for a second, and prints it. */
    static void open(Activity menu, String entry) throws Exception {
        ArrayList<View> buttons = new ArrayList<>();
        menu.getWindow().getDecorView().findViewsWithText(buttons, entry, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view found for the entry text; if nothing matched, get(0) throws
        // IndexOutOfBoundsException.
        buttons.get(0).performClick();
        // Robolectric records startActivity rather than launching. The target class is read from
        // the intent's component and built with that same intent.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        // Twenty rounds of 50 ms real sleep plus 50 ms of looper time give about one second for
        // loads to finish.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        System.out.println("== " + entry + " ==");
        print(screen.getWindow().getDecorView());
    }

    static void print(View view) {
        // Hidden or gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Prints only text views with non-empty text, one per line, in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
