package appset;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zze;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AppSetIdApiClient extends y3.c_2<y3.a_2.c_2.c_3> implements AppSetIdClient {
    public static final AppSetIdClientFactory clientBuilder;
    public static final y3.a_2<y3.a_2.c_2.c_3> api;
    public final Context context;
    public final x3.f_2 availability;

    static {
        // Registers the API under "AppSet.API" with the client factory.
        y3.a_2.f_2 settings = new y3.a_2.f_2<>();
        clientBuilder = new AppSetIdClientFactory();
        api = new y3.a_2<>("AppSet.API", clientBuilder, settings);
    }

    @Override
    public final Task<AppSetIdInfo> getAppSetIdInfo() {
        // 0 means the service is available at version 212800000 or later. Any other result fails
        // the task with status code 17 without contacting the service.
        if(availability.c(context, 212800000) == 0) {
            z3.k_2.a_2 builder = new z3.k_2.a_2<>();
            // The call declares zze.zza as a required feature.
            builder.c = new x3.d_2[] { zze.zza };
            builder.a = new AppSetIdRemoteCall(this);
            builder.b = false;
            builder.d = 27601;
            return b(0, builder.a());
        } else {
            return Tasks.forException(new y3.b_2(new Status(17, null)));
        }
    }

    public AppSetIdApiClient(Context context, x3.f_2 availability) {
        super(context, api, y3.a_2.c_2.a, y3.c_2.a_2.b);
        this.context = context;
        this.availability = availability;
    }
}
