package ads;

import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.protobuf.ByteString;

/** Stand-in: a key template message, held by Tink's proto class. */
public final class KeyTemplateProto {
    final KeyTemplate proto;

    KeyTemplateProto(KeyTemplate proto) {
        this.proto = proto;
    }

    public static KeyTemplateBuilder newBuilder() {
        return new KeyTemplateBuilder();
    }

    public String getTypeUrl() {
        return proto.getTypeUrl();
    }

    public ByteString getValue() {
        return proto.getValue();
    }

    public OutputPrefixType getOutputPrefixType() {
        return proto.getOutputPrefixType();
    }
}
