package ads;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

/** Stand-in: the ads SDK's background executor. */
public final class AdExecutors {
    public static final Executor DEFAULT = ForkJoinPool.commonPool();
}
