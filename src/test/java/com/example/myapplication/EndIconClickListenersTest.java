package com.example.myapplication;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import g7.f_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndIconClickListenersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clearTextIconEmptiesTheField() {
        EditText field = new EditText(context);
        field.setText("a video url");
        View icon = new View(context);
        f_2 delegate = new f_2(field, icon);
        icon.setOnClickListener(new VideoUrlClickListener(delegate, 1));

        icon.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, icon.getVisibility());

        delegate.i = null;
        icon.setVisibility(View.VISIBLE);
        icon.performClick();
        assertEquals(View.VISIBLE, icon.getVisibility());
    }
}
