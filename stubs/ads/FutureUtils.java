package ads;

import java.util.concurrent.Executor;

/** Stand-in: runs a callback on an executor once a future completes. */
public final class FutureUtils {
    public static void addCallback(AdFuture future, TaggedCallback callback, Executor executor) {
        future.whenCompleteAsync((value, failure) -> {
            if (failure == null) {
                callback.onSuccess(value);
            } else {
                callback.onFailure(failure);
            }
        }, executor);
    }
}
