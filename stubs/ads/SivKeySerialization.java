package ads;

import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;

/** Stand-in: the AES-GCM-SIV key serialization: its type and the output-prefix mapping. */
public final class SivKeySerialization {
    public static final KeyTypeBytes TYPE_URL_BYTES = new KeyTypeBytes("type.googleapis.com/google.crypto.tink.AesGcmSivKey");

    public static Variant toVariant(OutputPrefixType type) throws GeneralSecurityException {
        return Variant.ofAeadPrefix(type);
    }
}
