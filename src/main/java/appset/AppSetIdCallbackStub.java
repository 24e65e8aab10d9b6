/*
 * Binder stub that receives the App Set service's reply and completes the waiting task.
 * Transaction code 1 carries a nullable Status and then a nullable zzc, each preceded by a
 * presence int. The stub builds an AppSetIdInfo from the zzc and completes the
 * AppSetIdTaskCallback's TaskCompletionSource with it, or fails that source with the status. The
 * runtime object must be an AppSetIdTaskCallback for the casts to succeed.
 */
package appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public class AppSetIdCallbackStub extends Binder implements IInterface {

    public AppSetIdCallbackStub() {
        // Registering the descriptor makes enforceInterface and local interface lookups match the
        // callback interface name.
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder; if super
        // does not take one, the code check below returns false for it.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException when the parcel's interface token does not match this
            // descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        AppSetIdCallback callback = (AppSetIdCallback) this;
        if (code == 1) {
            Parcelable.Creator<Status> statusCreator = Status.CREATOR;
            // The read order must match the writer: a presence int and the Status, then a presence
            // int and the zzc.
            Status status = (Status) (data.readInt() == 0 ? null : statusCreator.createFromParcel(data));
            Parcelable.Creator<zzc> resultCreator = zzc.CREATOR;
            zzc result = (zzc) (data.readInt() == 0 ? null : resultCreator.createFromParcel(data));
            AppSetIdTaskCallback taskCallback = (AppSetIdTaskCallback) callback;
            // When no zzc was sent, a successful status completes the task with a null result.
            AppSetIdInfo appSetIdInfo = result == null ? null : new AppSetIdInfo(result.zzb(), result.zza());
            TaskCompletionSource taskSource = taskCallback.taskSource;
            // A non-positive status code means success
            if (status.getStatusCode() <= 0) {
                taskSource.setResult(appSetIdInfo);
            } else {
                taskSource.setException(new ApiException(status));
            }
            // true tells Binder that code 1 was handled; every other code returns false.
            return true;
        }
        return false;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
