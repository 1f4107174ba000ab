/*
 * Checks the two end-icon click listeners with their delegates on bare views.
 * VideoUrlOrClearTextClickListener with a ClearTextDelegate empties the field and hides the icon.
 * BirthdayDeleteOrPasswordToggleClickListener with a PasswordToggleDelegate switches password
 * masking on and off while the caret stays where it was and the check box follows the state.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import endicon.ClearTextDelegate;
import endicon.PasswordToggleDelegate;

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
        ClearTextDelegate delegate = new ClearTextDelegate(field, icon);
        icon.setOnClickListener(new VideoUrlOrClearTextClickListener(delegate, 1));

        icon.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, icon.getVisibility());

        // With the delegate's field set to null, a click changes nothing: the icon, made visible
        // by hand, stays visible.
        delegate.editText = null;
        icon.setVisibility(View.VISIBLE);
        icon.performClick();
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void passwordToggleSwitchesMaskingAndKeepsTheCaret() {
        EditText field = new EditText(context);
        field.setText("secret12");
        field.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The caret sits at 3 inside the eight-character text, so a toggle that reset it to 0 or
        // to the end, 8, would fail the checks below.
        field.setSelection(3);
        CheckBox toggle = new CheckBox(context);
        View icon = new View(context);
        icon.setOnClickListener(new BirthdayDeleteOrPasswordToggleClickListener(new PasswordToggleDelegate(field, toggle), 1));

        icon.performClick();
        // The first click unmasks: the transformation is removed and the check box becomes
        // checked.
        assertNull(field.getTransformationMethod());
        assertEquals(3, field.getSelectionEnd());
        assertTrue(toggle.isChecked());

        icon.performClick();
        // The second click masks again and unchecks, still with the caret at 3.
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(3, field.getSelectionEnd());
        assertFalse(toggle.isChecked());
    }
}
