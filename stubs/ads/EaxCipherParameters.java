package ads;

import com.google.crypto.tink.aead.AesEaxParameters;

/** Stand-in: AES-EAX parameters, Tink's. */
public final class EaxCipherParameters {
    final AesEaxParameters parameters;

    EaxCipherParameters(AesEaxParameters parameters) {
        this.parameters = parameters;
    }
}
