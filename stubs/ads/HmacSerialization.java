package ads;

/** Stand-in: the HMAC key serialization's type. */
public final class HmacSerialization {
    public static final KeyTypeBytes TYPE_URL_BYTES = new KeyTypeBytes("type.googleapis.com/google.crypto.tink.HmacKey");
}
