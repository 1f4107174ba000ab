package ads;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/** Stand-in: the stored AES-GCM-SIV key message, parsed by Tink's proto class. */
public final class SivKeyProto {
    private final com.google.crypto.tink.proto.AesGcmSivKey proto;

    private SivKeyProto(com.google.crypto.tink.proto.AesGcmSivKey proto) {
        this.proto = proto;
    }

    public static SivKeyProto parseFrom(ByteString bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new SivKeyProto(com.google.crypto.tink.proto.AesGcmSivKey.parseFrom(bytes, registry));
    }

    public int getVersion() {
        return proto.getVersion();
    }

    public ByteString getKeyValue() {
        return proto.getKeyValue();
    }
}
