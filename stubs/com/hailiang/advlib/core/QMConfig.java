// Stand-in for the Qumeng ad SDK (not served by any registry): the SDK init config.
package com.hailiang.advlib.core;

import android.content.Context;

public class QMConfig {
    private final Context context;

    public QMConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
