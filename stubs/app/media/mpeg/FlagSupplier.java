package app.media.mpeg;

/** Stand-in: the library interface whose one method OfflineSignalUtils implements. */
public interface FlagSupplier {
    Object getFlagValue();
}
