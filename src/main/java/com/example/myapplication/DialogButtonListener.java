/*
 * One stateless shared instance, CANCEL_LISTENER, serves any dialog button that should only close.
 */
package com.example.myapplication;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public static final DialogButtonListener CANCEL_LISTENER = new DialogButtonListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel rather than dismiss, so the dialog's cancel listener runs too.
        dialog.cancel();
    }
}
