// Stand-in for the ad SDK's interfaces (com/talnobex, not served by any registry): what a splash ad's implementation reads from its front.
package com.talnobex.appsdkdex.Iparameter;

import android.content.Context;

import java.util.Set;

public interface ISplashParameter {
    Context getContext();

    String getAdSlotId();

    int getAdWidth();

    int getAdHeight();

    int getCountDownDuration();

    Set<Integer> getDisabledInteractions();

    boolean isMuted();
}
