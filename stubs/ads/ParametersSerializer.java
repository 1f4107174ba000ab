package ads;

import java.security.GeneralSecurityException;

/** Stand-in: the library interface whose one method the helpers implement. */
public interface ParametersSerializer {
    ProtoSerialization serializeParameters(app.media.mpeg.Parameters parameters) throws GeneralSecurityException;
}
