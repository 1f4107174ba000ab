package ads;

import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;

/** Stand-in: the AES-CTR-HMAC key serialization's output-prefix and hash mappings. */
public final class CtrHmacSerialization {
    public static Variant toVariant(OutputPrefixType type) throws GeneralSecurityException {
        return Variant.ofAeadPrefix(type);
    }

    public static HashType toHashType(com.google.crypto.tink.proto.HashType hash) throws GeneralSecurityException {
        switch (hash) {
            case SHA1:
                return HashType.SHA1;
            case SHA224:
                return HashType.SHA224;
            case SHA256:
                return HashType.SHA256;
            case SHA384:
                return HashType.SHA384;
            case SHA512:
                return HashType.SHA512;
            default:
                throw new GeneralSecurityException("Unable to parse HashType: " + hash.getNumber());
        }
    }
}
