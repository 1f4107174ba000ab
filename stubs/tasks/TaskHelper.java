/*
 * Stand-in for a library's task helper (the library is not known):
 * DownloadRunnable's default branch runs a task and tells its callback how it ended.
 */
package tasks;

public final class TaskHelper {
    private TaskHelper() {
    }

    /** Told how a task ended. */
    public interface Listener {
    }

    /**
     * The callback handed to a task, told the task's result or its error; whoever hands it to the
     * task supplies what it does.
     */
    public abstract static class ResultCallback implements Listener {
        public abstract void onResult(Object result);

        public abstract void onError(Throwable error);
    }
}
