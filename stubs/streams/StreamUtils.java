package streams;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in: stream helpers. */
public final class StreamUtils {
    /** Closes closeable when not null, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
