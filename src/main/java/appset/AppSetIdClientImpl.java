/*
 * Public entry point for App Set ID lookups. It creates an AppSetIdApiClient and shares one
 * process-wide AppSetIdStore. getAppSetIdInfo attaches AppSetIdFallback to the Play services task,
 * so the fallback's result becomes the final result.
 */
package appset;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.Task;

public final class AppSetIdClientImpl implements AppSetIdClient {
    public final AppSetIdApiClient apiClient;
    public final AppSetIdStore store;

    public AppSetIdClientImpl(Context context) {
        GoogleApiAvailabilityLight availability = GoogleApiAvailabilityLight.getInstance();
        apiClient = new AppSetIdApiClient(context, availability);
        // Locking on the class means concurrent constructors create at most one store, and
        // building it from the application context keeps it from holding an activity.
        synchronized(AppSetIdStore.class) {
            if(AppSetIdStore.instance == null) {
                AppSetIdStore.instance = new AppSetIdStore(context.getApplicationContext());
            }
            store = AppSetIdStore.instance;
        }
    }

    @Override
    public final Task<AppSetIdInfo> getAppSetIdInfo() {
        // continueWithTask runs the fallback after the remote task finishes, whether that task
        // succeeded or failed.
        return apiClient.getAppSetIdInfo().continueWithTask(new AppSetIdFallback(this, 9));
    }
}
