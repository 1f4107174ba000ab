package ads;

import app.media.mpeg.Key;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.util.SecretBytes;
import java.security.GeneralSecurityException;

/** Stand-in: collects an AES-GCM-SIV key; Tink's builder checks it against its parameters. */
public final class SivKeyBuilder {
    public SivParameters parameters;
    public SecretBytes keyBytes;
    public Integer idRequirement;

    public Key build() throws GeneralSecurityException {
        return new Key(AesGcmSivKey.builder().setParameters(parameters.parameters).setKeyBytes(keyBytes)
                .setIdRequirement(idRequirement).build());
    }
}
