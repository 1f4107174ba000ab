package app.media.mpeg;

/** Stand-in: a parsed key; the key itself is Tink's, which checks it when built. */
public class CryptoKey {
    public final com.google.crypto.tink.Key key;

    public CryptoKey(com.google.crypto.tink.Key key) {
        this.key = key;
    }
}
