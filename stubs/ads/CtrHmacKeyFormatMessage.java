package ads;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/** Stand-in: the AES-CTR-HMAC key format message, parsed by Tink's proto class. */
public final class CtrHmacKeyFormatMessage {
    private final com.google.crypto.tink.proto.AesCtrHmacAeadKeyFormat proto;

    private CtrHmacKeyFormatMessage(com.google.crypto.tink.proto.AesCtrHmacAeadKeyFormat proto) {
        this.proto = proto;
    }

    public static CtrHmacKeyFormatMessage parseFrom(ByteString bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new CtrHmacKeyFormatMessage(com.google.crypto.tink.proto.AesCtrHmacAeadKeyFormat.parseFrom(bytes, registry));
    }

    public com.google.crypto.tink.proto.AesCtrKeyFormat getAesCtrFormat() {
        return proto.getAesCtrKeyFormat();
    }

    public com.google.crypto.tink.proto.HmacKeyFormat getHmacFormat() {
        return proto.getHmacKeyFormat();
    }
}
