/*
 * Wraps the platform VideoView with two XML switches, read once at inflation, and a two-way link
 * to a CustomMediaController. setVideoURI and closePlayer bracket one playback. Each sets the
 * active flag, and each requests sensor or unspecified orientation when autoRotation is on and the
 * view sits in an Activity. Each also shows or hides the controller when one is set. onMeasure
 * chooses between filling the given space and letting the base class keep the video's proportions.
 */
package com.example.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The player of a found video, driven by a CustomMediaController. uvv_fitXY fills the view
 * instead of keeping the video's aspect; uvv_autoRotation lets the screen turn while it plays.
 */
public class CustomVideoView extends VideoView {
    /**
     * Neither final nor private, so it may change after inflation; onMeasure reads it on each
     * pass, so a change shows only at the next layout.
     */
    boolean fitXY;
    private final boolean autoRotation;
    private CustomMediaController controller;
    private boolean active;

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomVideoView);
        fitXY = a.getBoolean(R.styleable.CustomVideoView_uvv_fitXY, false);
        autoRotation = a.getBoolean(R.styleable.CustomVideoView_uvv_autoRotation, false);
        // Both attributes read false when missing from the XML; the TypedArray must be recycled
        // once both are read.
        a.recycle();
    }

    public void setMediaController(CustomMediaController controller) {
        this.controller = controller;
        // Links both ways so the controller can reach this view; set it before setVideoURI, or the
        // controller is not shown when playback starts.
        controller.setVideoView(this);
    }

    @Override
    public void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        active = true;
        if (autoRotation && getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        if (controller != null) {
            controller.show();
        }
    }

    /** True from setVideoURI until closePlayer. */
    public boolean isPlayerActive() {
        return active;
    }

    /** Ends playback: stopped and released when release is true, else only paused. */
    public void closePlayer(boolean release) {
        if (release) {
            stopPlayback();
        } else {
            pause();
        }
        active = false;
        if (autoRotation && getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        if (controller != null) {
            controller.hide();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fitXY) {
            // getDefaultSize gives the spec's size for EXACTLY and AT_MOST and 0 for UNSPECIFIED,
            // ignoring the video size: in an exact 1080 by 600 slot a 16:9 video takes all 1080 by
            // 600.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
