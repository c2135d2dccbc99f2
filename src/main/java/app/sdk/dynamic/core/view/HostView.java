/*
 * A FrameLayout with only the context constructor, so it is built in code, not inflated from XML.
 */
package app.sdk.dynamic.core.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view that a trigger belongs to and hands back to the callback.
 */
public class HostView extends FrameLayout {

    public HostView(Context context) {
        super(context);
    }
}
