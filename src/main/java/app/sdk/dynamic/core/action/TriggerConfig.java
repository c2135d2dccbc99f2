/*
 * Turns a view's JSON config into a list of parsed action URIs, each a TriggerInfo of scheme, host
 * and params, with the caller's extra JSON attached as a string. parse hands each array entry,
 * together with the whole data object, to UriActionParser; entries it rejects are dropped and the
 * rest keep their order. getInfo gives the first entry, and that entry's host names the action.
 */
package app.sdk.dynamic.core.action;

import app.action.UriActionParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A view's trigger config: every action URI of its "actions" array, parsed in order.
 */
public class TriggerConfig {

    /**
     * Filled only inside parse; getInfos hands out this same list.
     */
    private final List<TriggerInfo> infos = new ArrayList<>();

    /**
     * Returns null when data has no "actions" array; "${key}" values resolve against data.
     */
    public static TriggerConfig parse(JSONObject data, JSONObject extra) {
        JSONArray actions = data.optJSONArray("actions");
        if (actions == null) {
            return null;
        }

        TriggerConfig config = new TriggerConfig();
        // Serialized once, outside the loop, and shared by every info; it stays null when extra is
        // null.
        String extraString = extra == null ? null : extra.toString();
        // Entries the parser rejects, such as an empty URI, come back null and are skipped, so
        // infos can be shorter than the array or empty.
        for (int i = 0; i < actions.length(); i++) {
            TriggerInfo info = UriActionParser.parse(actions.optString(i), data);
            if (info != null) {
                info.setExtra(extraString);
                config.infos.add(info);
            }
        }
        return config;
    }

    public List<TriggerInfo> getInfos() {
        return infos;
    }

    /**
     * Null when the array was empty or every entry was rejected; otherwise it is the first URI,
     * which picks the action.
     */
    public TriggerInfo getInfo() {
        return infos.isEmpty() ? null : infos.get(0);
    }

    /**
     * Mutable holder that the parser fills through setters; params stays null until setParams is
     * called.
     */
    public static class TriggerInfo {

        private String scheme;
        private String host;
        private Map<String, String> params;
        private String extra;

        public String getScheme() {
            return scheme;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }

        /**
         * The URI's host names the action.
         */
        public String getActionName() {
            return host;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }
}
