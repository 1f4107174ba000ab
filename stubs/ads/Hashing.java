package ads;

import java.nio.charset.StandardCharsets;

/** Stand-in: the 32-bit string hash shingles are built from (FNV-1a over the UTF-8 bytes). */
public final class Hashing {
    public static int hash(String text) {
        int hash = 0x811c9dc5;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            hash = (hash ^ (b & 0xff)) * 0x01000193;
        }
        return hash;
    }
}
