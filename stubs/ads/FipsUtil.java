package ads;

import com.google.crypto.tink.config.internal.TinkFipsUtil;
import java.util.logging.Logger;

/** Stand-in: whether only FIPS crypto may be used, asked of Tink. */
public final class FipsUtil {
    public static final Logger LOGGER = Logger.getLogger(TinkFipsUtil.class.getName());

    public static boolean isFipsRequired() {
        return TinkFipsUtil.useOnlyFips();
    }
}
