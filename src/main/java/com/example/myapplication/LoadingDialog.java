/*
 * Builds a title-less dialog from the loader layout that the user cannot close; the message view
 * is hidden when no message is given.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * A dialog with the loader animation and, when given, a message, shown while work runs.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loader);
        // Back presses and outside taps do not close it; only dismiss or dismissDialog do.
        setCancelable(false);
        TextView text = findViewById(R.id.message);
        text.setText(message);
        text.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    public void dismissDialog() {
        dismiss();
    }
}
