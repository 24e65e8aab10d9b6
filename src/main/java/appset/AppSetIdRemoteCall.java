/*
 * Body of the Play services read call. Given the connected AppSetIdServiceClient and the task's
 * completion source, it writes a request and a callback binder into a parcel and sends transaction
 * 1 to the service. The answer arrives later through the AppSetIdTaskCallback, which carries the
 * completion source.
 */
package appset;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.appset.zza;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AppSetIdRemoteCall implements RemoteCall {
    public final AppSetIdApiClient client;

    public AppSetIdRemoteCall(AppSetIdApiClient client) {
        this.client = client;
    }

    @Override
    public final void accept(Object clientObject, Object obj) throws RemoteException {
        AppSetIdServiceClient gmsClient = (AppSetIdServiceClient)clientObject;
        TaskCompletionSource taskSource = (TaskCompletionSource)obj;
        AppSetIdServiceProxy service = (AppSetIdServiceProxy)gmsClient.getService();
        zza request = new zza(null, null);
        AppSetIdTaskCallback callback = new AppSetIdTaskCallback(taskSource);
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(service.descriptor);
        // The 1 marks the request as present, followed by the request itself, the same
        // presence-int layout the callback stub reads.
        data.writeInt(1);
        request.writeToParcel(data, 0);
        data.writeStrongBinder(callback);
        Parcel reply = Parcel.obtain();
        try {
            service.remote.transact(1, data, reply, 0);
            // readException rethrows any exception the service reported in the reply.
            reply.readException();
        } finally {
            // Both parcels are recycled in finally, even if transact throws.
            data.recycle();
            reply.recycle();
        }
    }
}
