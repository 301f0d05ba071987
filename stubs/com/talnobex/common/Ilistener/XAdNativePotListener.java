// Stand-in for the ad SDK's listener API (com/talnobex, not served by any registry): self-rendered native ad callbacks.
package com.talnobex.common.Ilistener;

import com.talnobex.common.Ibase.XAdBaseListener;
import com.talnobex.common.nativepot.NativeWMResponse;

public interface XAdNativePotListener extends XAdBaseListener {
    void onNativePresent(NativeWMResponse response);
}
