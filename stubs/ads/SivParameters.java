package ads;

import com.google.crypto.tink.aead.AesGcmSivParameters;

/** Stand-in: AES-GCM-SIV parameters, Tink's. */
public final class SivParameters {
    public final AesGcmSivParameters parameters;

    public SivParameters(AesGcmSivParameters parameters) {
        this.parameters = parameters;
    }
}
