/*
 * Replaces a value that is exactly one "${key}" placeholder with the data's string for that key
 * and returns anything else unchanged.
 */
package app.action;

import org.json.JSONObject;

/**
 * Resolves a param value written whole as "${key}" against the config's data.
 */
public class ValueResolver {

    public static String resolve(String value, JSONObject data) {
        if (value == null || data == null || !value.startsWith("${") || !value.endsWith("}")) {
            return value;
        }
        // For "${url}" the key is "url"; optString gives "" when the key is absent.
        return data.optString(value.substring(2, value.length() - 1));
    }
}
