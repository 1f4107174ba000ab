package ads;

import com.google.crypto.tink.aead.AesEaxParameters;
import java.security.GeneralSecurityException;

/** Stand-in: collects AES-EAX parameters; Tink's builder checks them. */
public final class EaxCipherParametersBuilder {
    private int keySizeBytes;
    private int ivSizeBytes;
    public int tagSizeBytes;
    public Variant variant;

    public void setKeySizeBytes(int keySizeBytes) {
        this.keySizeBytes = keySizeBytes;
    }

    public void setIvSizeBytes(int ivSizeBytes) {
        this.ivSizeBytes = ivSizeBytes;
    }

    public EaxCipherParameters build() throws GeneralSecurityException {
        return new EaxCipherParameters(AesEaxParameters.builder().setKeySizeBytes(keySizeBytes).setIvSizeBytes(ivSizeBytes)
                .setTagSizeBytes(tagSizeBytes).setVariant(variant.eax).build());
    }
}
