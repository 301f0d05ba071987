// Stand-in for the ad SDK's interfaces (com/talnobex, not served by any registry): what an ad front asks of the implementation that the SDK's loader attaches.
// No implementation is attached in this build.
package com.talnobex.common.Ibase;

import android.os.Bundle;

import com.talnobex.common.Iinterface.IGetTokenListener;

public interface IBaseInterface<T> {
    void setImplement(T implement);

    void destroy();

    void getBiddingToken(IGetTokenListener listener);

    boolean isReady();

    int getECPM();

    String getCurrentVCode();

    String getRequestId();

    void sendWinNotificationWithInfo(Bundle info);

    void sendLossNotificationWithInfo(Bundle info);
}
