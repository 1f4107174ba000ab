package ads;

import java.security.GeneralSecurityException;

/** Stand-in: the library interface whose one method the helpers implement. */
public interface ParametersSerializationParser {
    app.media.mpeg.CryptoParameters parseAesCtrHmacParameters(SerializedForm serialization) throws GeneralSecurityException;
}
