/*
 * Stand-in for Material's clear-text end icon of a text field (the library keeps its end-icon
 * delegates package-private): the field it empties and the icon shown while the field has text.
 */
package g7;

import android.view.View;
import android.widget.EditText;

public class f_2 {
    public EditText i;
    private final View icon;

    public f_2(EditText editText, View icon) {
        this.i = editText;
        this.icon = icon;
    }

    /** Shows the clear icon only while the field holds text. */
    public void q() {
        icon.setVisibility(i.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
