package ads;

/** Stand-in: builds {@link HmacParams} with Tink's proto builder. */
public final class HmacParamsBuilder {
    private final com.google.crypto.tink.proto.HmacParams.Builder builder = com.google.crypto.tink.proto.HmacParams.newBuilder();

    public void setTagSize(int tagSize) {
        builder.setTagSize(tagSize);
    }

    /** code numbers the hashes as the callers write them: SHA1 3, SHA384 4, SHA256 5, SHA512 6, SHA224 7. */
    public void setHashValue(int code) {
        builder.setHash(com.google.crypto.tink.proto.HashType.forNumber(code - 2));
    }

    public HmacParams build() {
        return new HmacParams(builder.build());
    }
}
