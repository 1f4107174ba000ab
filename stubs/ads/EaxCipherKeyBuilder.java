package ads;

import app.media.mpeg.CryptoKey;
import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.util.SecretBytes;
import java.security.GeneralSecurityException;

/** Stand-in: collects an AES-EAX key; Tink's builder checks it against its parameters. */
public final class EaxCipherKeyBuilder {
    public EaxCipherParameters parameters;
    public SecretBytes keyBytes;
    public Integer idRequirement;

    public CryptoKey build() throws GeneralSecurityException {
        return new CryptoKey(AesEaxKey.builder().setParameters(parameters.parameters).setKeyBytes(keyBytes)
                .setIdRequirement(idRequirement).build());
    }
}
