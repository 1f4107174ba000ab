package measurement;

import flags.FeatureFlags;

/** Stand-in: holds the measurement flags' supplier. */
public final class FlagHolder {
    public static final FeatureFlags SUPPLIER = new FeatureFlags();
}
