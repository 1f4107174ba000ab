package ads;

import com.google.android.gms.internal.ads.zzgpy;
import com.google.protobuf.InvalidProtocolBufferException;

/** Stand-in helper: runs a proto parse, reporting a malformed message as the ads SDK's parse failure. */
final class ProtoParsing {
    interface Parse<T> {
        T run() throws InvalidProtocolBufferException;
    }

    static <T> T parse(Parse<T> parse) throws zzgpy {
        try {
            return parse.run();
        } catch (InvalidProtocolBufferException e) {
            throw new zzgpy(e.getMessage());
        }
    }
}
