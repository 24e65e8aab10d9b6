/*
 * Handles the outcome of a config request. On success it stores the reply on the owning
 * ConfigState and writes the id, the nested config object, the nad flag and a policy flag to
 * shared preferences. It also clears PrefsHelper's parsed config so the next read picks up the new
 * data. Whether or not the request succeeded, it then sets PrefsHelper.consentState to true if it
 * is not already.
 */
package app.util;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

public final class ConfigResponseHandler implements ApiRequest.ResultCallback {

    public ConfigResponseHandler(ConfigState owner) {
        this.owner = owner;
    }

    public final ConfigState owner;

    @Override
    public final void onResult(boolean success, @Nullable JSONObject msg) {
        if(success) {
            owner.config = msg;
            if(msg.has("id")) {
                final long id = owner.config.optLong("id");
                // commit writes synchronously, so the value is on disk before the later steps run.
                PrefsHelper.getPrefs().edit().putLong("id", id).commit();
            }
            if(owner.config.has("config")) {
                final String key = "_s";
                JSONObject config2 = owner.config.optJSONObject("config");
                PrefsHelper.getPrefs().edit().putString(key, config2.toString()).commit();
                // Dropping the cache makes PrefsHelper.getConfig parse the newly stored "_s"
                // string on its next call.
                if(PrefsHelper.cachedConfig != null) {
                    PrefsHelper.cachedConfig = null;
                }
            }

            if(msg.has("expired") && owner.config.optBoolean("expired")) {
                String log = owner.config.optString("log", "Current version is expired.");
                String pkg = owner.config.optString("pkg", null);
                boolean forced = owner.config.optBoolean("force");
                // A new ExpiryInfo is placed in the static field on each expired reply; nothing
                // here resets it when a later reply is not expired.
                ConfigState.expiryInfo = new ConfigState.ExpiryInfo();
            }

            // nad is written when the reply carries it, or whenever it is currently on; in the
            // second case a reply without the key stores false, because optBoolean defaults to
            // false.
            if(PrefsHelper.isNadEnabled() || msg.has("nad")) {
                boolean en = msg.optBoolean("nad");
                PrefsHelper.getPrefs().edit().putBoolean("nad", en).commit();
            }
            // "p" is rewritten only while isPolicyAccepted returns true, which also holds when "p"
            // was never stored; once it is false, this handler leaves it alone.
            if(PrefsHelper.isPolicyAccepted()) {
                final boolean b = msg.optBoolean("r");
                PrefsHelper.editor().putBoolean("p", b).commit();
            }
        }
        final MutableLiveData<Boolean> state = PrefsHelper.consentState;
        final boolean isActivated = state.getValue();
        // LiveData.setValue must be called on the main thread, so this callback has to run there.
        if(!isActivated) {
            state.setValue(Boolean.TRUE);
        }
    }
}
