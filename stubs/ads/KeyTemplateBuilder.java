package ads;

import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.protobuf.ByteString;

/** Stand-in: builds a {@link KeyTemplateProto} with Tink's proto builder. */
public final class KeyTemplateBuilder {
    private final KeyTemplate.Builder builder = KeyTemplate.newBuilder();

    public void setTypeUrl(String typeUrl) {
        builder.setTypeUrl(typeUrl);
    }

    public void setValue(ByteString value) {
        builder.setValue(value);
    }

    /** code numbers the prefix types from 1 as the callers write them: TINK 2, LEGACY 3, RAW 4, CRUNCHY 5. */
    public void setOutputPrefixValue(int code) {
        builder.setOutputPrefixType(OutputPrefixType.forNumber(code - 1));
    }

    public KeyTemplateProto build() {
        return new KeyTemplateProto(builder.build());
    }
}
