/*
 * Checks how UriActionParser.parse splits an action URI into scheme, host and query params, and
 * how params resolve against data, under Robolectric's Android runtime.
 */
package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.sdk.dynamic.core.action.TriggerConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriActionParserTest {

    @Test
    public void parsesSchemeHostAndResolvedParams() throws Exception {
        JSONObject data = new JSONObject().put("url", "https://example.org");
        // The url param is a whole placeholder and resolves to the data value, while "7" stays as
        // written.
        TriggerConfig.TriggerInfo info = UriActionParser.parse("dyn://open?url=${url}&id=7", data);

        assertEquals("dyn", info.getScheme());
        assertEquals("open", info.getActionName());
        assertEquals("https://example.org", info.getParams().get("url"));
        assertEquals("7", info.getParams().get("id"));
    }

    @Test
    public void relativeUriUsesPathAsHostAndEmptyUriGivesNull() {
        // With no scheme the parser still reports "swipe" as the action name and the direction
        // param, and data may be null.
        TriggerConfig.TriggerInfo info = UriActionParser.parse("swipe?direction=left", null);

        assertNull(info.getScheme());
        assertEquals("swipe", info.getActionName());
        assertEquals("left", info.getParams().get("direction"));
        // An empty URI gives no info at all, which is why TriggerConfig.parse skips such entries.
        assertNull(UriActionParser.parse("", null));
    }

    @Test
    public void onlyAWholePlaceholderResolvesAndAMissingKeyGivesEmpty() throws Exception {
        JSONObject data = new JSONObject().put("url", "https://example.org");
        TriggerConfig.TriggerInfo info =
                UriActionParser.parse("dyn://open?a=x${url}&b=${missing}", data);

        // The placeholder does not start the value, so it is kept literally; "${missing}" becomes
        // empty because data has no such key.
        assertEquals("x${url}", info.getParams().get("a"));
        assertEquals("", info.getParams().get("b"));
    }
}
