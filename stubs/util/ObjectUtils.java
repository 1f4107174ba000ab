package util;

import java.util.Objects;

/** Stand-in: object helpers. */
public final class ObjectUtils {
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
