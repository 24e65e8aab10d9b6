package app.util;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * A request to the app's server. The result arrives on the main thread.
 */
public final class ApiRequest {

    public interface ResultCallback {
        /**
         * success is false, and msg null, when the request or its reply failed.
         */
        void onResult(boolean success, @Nullable JSONObject msg);
    }
}
