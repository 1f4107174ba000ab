/*
 * Work posted to the UI thread that either shows a short toast on ActivityResultsActivity (mode 0,
 * message a String) or, for any other mode, turns off NameChangerActivity's syncing state and
 * shows an error dialog built from an Exception. The owner and message must match the mode, or the
 * casts throw.
 */
package com.example.myapplication;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public final class ToastOrErrorRunnable implements Runnable {
    public final int mode;
    public final AppCompatActivity owner;
    public final Object message;

    public ToastOrErrorRunnable(AppCompatActivity owner, Object message, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ActivityResultsActivity activityResultsActivity = (ActivityResultsActivity) this.owner;
                String text = (String) this.message;
                Toast.makeText(activityResultsActivity, text, Toast.LENGTH_SHORT).show();
                return;
            default:
                NameChangerActivity nameChangerActivity = (NameChangerActivity) this.owner;
                Exception error = (Exception) this.message;
                nameChangerActivity.setSyncingVisible(false);
                // The dialog text is Error: followed by the exception message, which reads null
                // when the exception carries none.
                nameChangerActivity.showMessageDialog("Error", "Error: " + error.getMessage());
                return;
        }
    }
}
