package checks;

/** Stand-in: the null check of a parameter that must not be null. */
public final class NullChecks {
    public static void checkParameter(Object value, String name) {
        core.Checks.checkNotNull(value, "Parameter " + name);
    }
}
