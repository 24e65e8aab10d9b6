package appset;

import android.content.Context;
import android.os.Looper;

/**
 * Builds the service client for "AppSet.API". The options argument is not used.
 */
public final class AppSetIdClientFactory extends y3.a_2.a_3 {
    @Override
    public final y3.a_2.e_2 b(Context context, Looper looper, a4.c_2 clientSettings, Object options, z3.c_2 callbacks, z3.i_2 onConnectionFailedListener) {
        return new AppSetIdServiceClient(context, looper, clientSettings, callbacks, onConnectionFailedListener);
    }
}
