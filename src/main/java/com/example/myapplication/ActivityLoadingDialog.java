/*
 * A dialog with no title and no cancel that shows the dialog_activity_loading layout on a
 * transparent window, so only the layout's own content is drawn.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class ActivityLoadingDialog extends Dialog {
    public ActivityLoadingDialog(Context context) {
        super(context);
        // It must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_activity_loading);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do not close the dialog, so the owning code has to call
        // dismiss().
        this.setCancelable(false);
    }
}
