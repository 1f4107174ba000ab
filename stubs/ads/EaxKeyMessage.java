package ads;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/** Stand-in: the stored AES-EAX key message, parsed by Tink's proto class. */
public final class EaxKeyMessage {
    private final com.google.crypto.tink.proto.AesEaxKey proto;

    private EaxKeyMessage(com.google.crypto.tink.proto.AesEaxKey proto) {
        this.proto = proto;
    }

    public static EaxKeyMessage parseFrom(ByteString bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new EaxKeyMessage(com.google.crypto.tink.proto.AesEaxKey.parseFrom(bytes, registry));
    }

    public int getVersion() {
        return proto.getVersion();
    }

    public ByteString getKeyValue() {
        return proto.getKeyValue();
    }

    public com.google.crypto.tink.proto.AesEaxParams getParams() {
        return proto.getParams();
    }
}
