/*
 * Wraps one placement's JSON settings and reads them as strings with defaults. It interprets them
 * as flags, a sampling share or a delay. trackEvent logs a scenario event, and on an impression it
 * records a persistent flag per ad type and placement.
 */
package app.ads;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import text.Strings;

import device.EventLogger;

import app.util.PrefsHelper;

public final class AdConfig {
    public JSONObject config;
    public final String id;
    public final String placement;

    public AdConfig(final String placement, final String id, @Nullable JSONObject obj) {
        this.id = id;
        this.placement = placement;
        // An empty JSON object is stored as null, so every getter then returns its default.
        this.config = ((obj != null && obj.length() == 0) ? null : obj);
    }

    /**
     * An absent key yields "false" and so false. Any value except "0" and "false", such as "yes"
     * or "", counts as true.
     */
    public final boolean getBoolean2(final String key) {
        final String value = this.getString(key, String.valueOf(false));
        return !"0".equals(value) && !"false".equals(value);
    }

    public final String getString(final String key, final String defaultValue) {
        final JSONObject config = this.config;
        if (config == null) {
            return defaultValue;
        }
        return config.optString(key, defaultValue);
    }

    public final String getMessage(final String defaultMessage) {
        return this.getString("msg", defaultMessage);
    }

    public final boolean isInSample() {
        // A non-numeric div throws NumberFormatException.
        final int div = Integer.parseInt(this.getString("div", String.valueOf(0)));
        // The drawn value runs from 1 to 99. So div 30 passes for draws 1 to 30, div 0 or below
        // never passes, and div 99 or more always passes.
        return div != 0 && (int)Math.round(Math.random() * 98.0) + 1 <= div;
    }

    public final long getDelay() {
        return Long.parseLong(this.getString("delay", String.valueOf(0L)));
    }

    public final boolean isDisabled() {
        return this.getBoolean2("dis");
    }

    public final boolean isLoading() {
        return this.getBoolean2("loading");
    }

    public final void trackEvent(final String event, final int number, final int adType) {
        EventLogger.logEvent("scenario", "e", event, "id", this.id, "n", number, "t", adType, "v", 2);
        if ("imp".equals(event)) {
            String typeName;
            // Type 2 maps to ban, 3 to nat, 0 to int and 4 to opn. Every other value, including 1,
            // falls through to rew.
            if (adType == 2) {
                typeName = "ban";
            }
            else if (adType == 3) {
                typeName = "nat";
            }
            else if (adType == 0) {
                typeName = "int";
            }
            else if (adType == 4) {
                typeName = "opn";
            }
            else {
                typeName = "rew";
            }
            PrefsHelper.getConfig();
            final String key = Strings.concat("t_", typeName + "_" + this.placement);
            // The flag is written only when it is not already true, so repeated impressions cause
            // no further commits.
            if (!PrefsHelper.getPrefs().getBoolean(key, false)) {
                PrefsHelper.getPrefs().edit().putBoolean(key, true).commit();
            }
        }
    }
}
