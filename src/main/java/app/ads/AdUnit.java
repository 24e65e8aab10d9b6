/*
 * Common contract for single ad sources and AdGroup. load reports through AdLoadCallback and show
 * through ResultCallback. isLoaded and isBlocked let a group choose which unit to show.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdUnit {
    void load(@Nullable final String placement, @Nullable final AdStatusView statusView, @Nullable final AdLoadCallback callback);

    void show(@Nullable final long delay, @NonNull final String placement, final Activity activity, final AdStatusView statusView, @Nullable final ResultCallback callback);

    boolean isLoaded();

    boolean isBlocked(final String placement);
}
