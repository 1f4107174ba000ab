/*
 * Dispatches clicks by mode to one of two unrelated behaviours: deleting imported birthday events,
 * or toggling whether a password field is masked. target holds the object acted on and is cast
 * only when a click arrives. The delete path goes through the activity's permission check, so an
 * ungranted permission defers the delete to onRequestPermissionsResult.
 */
package com.example.myapplication;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import endicon.PasswordToggleDelegate;

/**
 * One click handler for two screens. Mode 0 needs an AddBirthdayActivity target and any other mode
 * needs a PasswordToggleDelegate target. A mismatch throws ClassCastException on click.
 */
public final class BirthdayDeleteOrPasswordToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public BirthdayDeleteOrPasswordToggleClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // Mode 0 removes imported birthday events; any other mode toggles password visibility
            case 0 -> {
                AddBirthdayActivity activity = (AddBirthdayActivity) target;
                // runningMode is set before the permission check, so it stays 2 even when
                // checkCalendarPermission() returns false and nothing is deleted.
                activity.runningMode = 2;
                if (activity.checkCalendarPermission()) {
                    // Reached only when both calendar permissions are already granted.
                    activity.deleteImportedEvents();
                }
            }

            default -> {
                PasswordToggleDelegate t = (PasswordToggleDelegate) target;
                if (t.passwordView != null) {
                    // The caret is saved because swapping the transformation method can reset the
                    // selection. -1 means no selection, so nothing is restored then.
                    int originalPosition = t.passwordView.getSelectionEnd();

                    // This repeats the null check above, so only the transformation type decides
                    // the result.
                    final boolean isPassword = t.passwordView != null
                            && t.passwordView.getTransformationMethod()
                            instanceof PasswordTransformationMethod;
                    // A null or any non-password transformation counts as visible, so the next
                    // click masks the text.
                    if (isPassword) {
                        // A null transformation method shows the text as typed.
                        t.passwordView.setTransformationMethod(null);
                    } else {
                        // getInstance returns the shared masking method, so no new object is made
                        // per click.
                        t.passwordView
                                .setTransformationMethod(PasswordTransformationMethod
                                        .getInstance());
                    }

                    if (originalPosition >= 0) {
                        // For example, a caret at 4 is put back after the fourth character.
                        t.passwordView.setSelection(originalPosition);
                    }
                    // The icon is refreshed after the swap so that it matches the new state.
                    t.refreshToggleIcon();
                }
            }
        }
    }
}
