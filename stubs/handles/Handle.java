package handles;

/** Stand-in: a handle to a registered object; OfflineSignalUtils only returns none. */
public interface Handle {
}
