// Stand-in for the ad SDK's default host adapter (not served by any registry): bound to the SDK's context,
// with no ad behaviour of its own.
package com.zenbevex.adapter;

import android.content.Context;

public class DefaultSdkAdapter implements SdkAdapter {
    public final Context context;

    public DefaultSdkAdapter(Context context) {
        this.context = context;
    }
}
