package ads;

import com.google.protobuf.ByteString;

/** Stand-in: the HMAC key format message (params and key size), held by Tink's proto class. */
public final class HmacKeyFormat {
    private final com.google.crypto.tink.proto.HmacKeyFormat proto;

    HmacKeyFormat(com.google.crypto.tink.proto.HmacKeyFormat proto) {
        this.proto = proto;
    }

    public static HmacKeyFormatBuilder newBuilder() {
        return new HmacKeyFormatBuilder();
    }

    public ByteString toByteString() {
        return proto.toByteString();
    }
}
