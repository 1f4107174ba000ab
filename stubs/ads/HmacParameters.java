package ads;

import app.media.mpeg.Parameters;
import java.security.GeneralSecurityException;

/** Stand-in: HMAC parameters; Tink's builder checks them. */
public final class HmacParameters extends Parameters {
    public final int keySizeBytes;
    public final int tagSizeBytes;
    public final HashType hashType;
    public final Variant variant;

    public HmacParameters(int keySizeBytes, int tagSizeBytes, HashType hashType, Variant variant) throws GeneralSecurityException {
        super(com.google.crypto.tink.mac.HmacParameters.builder().setKeySizeBytes(keySizeBytes).setTagSizeBytes(tagSizeBytes)
                .setHashType(hashType.hmac).setVariant(variant.hmac).build());
        this.keySizeBytes = keySizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.hashType = hashType;
        this.variant = variant;
    }
}
