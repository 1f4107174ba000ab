/*
 * Checks that DownloadRunnable runs its Runnable and then reports to a TaskHelper.ResultCallback:
 * onResult with null after a normal finish, and onError with the thrown exception when the
 * Runnable fails.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tasks.TaskHelper;

@RunWith(RobolectricTestRunner.class)
public class DownloadRunnableTaskTest {
    @Test
    public void taskBranchReportsSuccessAndFailure() {
        List<String> told = new ArrayList<>();
        TaskHelper.ResultCallback callback = new TaskHelper.ResultCallback() {
            @Override
            public void onResult(Object result) {
                told.add("done " + result);
            }

            @Override
            public void onError(Throwable error) {
                told.add("failed " + error.getMessage());
            }
        };

        // run() is called on the test thread, so every callback lands in told in order; the cast
        // fixes the lambda's target type as Runnable.
        new DownloadRunnable((Runnable) () -> told.add("ran"), callback, 2).run();
        new DownloadRunnable((Runnable) () -> {
            throw new IllegalStateException("disk full");
        }, callback, 2).run();

        // The failing task does not throw out of run(); its exception message reaches onError
        // instead.
        assertEquals(Arrays.asList("ran", "done null", "failed disk full"), told);
    }
}
