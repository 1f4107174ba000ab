package app.media.mpeg;

/** Stand-in: parsed key parameters; the parameters themselves are Tink's, which checks them when built. */
public class CryptoParameters {
    public final com.google.crypto.tink.Parameters parameters;

    public CryptoParameters(com.google.crypto.tink.Parameters parameters) {
        this.parameters = parameters;
    }
}
