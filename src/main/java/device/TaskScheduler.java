/*
 * Posts runnables to a single Handler on the main looper, created when the class loads.
 */
package device;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public final class TaskScheduler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Takes the delay first, the opposite order to Handler.postDelayed.
     */
    public static void postDelayed(long delayMillis, Runnable runnable) {
        handler.postDelayed(runnable, delayMillis);
    }
}
