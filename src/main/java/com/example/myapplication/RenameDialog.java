/*
 * Shows a rename prompt as soon as it is constructed and hands the typed text to a subclass. The
 * constructor builds an EditText, wraps it in an AlertDialog whose OK and CANCEL buttons both call
 * onClick, and shows it. onClick hides the soft keyboard for either button and calls
 * onNameConfirmed for OK.
 */
package com.example.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class RenameDialog implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    private Context context;
    private AlertDialog dialog;
    private EditText text;

    public abstract void onNameConfirmed(String name);

    public RenameDialog(Context context, String name) {
        this.context = context;
        this.text = new EditText(this.context);
        this.text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The current name is only a hint and never the field's text, so pressing OK without
        // typing confirms an empty string.
        this.text.setHint(name);
        this.dialog = new AlertDialog.Builder(context).setView(this.text).setMessage("Type new name:").setPositiveButton("OK", this).setNegativeButton("CANCEL", this).create();
        this.dialog.show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The constructor's context must be an Activity, or this cast throws on any button press.
        Activity activity = (Activity) this.context;
        IBinder windowToken = this.text.getWindowToken();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && windowToken != null) {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
        // Cancel only hides the keyboard.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String name = this.text.getText().toString();
            onNameConfirmed(name);
        }
    }
}
