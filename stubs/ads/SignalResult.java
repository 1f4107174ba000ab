package ads;

/** Stand-in: the answer of the ads SDK's signal service. */
public final class SignalResult {
}
