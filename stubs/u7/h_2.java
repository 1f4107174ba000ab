/*
 * Stand-in for a library's task helper (its name shortened in the app, the library not known):
 * DownloadRunnable's default branch runs a task and tells its callback how it ended.
 */
package u7;

public final class h_2 {
    private h_2() {
    }

    /** Told how a task ended. */
    public interface b_2 {
    }
}
