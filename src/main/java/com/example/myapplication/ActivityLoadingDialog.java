package com.example.myapplication;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

public class ActivityLoadingDialog extends Dialog {
    public ActivityLoadingDialog(Context context) {
        super(context);
        // Feature 1 is no title. It must be requested before setContentView, or Android throws.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.dialog_activity_loading);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.setCancelable(false);
    }
}
