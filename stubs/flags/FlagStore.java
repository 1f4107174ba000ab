package flags;

/** Stand-in for the ads SDK's flag store; the files only create it. */
public final class FlagStore {
}
