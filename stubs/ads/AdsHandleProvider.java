package ads;

import handles.Handle;

/** Stand-in: the ads SDK interface whose one method OfflineSignalUtils implements. */
public interface AdsHandleProvider {
    Handle getEmptyHandle();
}
