package ads;

import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;

/** Stand-in: the AES-GCM-SIV key serialization's output-prefix mapping. */
public final class SivKeySerialization {
    public static Variant toVariant(OutputPrefixType type) throws GeneralSecurityException {
        return Variant.ofAeadPrefix(type);
    }
}
