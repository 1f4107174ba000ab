package ads;

/** Stand-in: the ads SDK part that reads ad signals; the files only create it. */
public final class SignalReader {
}
