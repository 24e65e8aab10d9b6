/*
 * Builder that GoogleApi uses to create the connection-level client for the App Set API. Each
 * buildClient call passes its context, looper, settings and connection callbacks straight into a
 * new AppSetIdServiceClient. AppSetIdApiClient's static block registers it as the API's builder.
 */
package appset;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class AppSetIdClientFactory extends Api.AbstractClientBuilder<AppSetIdServiceClient, Api.ApiOptions.NoOptions> {
    @Override
    public final AppSetIdServiceClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions.NoOptions options, ConnectionCallbacks callbacks, OnConnectionFailedListener onConnectionFailedListener) {
        return new AppSetIdServiceClient(context, looper, clientSettings, callbacks, onConnectionFailedListener);
    }
}
