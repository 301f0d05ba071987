// Stand-in for the ad SDK's interfaces (com/talnobex, not served by any registry): what a native ad's implementation reads from its front.
package com.talnobex.appsdkdex.Iparameter;

import android.content.Context;

public interface INativePotParameter {
    Context getContext();

    String getAdSlotId();

    int getAdWidth();

    int getAdHeight();
}
