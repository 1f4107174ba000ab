package ads;

import java.util.concurrent.CompletableFuture;

/** Stand-in: a result of ads SDK work that completes later. */
public class AdFuture extends CompletableFuture<Object> {
}
