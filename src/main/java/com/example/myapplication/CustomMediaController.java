/*
 * An overlay of controls bound to a CustomVideoView. initControls must run first, because it finds
 * the views that every other method uses. setVideoView must come before any click or show, because
 * the listeners dereference videoView. setVideoView attaches the error and completion listeners.
 * show starts the progress task, which repeats itself every second while the player is active, and
 * hide stops it.
 */
package com.example.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The controls of a CustomVideoView, on custom_player_controller: back, play/pause, a seek bar
 * with the played and total time, an error notice and, when uvv_scalable, the fill/fit button.
 */
public class CustomMediaController extends FrameLayout {
    /**
     * Read once from the uvv_scalable attribute, defaulting to true. It decides whether the scale
     * button is shown.
     */
    private final boolean scalable;
    private CustomVideoView videoView;
    private View turnButton;
    private SeekBar seekbar;
    private TextView hasPlayed;
    private TextView duration;
    private View errorLayout;
    /**
     * The task reschedules itself every 1000 ms. It stops when the player is inactive or when hide
     * removes it. show removes any pending copy first, so only one chain runs at a time.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (videoView == null || !videoView.isPlayerActive()) {
                return;
            }
            // An unknown, negative duration is clamped to 0, so the seek bar never gets a negative
            // max.
            int total = Math.max(videoView.getDuration(), 0);
            seekbar.setMax(total);
            seekbar.setProgress(videoView.getCurrentPosition());
            // Converts milliseconds to seconds for formatElapsedTime. For example, 125000 ms shows
            // as "2:05".
            hasPlayed.setText(DateUtils.formatElapsedTime(videoView.getCurrentPosition() / 1000));
            duration.setText(DateUtils.formatElapsedTime(total / 1000));
            turnButton.setSelected(videoView.isPlaying());
            postDelayed(this, 1000);
        }
    };

    public CustomMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomMediaController);
        scalable = a.getBoolean(R.styleable.CustomMediaController_uvv_scalable, true);
        a.recycle();
        // Inflates the layout into this view. The child references are looked up later, in
        // initControls.
        inflate(context, R.layout.custom_player_controller, this);
    }

    public void initControls() {
        turnButton = findViewById(R.id.turnButton);
        seekbar = findViewById(R.id.seekbar);
        hasPlayed = findViewById(R.id.hasPlayed);
        duration = findViewById(R.id.duration);
        errorLayout = findViewById(R.id.errorLayout);
        View scaleButton = findViewById(R.id.scaleButton);
        scaleButton.setVisibility(scalable ? VISIBLE : GONE);
        scaleButton.setOnClickListener(v -> {
            // Flips fitXY and requests a layout, so the video view remeasures in the other mode.
            videoView.fitXY = !videoView.fitXY;
            videoView.requestLayout();
        });
        // This cast requires the view's context to be an Activity.
        findViewById(R.id.backBtn).setOnClickListener(v -> ((Activity) getContext()).onBackPressed());
        turnButton.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
            // The selected state tracks playback, so the button's look follows play or pause.
            turnButton.setSelected(videoView.isPlaying());
        });
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                // The progress task's setProgress also fires this callback, so only drags by the
                // user lead to a seek.
                if (fromUser) {
                    videoView.seekTo(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    void setVideoView(CustomVideoView videoView) {
        this.videoView = videoView;
        videoView.setOnErrorListener((player, what, extra) -> {
            errorLayout.setVisibility(VISIBLE);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        // Clears the selected state when playback ends, so the button shows play again.
        videoView.setOnCompletionListener(player -> turnButton.setSelected(false));
    }

    void show() {
        // Each show hides any error notice left from earlier.
        errorLayout.setVisibility(GONE);
        setVisibility(VISIBLE);
        removeCallbacks(progress);
        post(progress);
    }

    void hide() {
        removeCallbacks(progress);
        setVisibility(GONE);
    }
}
