/*
 * Google Play services API client that fetches the App Set ID. The static block registers the API
 * as "AppSet.API" with AppSetIdClientFactory as its client builder. getAppSetIdInfo first checks
 * that Play services is installed at the minimum version. If it is, it queues a read call whose
 * body is AppSetIdRemoteCall; if not, it returns a task that has already failed.
 */
package appset;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zze;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AppSetIdApiClient extends GoogleApi<Api.ApiOptions.NoOptions> implements AppSetIdClient {
    public static final AppSetIdClientFactory clientBuilder;
    public static final Api<Api.ApiOptions.NoOptions> api;
    public final Context context;
    public final GoogleApiAvailabilityLight availability;

    static {
        // The client key lets GoogleApi tell apart the AppSetIdServiceClient connections it
        // creates for this API.
        Api.ClientKey<AppSetIdServiceClient> settings = new Api.ClientKey<>();
        clientBuilder = new AppSetIdClientFactory();
        api = new Api<>("AppSet.API", clientBuilder, settings);
    }

    @Override
    public final Task<AppSetIdInfo> getAppSetIdInfo() {
        // This is the same version that AppSetIdServiceClient.getMinApkVersion returns, so both
        // checks agree.
        if(availability.isGooglePlayServicesAvailable(context, 212800000) == ConnectionResult.SUCCESS) {
            TaskApiCall.Builder<AppSetIdServiceClient, AppSetIdInfo> builder = TaskApiCall.builder();
            // The call declares the features in zze.zza and turns off automatic resolution of
            // missing features.
            builder.setFeatures(zze.zza);
            builder.run(new AppSetIdRemoteCall(this));
            builder.setAutoResolveMissingFeatures(false);
            builder.setMethodKey(27601);
            // doRead schedules the call over the GoogleApi connection and returns its Task.
            return doRead(builder.build());
        } else {
            // Callers see missing Play services as a task failing with API_NOT_CONNECTED, not as
            // an exception thrown here.
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, null)));
        }
    }

    public AppSetIdApiClient(Context context, GoogleApiAvailabilityLight availability) {
        super(context, api, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        this.context = context;
        this.availability = availability;
    }
}
