package flags;

import java.util.function.Supplier;

/** Stand-in for the ads SDK's feature flags: supplies the current flag set. */
public final class FeatureFlags implements Supplier<FlagSet> {
    public static final FeatureFlags INSTANCE = new FeatureFlags();
    private final FlagSet current = new FlagSet();

    @Override
    public FlagSet get() {
        return current;
    }
}
