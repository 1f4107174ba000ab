package ads;

import app.media.mpeg.ConstructorMarker;
import app.media.mpeg.CryptoParameters;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import java.security.GeneralSecurityException;

/** Stand-in: collects AES-CTR-HMAC parameters; Tink's builder checks them. */
public final class CtrHmacParametersBuilder {
    private final AesCtrHmacAeadParameters.Builder builder = AesCtrHmacAeadParameters.builder();
    public HashType hashType;
    public Variant variant;

    public CtrHmacParametersBuilder(ConstructorMarker marker) {
    }

    public void setAesKeySizeBytes(int size) throws GeneralSecurityException {
        builder.setAesKeySizeBytes(size);
    }

    public void setHmacKeySizeBytes(int size) throws GeneralSecurityException {
        builder.setHmacKeySizeBytes(size);
    }

    public void setIvSizeBytes(int size) throws GeneralSecurityException {
        builder.setIvSizeBytes(size);
    }

    public void setTagSizeBytes(int size) throws GeneralSecurityException {
        builder.setTagSizeBytes(size);
    }

    public CryptoParameters build() throws GeneralSecurityException {
        return new CryptoParameters(builder.setHashType(hashType.ctrHmac).setVariant(variant.ctrHmac).build());
    }
}
