// Stand-in for Google Mobile Ads: its feature flags. c(context) readies them; Z7 (load interstitials
// on the SDK's executor) is on.
package i4;

import android.content.Context;

public final class gr {
    public static final gr Z7 = new gr(Boolean.TRUE);
    public final Object value;

    private gr(Object value) {
        this.value = value;
    }

    public static void c(Context context) {
    }
}
