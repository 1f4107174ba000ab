package ads;

/** Stand-in: the HMAC params message (hash and tag size), held by Tink's proto class. */
public final class HmacParams {
    final com.google.crypto.tink.proto.HmacParams proto;

    HmacParams(com.google.crypto.tink.proto.HmacParams proto) {
        this.proto = proto;
    }

    public static HmacParamsBuilder newBuilder() {
        return new HmacParamsBuilder();
    }
}
