package logging;

import android.util.Log;

/** Stand-in: the ads SDK's log, written to the Android log under "Ads". */
public class AdLog {
    public static void info(String message) {
        Log.i("Ads", message);
    }

    public static void error(String message) {
        Log.e("Ads", message);
    }
}
