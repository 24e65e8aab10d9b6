/*
 * Loads an ad. load validates its four arguments and requires the main thread. When both flags are
 * on, it posts an AdLoadTask of kind 0 to the p90.b executor. Otherwise it makes the same gz call
 * inline. Subclasses define how a loaded ad behaves: immersive mode, a callback, ad info and
 * showing it on an Activity.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c3.k_2;
import c3.r_2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.internal.Preconditions;

import i3.p_2;

import i4.gr;
import i4.gz;
import i4.p90;
import i4.qs;

public abstract class AdLoader {
    public static void load(@NonNull final Context context, @NonNull final String adUnitId, @NonNull final AdRequest request, @NonNull final LoadCallback callback) {
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        Preconditions.checkNotNull(request, "AdRequest cannot be null.");
        Preconditions.checkNotNull(callback, "LoadCallback cannot be null.");
        // This check runs after the null checks, so a null argument fails with its own message
        // even when load is called off the main thread.
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        gr.c(context);
        // Load on the background executor when both flags are on, else directly
        if ((Boolean)qs.i.e() && (Boolean)p_2.d.c.a(gr.Z7)) {
            p90.b.execute(new AdLoadTask(context, adUnitId, request, callback, 0));
        }
        else {
            new gz(context, adUnitId).f(request.a(), callback);
        }
    }
    
    public abstract void setImmersiveMode(boolean p0);
    
    public abstract void setCallback(@Nullable final k_2 p0);
    
    @NonNull
    public abstract r_2 getAdInfo();
    
    public abstract void show(@NonNull final Activity p0);
}
