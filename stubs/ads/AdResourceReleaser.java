package ads;

/** Stand-in: the ads SDK interface whose one method OfflineSignalUtils implements. */
public interface AdResourceReleaser {
    void releaseResources(Object resources);
}
