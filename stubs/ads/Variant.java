package ads;

import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;

/** Stand-in: how a key's output is prefixed, with Tink's constant for each key type (null where a type has none). */
public enum Variant {
    TINK(AesEaxParameters.Variant.TINK, AesCtrHmacAeadParameters.Variant.TINK, AesGcmSivParameters.Variant.TINK, HmacParameters.Variant.TINK),
    CRUNCHY(AesEaxParameters.Variant.CRUNCHY, AesCtrHmacAeadParameters.Variant.CRUNCHY, AesGcmSivParameters.Variant.CRUNCHY, HmacParameters.Variant.CRUNCHY),
    LEGACY(null, null, null, HmacParameters.Variant.LEGACY),
    NO_PREFIX(AesEaxParameters.Variant.NO_PREFIX, AesCtrHmacAeadParameters.Variant.NO_PREFIX, AesGcmSivParameters.Variant.NO_PREFIX, HmacParameters.Variant.NO_PREFIX);

    public final AesEaxParameters.Variant eax;
    public final AesCtrHmacAeadParameters.Variant ctrHmac;
    public final AesGcmSivParameters.Variant siv;
    public final HmacParameters.Variant hmac;

    Variant(AesEaxParameters.Variant eax, AesCtrHmacAeadParameters.Variant ctrHmac, AesGcmSivParameters.Variant siv, HmacParameters.Variant hmac) {
        this.eax = eax;
        this.ctrHmac = ctrHmac;
        this.siv = siv;
        this.hmac = hmac;
    }

    /** The variant of an AEAD key stored with this prefix type; a legacy prefix is laid out as a crunchy one. */
    static Variant ofAeadPrefix(OutputPrefixType type) throws GeneralSecurityException {
        switch (type) {
            case TINK:
                return TINK;
            case CRUNCHY:
            case LEGACY:
                return CRUNCHY;
            case RAW:
                return NO_PREFIX;
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type.getNumber());
        }
    }
}
