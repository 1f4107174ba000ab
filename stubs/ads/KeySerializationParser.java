package ads;

import java.security.GeneralSecurityException;

/** Stand-in: the library interface whose one method the helpers implement. */
public interface KeySerializationParser {
    app.media.mpeg.CryptoKey parseParameters(SerializedForm serialization) throws GeneralSecurityException;
}
