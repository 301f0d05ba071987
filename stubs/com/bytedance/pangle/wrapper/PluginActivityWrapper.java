// Stand-in for the Pangle plugin framework (not served by any registry): an activity wrapper that hands on the wrapped original activity.
package com.bytedance.pangle.wrapper;

import android.app.Activity;

public class PluginActivityWrapper extends Activity {
    public Activity mOriginActivity;

    public PluginActivityWrapper(Activity originActivity) {
        this.mOriginActivity = originActivity;
    }
}
