package ads;

import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;

/** Stand-in: the AES-EAX key serialization: its type and the output-prefix mapping. */
public final class EaxCipherSerialization {
    public static final SerializationHandle SERIALIZER = new SerializationHandle("type.googleapis.com/google.crypto.tink.AesEaxKey");

    public static Variant toVariant(OutputPrefixType type) throws GeneralSecurityException {
        return Variant.ofAeadPrefix(type);
    }
}
