/*
 * Turns a URI string into a TriggerInfo holding its scheme, host and query parameters. Each
 * parameter value is passed through ValueResolver together with the given JSON data.
 */
package app.action;

import app.sdk.dynamic.core.action.TriggerConfig;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

public class UriActionParser {

    /**
     * 协议格式： "xxx:host?key1=value1&key2=value2 ..."
     */
    public static TriggerConfig.TriggerInfo parse(String uri, JSONObject data) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        TriggerConfig.TriggerInfo info = new TriggerConfig.TriggerInfo();
        Uri parsedUri = Uri.parse(uri);
        if (parsedUri == null) {
            return null;
        }

        // The scheme is set only when present, so a URI without one leaves the info's scheme
        // untouched.
        if (!TextUtils.isEmpty(parsedUri.getScheme())) {
            info.setScheme(parsedUri.getScheme());
        }

        String authority = parsedUri.getAuthority();

        // When the URI has no authority, its path is used as the host.
        info.setHost(TextUtils.isEmpty(authority) ? parsedUri.getPath() : authority);

        HashMap<String, String> params = new HashMap<>();
        Set<String> paramNames = parsedUri.getQueryParameterNames();
        if (paramNames != null && paramNames.size() > 0) {
            for (String name : paramNames) {
                params.put(name, ValueResolver.resolve(parsedUri.getQueryParameter(name), data));
            }
        }
        // Params is always set, and is empty when the URI has no query.
        info.setParams(params);

        return info;
    }

}
