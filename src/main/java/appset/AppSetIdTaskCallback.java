/*
 * Holds the TaskCompletionSource of one App Set ID request. AppSetIdRemoteCall sends it to the
 * service, and AppSetIdCallbackStub reads taskSource to complete the request.
 */
package appset;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class AppSetIdTaskCallback extends AppSetIdCallback {
    public final TaskCompletionSource taskSource;

    public AppSetIdTaskCallback(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }
}
