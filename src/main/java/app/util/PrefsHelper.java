/*
 * Gives static access to the default shared preferences and several stored flags. It also holds a
 * ConfigTags parsed lazily from the config string saved under "_s". Both the preferences handle
 * and the parsed config are cached in static fields, and setting cachedConfig to null forces the
 * next getConfig to parse again. consentState is a LiveData flag that starts false.
 */
package app.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.MutableLiveData;

import com.daldatro.socialtouch.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class PrefsHelper {

    public static final MutableLiveData<Boolean> consentState = new MutableLiveData<>(Boolean.FALSE);

    // Parsed server config stored under "_s"
    public static ConfigTags cachedConfig;

    public static ConfigTags getConfig() {
        if(cachedConfig == null) {
            // With nothing stored, "{}" parses to an empty object; text that fails to parse also
            // yields an empty ConfigTags instead of throwing.
            final String s = getPrefs().getString("_s", "{}");
            try {
                JSONObject obj = new JSONObject(s);
                cachedConfig = new ConfigTags(obj);
            } catch(JSONException e) {
                cachedConfig = new ConfigTags(new JSONObject());
            }
        }
        return cachedConfig;
    }

    public static boolean pendingSync;
    public static SharedPreferences prefs;
    public static SharedPreferences getPrefs() {
        // App.context must be set before the first call.
        if(prefs == null) {
            // Created lazily from App.context and then reused.
            prefs = PreferenceManager.getDefaultSharedPreferences(App.context);
        }
        return prefs;
    }

    public static SharedPreferences.Editor editor() {
        return getPrefs().edit();
    }

    public static int getOpenCount() {
        return getPrefs().getInt("opnTi", 0);
    }

    public static boolean isNadEnabled() {
        return getPrefs().getBoolean("nad", false);
    }

    public static boolean isFirstRun() {
        // Reads as true until "firstR" has been written.
        return getPrefs().getBoolean("firstR", true);
    }

    public static boolean areNotificationsEnabled() {
        final String key = "noti";
        // A stored "noti" value wins. Otherwise the server config's "noti" field is used, and true
        // if that is absent as well.
        return getPrefs().getBoolean(key, getConfig().json.optBoolean(key, true));
    }

    public static boolean isPolicyAccepted() {
        // Defaults to true when "p" has never been written.
        return getPrefs().getBoolean("p", true);
    }
}
