package callbacks;

/** Stand-in: a library callback interface; OfflineSignalUtils implements none of its methods. */
public interface Callback {
}
