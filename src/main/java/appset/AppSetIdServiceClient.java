/*
 * Connection-level GmsClient for the App Set service. It tells the Play services base class which
 * service descriptor and start action to bind, the minimum Play services version and the API
 * features. It converts the bound IBinder into the AppSetIdServiceProxy that AppSetIdRemoteCall
 * uses to send requests.
 */
package appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.appset.zze;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class AppSetIdServiceClient extends GmsClient<IInterface> {

    @Override
    public final int getMinApkVersion() {
        return 212800000;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return zze.zzb;
    }

    @NonNull
    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @NonNull
    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }

    public AppSetIdServiceClient(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 300, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Nullable
    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        // A null binder yields no service interface.
        if (binder == null) {
            return null;
        }
        // queryLocalInterface returns an object only when the binder lives in this process under
        // the same descriptor as getServiceDescriptor; otherwise a new proxy is wrapped around the
        // remote binder.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
        return queryLocalInterface instanceof AppSetIdServiceProxy ? (AppSetIdServiceProxy) queryLocalInterface : new AppSetIdServiceProxy(binder);
    }
}
