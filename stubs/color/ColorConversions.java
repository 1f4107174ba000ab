package color;

import com.google.android.material.color.utilities.ColorUtils;

/** Stand-in: colour space conversion, done by Material's colour utilities. */
public final class ColorConversions {
    /** X, Y and Z on the 0–100 scale to an opaque sRGB colour. */
    public static int xyzToArgb(float x, float y, float z) {
        return ColorUtils.argbFromXyz(x, y, z);
    }
}
