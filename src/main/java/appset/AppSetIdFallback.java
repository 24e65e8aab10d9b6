package appset;

import androidx.annotation.NonNull;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Follows the service's answer: where Play services can't give an ID (43001, 43002, 43003, or 17
 * when it is missing) the device's own ID answers; 43000 and 15 fail with an internal-error and a
 * time-out message; anything else passes through.
 */
public final class AppSetIdFallback implements Continuation<AppSetIdInfo, Task<AppSetIdInfo>> {
    public final AppSetIdClientImpl client;
    public final int kind;

    public AppSetIdFallback(AppSetIdClientImpl client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public Task<AppSetIdInfo> then(@NonNull Task<AppSetIdInfo> task) {
        if (task.isSuccessful() || !(task.getException() instanceof ApiException)) {
            return task;
        }
        int code = ((ApiException) task.getException()).getStatusCode();
        if (code == 43001 || code == 43002 || code == 43003 || code == CommonStatusCodes.API_NOT_CONNECTED) {
            return client.store.getAppSetIdInfo();
        }
        if (code == 43000) {
            return Tasks.forException(new ApiException(new Status(43000, "Internal error while getting the app set ID.")));
        }
        if (code == CommonStatusCodes.TIMEOUT) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.TIMEOUT, "Timed out while getting the app set ID.")));
        }
        return task;
    }
}
