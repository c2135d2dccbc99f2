/*
 * Converts pixels to dp, rounded; 3px at density 2.0 gives 2.
 */
package app.sdk.dynamic.core.util;

import android.content.Context;

public class DensityUtil {

    public static int pxToDp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
