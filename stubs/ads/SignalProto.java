package ads;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;

/** Stand-in: a stored offline signal, a proto message whose fields are kept as parsed. */
public final class SignalProto {
    public final UnknownFieldSet fields;

    private SignalProto(UnknownFieldSet fields) {
        this.fields = fields;
    }

    public static SignalProto parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return new SignalProto(UnknownFieldSet.parseFrom(bytes));
    }
}
