package core;

import ads.SivParameters;
import ads.Variant;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import java.security.GeneralSecurityException;

/** Stand-in: collects AES-GCM-SIV parameters; Tink's builder checks them. */
public final class SivParametersBuilder {
    private int keySize;
    public Variant variant;

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    public SivParameters build() throws GeneralSecurityException {
        return new SivParameters(AesGcmSivParameters.builder().setKeySizeBytes(keySize)
                .setVariant(variant.siv).build());
    }
}
