/*
 * Checks how an app set ID is obtained. Without Play services, every client returns one stored id.
 * The binder callback turns a parcelled status and result into a task. AppSetIdFallback decides
 * from a failed task's status code whether to fall back to a local id. await completes each task
 * by running the main loop.
 */
package appset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.daldatro.socialtouch.AppHost;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSetIdTest {

    private static AppSetIdInfo await(Task<AppSetIdInfo> task) {
        // AppHost.waitFor stops after its time limit, so getResult may then be called on a task
        // that is still unfinished.
        AppHost.waitFor(task::isComplete);
        return task.getResult();
    }

    @Test
    public void withoutPlayServicesEveryClientAnswersTheSameKeptId() {
        // Clearing the store's static instance lets this test start with no kept id. Every later
        // call from both clients must answer the id from the first call, scoped to the app.
        AppSetIdStore.instance = null;
        AppSetIdInfo first = await(new AppSetIdClientImpl(RuntimeEnvironment.getApplication()).getAppSetIdInfo());
        assertNotNull(first.getId());
        assertEquals(AppSetIdInfo.SCOPE_APP, first.getScope());
        AppSetIdClientImpl client = new AppSetIdClientImpl(RuntimeEnvironment.getApplication());
        assertEquals(first.getId(), await(client.getAppSetIdInfo()).getId());
        assertEquals(first.getId(), await(client.getAppSetIdInfo()).getId());
    }

    private static Task<AppSetIdInfo> answer(Status status, zzc result) throws Exception {
        TaskCompletionSource<AppSetIdInfo> source = new TaskCompletionSource<>();
        // The parcel starts with the callback's interface token. Then, for the Status and for the
        // result, it writes a 1 marking a non-null value, followed by that value's parcel form.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetIdCallback");
        data.writeInt(1);
        status.writeToParcel(data, 0);
        data.writeInt(1);
        result.writeToParcel(data, 0);
        // Rewinding to position 0 lets the callback read the data from the start.
        data.setDataPosition(0);
        // transact must return true, meaning transaction code 1 was handled. The task it completed
        // is then read without waiting.
        assertTrue(new AppSetIdTaskCallback(source).transact(1, data, Parcel.obtain(), 0));
        return source.getTask();
    }

    @Test
    public void theCallbackBinderCompletesItsTaskFromTheParcel() throws Exception {
        AppSetIdInfo info = answer(new Status(0), new zzc("abc", AppSetIdInfo.SCOPE_DEVELOPER)).getResult();
        assertEquals("abc", info.getId());
        assertEquals(AppSetIdInfo.SCOPE_DEVELOPER, info.getScope());
        // A non-zero status, 8 here, fails the task with an ApiException carrying that code, even
        // though a result was written too.
        Task<AppSetIdInfo> failed = answer(new Status(8), new zzc("abc", 1));
        assertEquals(8, ((ApiException) failed.getException()).getStatusCode());
    }

    private static Task<AppSetIdInfo> follow(int code) {
        return new AppSetIdFallback(new AppSetIdClientImpl(RuntimeEnvironment.getApplication()), 9).then(Tasks.forException(new ApiException(new Status(code))));
    }

    @Test
    public void theContinuationFallsBackOnlyForItsCodes() {
        // Codes 43001 to 43003 and 17 end in a fallback id. 43000 and 8 keep their ApiException,
        // and 15 gives an exception whose message contains "Timed out".
        for (int code : new int[] {43001, 43002, 43003, 17}) {
            assertNotNull(follow(code).getResult().getId());
        }
        assertEquals(43000, ((ApiException) follow(43000).getException()).getStatusCode());
        assertTrue(follow(15).getException().getMessage().contains("Timed out"));
        assertEquals(8, ((ApiException) follow(8).getException()).getStatusCode());
        Task<AppSetIdInfo> ok = Tasks.forResult(new AppSetIdInfo("x", 1));
        // A successful task comes back as the same object, so the client passed in can be null.
        assertSame(ok, new AppSetIdFallback(null, 9).then(ok));
    }
}
