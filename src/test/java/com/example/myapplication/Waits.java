/*
 * Test helper that polls a condition from the test thread while running queued main-looper work,
 * and fails the test if the condition does not hold within 30 seconds of wall-clock time.
 */
package com.example.myapplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits for background work: runs the main looper until done holds, for up to 30 s of real time. */
public final class Waits {
    private Waits() {
    }

    /**
     * A zero step runs only main-looper tasks that are already due, without moving the looper's
     * clock.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, Duration.ZERO);
    }

    /** The same, moving the main looper's clock on by step between polls (for delayed posts). */
    public static void waitFor(BooleanSupplier done, Duration step) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // The looper is idled before each check so that results a background thread posts to
            // the main thread are applied before done is read.
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives background threads real time to progress between polls.
            Thread.sleep(20);
        }
    }
}
