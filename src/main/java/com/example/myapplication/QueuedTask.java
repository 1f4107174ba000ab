/*
 * Packs a call target and its argument into a Runnable so the pair can go to an executor. mode
 * picks which static method is run.
 */
package com.example.myapplication;

public final class QueuedTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;

    public QueuedTask(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Mode 0 handles a video download request, and any other value runs the argument through
        // runTracked. target and argument are cast without checks, so they must match the mode.
        switch (this.mode) {
            case 0:
                VideoDownloadManager.processRequest((VideoDownloadManager) this.target, (VideoDownloadManager.DownloadRequest) this.argument);
                return;
            default:
                PostPhototDownloadActivity.runTracked((PostPhototDownloadActivity) this.target, (Runnable) this.argument);
                return;
        }
    }
}
