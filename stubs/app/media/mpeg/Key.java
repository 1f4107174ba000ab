package app.media.mpeg;

/** Stand-in: the key type the key parsers return, the same as {@link CryptoKey}. */
public class Key extends CryptoKey {
    public Key(com.google.crypto.tink.Key key) {
        super(key);
    }
}
