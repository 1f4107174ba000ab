package ads;

/** Stand-in: the ads SDK part that writes ad signals; the files only create it. */
public final class SignalWriter {
}
