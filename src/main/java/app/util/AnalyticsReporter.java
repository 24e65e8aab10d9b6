/*
 * Sends one POST per send call, on a new thread. The JSON body carries this app's package name and
 * the "id" long from the app preferences, or 0 when that key is absent. The reply body is parsed
 * as JSON only for HTTP 200; any other status, network error or parse error leaves the reply null.
 * The result is posted to the main thread through TaskScheduler, where the callback sees success
 * true exactly when a parsed reply exists.
 */
package app.util;

import com.daldatro.socialtouch.App;
import com.daldatro.socialtouch.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import device.TaskScheduler;

/**
 * Posts a JSON request to the app's server at R.string.api_base_url plus the endpoint, off the main
 * thread, and hands the JSON reply to the callback on the main thread.
 */
public final class AnalyticsReporter {
    public final String endpoint;

    public AnalyticsReporter(String endpoint) {
        this.endpoint = endpoint;
    }

    public final void send(final ApiRequest.ResultCallback callback) {
        // URL, package and id are read on the calling thread before the worker starts. The
        // endpoint is appended as is, so it must carry any separator the base URL lacks.
        final String url = App.context.getString(R.string.api_base_url) + endpoint;
        final String pkg = App.context.getPackageName();
        final long id = PrefsHelper.getPrefs().getLong("id", 0L);
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(new JSONObject().put("pkg", pkg).put("id", id).toString().getBytes("UTF-8"));
                    out.close();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        // read returns -1 at end of stream, which ends the loop; each chunk of up
                        // to 4096 bytes is copied as it is read.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                        in.close();
                        reply = new JSONObject(body.toString("UTF-8"));
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    reply = null;
                }
                final JSONObject msg = reply;
                TaskScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(msg != null, msg);
                    }
                });
            }
        }).start();
    }
}
