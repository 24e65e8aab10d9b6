package appset;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * The app set ID kept on the device, for when Play services can't give one: made once, kept in the
 * app's preferences and answered with app scope. One instance serves the process.
 */
public final class AppSetIdStore {
    public static AppSetIdStore instance;
    public final SharedPreferences prefs;

    public AppSetIdStore(Context context) {
        this.prefs = context.getSharedPreferences("appset", Context.MODE_PRIVATE);
    }

    public final synchronized Task<AppSetIdInfo> getAppSetIdInfo() {
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).commit();
        }
        return Tasks.forResult(new AppSetIdInfo(id, AppSetIdInfo.SCOPE_APP));
    }
}
