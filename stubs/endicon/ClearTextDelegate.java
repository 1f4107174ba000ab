/*
 * Stand-in for Material's clear-text end icon of a text field (the library keeps its end-icon
 * delegates package-private): the field it empties and the icon shown while the field has text.
 */
package endicon;

import android.view.View;
import android.widget.EditText;

public class ClearTextDelegate {
    public EditText editText;
    private final View icon;

    public ClearTextDelegate(EditText editText, View icon) {
        this.editText = editText;
        this.icon = icon;
    }

    /** Shows the clear icon only while the field holds text. */
    public void refreshClearIcon() {
        // Material also requires the field or icon to be focused, and animates the change.
        icon.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
