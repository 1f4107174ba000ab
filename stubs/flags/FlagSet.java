package flags;

/** Stand-in for the ads SDK's flag set: with no server configuration here each flag has its default, off. */
public final class FlagSet {
    private final Boolean value = Boolean.FALSE;

    public Object value() {
        return value;
    }
}
