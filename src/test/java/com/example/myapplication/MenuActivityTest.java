/*
 * Checks that MenuActivity builds one button per ENTRIES row, in order, labelled with the row's
 * first element, and that each click starts the activity class held in the row's second element.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    @Test
    public void eachEntryOpensItsScreen() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        LinearLayout list = menu.findViewById(R.id.main);
        assertEquals(MenuActivity.ENTRIES.length, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            Button button = (Button) list.getChildAt(i);
            assertEquals(MenuActivity.ENTRIES[i][0], button.getText().toString());
            button.performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the one its own
            // click started.
            Intent started = Shadows.shadowOf(menu).getNextStartedActivity();
            assertEquals(((Class<?>) MenuActivity.ENTRIES[i][1]).getName(), started.getComponent().getClassName());
        }
    }
}
