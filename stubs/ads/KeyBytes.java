package ads;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.util.SecretBytes;

/** Stand-in: copies raw key bytes into Tink's secret bytes. */
public class KeyBytes {
    public static SecretBytes copyOf(byte[] bytes) {
        return SecretBytes.copyFrom(bytes, InsecureSecretKeyAccess.get());
    }
}
