/*
 * Writes each event as one info line under the tag EventLogger.
 */
package device;

import android.util.Log;

/**
 * Writes each event, with its key/value pairs, to the log.
 */
public final class EventLogger {
    public static final String TAG = "EventLogger";

    public static void logEvent(String name, Object... keyValuePairs) {
        StringBuilder sb = new StringBuilder(name);
        if (keyValuePairs != null) {
            // Pairs are read two at a time and an odd trailing key is dropped, so logEvent("open",
            // "a", 1, "b") logs "open a=1".
            for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
                sb.append(' ').append(keyValuePairs[i]).append('=').append(keyValuePairs[i + 1]);
            }
        }
        Log.i(TAG, sb.toString());
    }
}
