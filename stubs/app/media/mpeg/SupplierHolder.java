package app.media.mpeg;

/** Stand-in: holds the default supplier, the ads feature flags. */
public final class SupplierHolder {
    public static final HeldSupplier DEFAULT = flags.FeatureFlags.INSTANCE::get;
}
