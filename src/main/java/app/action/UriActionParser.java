package app.action;

import app.action.ValueResolver;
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
        // Returns null for a null or empty URI, so callers must handle a missing result.
        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        TriggerConfig.TriggerInfo info = new TriggerConfig.TriggerInfo();
        Uri parse = Uri.parse(uri);
        if (parse == null) {
            return null;
        }

        if (!TextUtils.isEmpty(parse.getScheme())) {
            info.setScheme(parse.getScheme());
        }

        String authority = parse.getAuthority();

        // Without an authority the path stands in as the host.
        info.setHost(TextUtils.isEmpty(authority) ? parse.getPath() : authority);

        HashMap<String, String> params = new HashMap<>();
        Set<String> paramsName = parse.getQueryParameterNames();
        if (paramsName != null && paramsName.size() > 0) {
            for (String pre : paramsName) {
                // Each value is resolved against data; for a repeated key only the first value is
                // used.
                params.put(pre, ValueResolver.resolve(parse.getQueryParameter(pre), data));
            }
        }
        // Params is always set, and is an empty map when there is no query.
        info.setParams(params);

        return info;
    }

}
