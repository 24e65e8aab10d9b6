package appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.appset.zze;

/**
 * Client for the App Set service. The descriptor and start action below must match what the
 * service exposes.
 */
public final class AppSetIdServiceClient extends a4.f_2 {

    @Override
    public final int j() {
        // Minimum service version; AppSetIdApiClient checks availability against the same
        // 212800000.
        return 212800000;
    }

    @Override
    public final x3.d_2[] r() {
        return zze.zzb;
    }

    @NonNull
    @Override
    public final String w() {
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @NonNull
    @Override
    public final String x() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    public final boolean y() {
        return true;
    }

    public AppSetIdServiceClient(Context context, Looper looper, a4.c_2 clientSettings, z3.c_2 connectionCallbacks, z3.i_2 connectionFailedListener) {
        super(context, looper, 300, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Nullable
    @Override
    public final IInterface o(IBinder binder) {
        // A null binder means no connection and yields no interface.
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
        // An in-process AppSetIdServiceProxy is reused; any other binder is wrapped in a new
        // proxy.
        return queryLocalInterface instanceof AppSetIdServiceProxy ? (AppSetIdServiceProxy) queryLocalInterface : new AppSetIdServiceProxy(binder);
    }
}
