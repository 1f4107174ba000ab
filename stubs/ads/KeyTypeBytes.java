package ads;

import java.nio.charset.StandardCharsets;

/** Stand-in: a key type URL as bytes. */
public final class KeyTypeBytes {
    public final byte[] bytes;

    public KeyTypeBytes(String typeUrl) {
        bytes = typeUrl.getBytes(StandardCharsets.US_ASCII);
    }
}
