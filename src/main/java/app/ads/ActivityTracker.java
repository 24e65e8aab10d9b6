/*
 * Registers itself for the application's activity lifecycle callbacks when constructed and keeps a
 * reference to the AdManager. Only the destroyed, paused and resumed callbacks touch the manager.
 * Each of them only calls getClass(), and the other callbacks are empty.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public AdManager manager;

    /**
     * Registration happens in the constructor, so creating the object is enough to start receiving
     * callbacks. init2 does this and does not keep the reference.
     */
    public ActivityTracker(Application application, AdManager manager) {
        this.manager = manager;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public final void onActivityCreated(@NonNull final Activity activity, @Nullable final Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(@NonNull final Activity activity) {
        // getClass() has no effect here except throwing NullPointerException when manager is null.
        this.manager.getClass();
    }

    @Override
    public final void onActivityPaused(@NonNull final Activity activity) {
        this.manager.getClass();
    }

    @Override
    public final void onActivityResumed(@NonNull final Activity activity) {
        this.manager.getClass();
    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull final Activity activity, @NonNull final Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(@NonNull final Activity activity) {
    }

    @Override
    public final void onActivityStopped(@NonNull final Activity activity) {
    }
}
