package measurement;

/** Stand-in: a call made across a Binder, retried by OfflineSignalUtils.callWithClearedIdentity. */
public interface BinderCall {
    Object call();
}
