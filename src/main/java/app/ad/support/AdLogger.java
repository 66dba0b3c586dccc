/*
 * Wraps android.util.Log debug and error output behind one static switch, enabled, which silences
 * both when false.
 */
package app.ad.support;

import android.util.Log;

public class AdLogger {
    public static boolean enabled = true;

    public static void debug(String tag, String content) {
        if (!enabled) return;
        Log.d(tag, content);
    }

    public static void error(String tag, String content) {
        if (!enabled) return;
        Log.e(tag, content);
    }
}
