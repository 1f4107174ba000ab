package ads;

import java.security.GeneralSecurityException;

/** Stand-in: the library interface whose one method the helpers implement. */
public interface KeyParser {
    app.media.mpeg.Key parseKey(ProtoSerialization serialization) throws GeneralSecurityException;
}
