package app.util;

import org.json.JSONObject;

/**
 * Latest server response; expiryInfo is static and shared by all instances.
 */
public final class ConfigState {

    public JSONObject config;

    public static ExpiryInfo expiryInfo;

    // Set when the server reports the current version as expired
    public static final class ExpiryInfo {
    }
}
