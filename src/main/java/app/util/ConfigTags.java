/*
 * Wraps the stored server config JSON and reads ad settings from its "tags" object. Each lookup
 * key is built from a placement, a network type and a tag, plus a per-placement boolean
 * preference.
 */
package app.util;

import androidx.annotation.NonNull;

import app.ads.AdConfig;

import org.json.JSONObject;

public final class ConfigTags {

    public ConfigTags(JSONObject obj) {
        json = obj;
    }

    // Builds "<placement>_<network prefix><tag>_<1|2>"
    public static @NonNull String buildTagKey(String tag, String placement, int type) {
        StringBuilder builder = new StringBuilder(placement);
        builder.append('_');
        if(type == 2) builder.append("fb_");
        else if(type == 1) builder.append("adm_");
        else builder.append("oth_");
        builder.append(tag);
        builder.append("_");
        // For example, tag "x", placement "home" and type 1 give "home_adm_x_1", which becomes
        // "home_adm_x_2" once the preference "t_home_x" is true.
        builder.append(PrefsHelper.getPrefs().getBoolean("t_" + placement + "_" + tag, false) ? "2" : "1");
        return builder.toString();
    }

    public JSONObject json;
    public JSONObject tags;

    public final AdConfig getTag(String tag, String key) {
        // The tags object is resolved once and kept. A missing "tags" becomes an empty object, so
        // optJSONObject returns null for the key instead of failing.
        if(tags == null) {
            tags = json.optJSONObject("tags");
            if(tags == null) tags = new JSONObject();
        }
        return new AdConfig(tag, key, tags.optJSONObject(key));
    }

    public final AdConfig getTagByType(String tag, String placement, int type) {
        final String key = buildTagKey(tag, placement, type);
        return getTag(tag, key);
    }
}
