package appset;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The App Set service as seen from here: its binder and the interface token its calls carry.
 */
public class AppSetIdServiceProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor = "com.google.android.gms.appset.internal.IAppSetService";

    public AppSetIdServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
