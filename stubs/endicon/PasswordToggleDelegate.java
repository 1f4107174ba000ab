/*
 * Stand-in for Material's password-toggle end icon of a text field (the library keeps its end-icon
 * delegates package-private): the field it masks and the toggle, checked while the password shows.
 */
package endicon;

import android.text.method.PasswordTransformationMethod;
import android.widget.Checkable;
import android.widget.EditText;

public class PasswordToggleDelegate {
    public EditText passwordView;
    private final Checkable toggle;

    public PasswordToggleDelegate(EditText passwordView, Checkable toggle) {
        this.passwordView = passwordView;
        this.toggle = toggle;
    }

    /** Checks the toggle while the password is shown. */
    public void refreshToggleIcon() {
        // Material treats a missing field as unmasked; here a null passwordView throws.
        toggle.setChecked(!(passwordView.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
