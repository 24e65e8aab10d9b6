// Stand-in for Google Mobile Ads: its crash reporter; c(throwable, tag) writes the report to the log.
package i4;

import android.content.Context;
import android.util.Log;

public final class b50 {
    public static b50 a(Context context) {
        return new b50();
    }

    public void c(Throwable throwable, String tag) {
        Log.e("b50", tag, throwable);
    }
}
