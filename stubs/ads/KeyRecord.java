package ads;

import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.protobuf.ByteString;

/** Stand-in: the name AppHelpers gives a {@link ProtoKeySerialization}. */
public class KeyRecord extends ProtoKeySerialization {
    public KeyRecord(String typeUrl, ByteString value, OutputPrefixType outputPrefixType, Integer idRequirement) {
        super(typeUrl, value, outputPrefixType, idRequirement);
    }
}
