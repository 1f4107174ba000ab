package ads;

/** Stand-in: builds an {@link HmacKeyFormat} with Tink's proto builder. */
public final class HmacKeyFormatBuilder {
    private final com.google.crypto.tink.proto.HmacKeyFormat.Builder builder = com.google.crypto.tink.proto.HmacKeyFormat.newBuilder();

    public void setParams(HmacParams params) {
        builder.setParams(params.proto);
    }

    public void setKeySize(int keySize) {
        builder.setKeySize(keySize);
    }

    public HmacKeyFormat build() {
        return new HmacKeyFormat(builder.build());
    }
}
