package ads;

/** Stand-in: the hash functions of the HMAC key types, each with Tink's constant for it. */
public enum HashType {
    SHA1(com.google.crypto.tink.mac.HmacParameters.HashType.SHA1, com.google.crypto.tink.aead.AesCtrHmacAeadParameters.HashType.SHA1),
    SHA224(com.google.crypto.tink.mac.HmacParameters.HashType.SHA224, com.google.crypto.tink.aead.AesCtrHmacAeadParameters.HashType.SHA224),
    SHA256(com.google.crypto.tink.mac.HmacParameters.HashType.SHA256, com.google.crypto.tink.aead.AesCtrHmacAeadParameters.HashType.SHA256),
    SHA384(com.google.crypto.tink.mac.HmacParameters.HashType.SHA384, com.google.crypto.tink.aead.AesCtrHmacAeadParameters.HashType.SHA384),
    SHA512(com.google.crypto.tink.mac.HmacParameters.HashType.SHA512, com.google.crypto.tink.aead.AesCtrHmacAeadParameters.HashType.SHA512);

    final com.google.crypto.tink.mac.HmacParameters.HashType hmac;
    final com.google.crypto.tink.aead.AesCtrHmacAeadParameters.HashType ctrHmac;

    HashType(com.google.crypto.tink.mac.HmacParameters.HashType hmac, com.google.crypto.tink.aead.AesCtrHmacAeadParameters.HashType ctrHmac) {
        this.hmac = hmac;
        this.ctrHmac = ctrHmac;
    }
}
