package ads;

import android.content.Context;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in: a request to the ads SDK's signal service. There is no such service here, so the
 * request is answered at once with the default result.
 */
public final class SignalTask {
    public final BlockingQueue<SignalResult> resultQueue = new LinkedBlockingQueue<>();

    public SignalTask(Context context, String str1, String str2) {
        resultQueue.add(defaultResult());
    }

    public static SignalResult defaultResult() {
        return new SignalResult();
    }
}
