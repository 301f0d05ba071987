/*
 * Extends the base listener with a render-failure callback carrying a message and a callback that
 * delivers an IMMNativeResponseV2.
 */
package com.talnobex.common.Ilistener;

import com.talnobex.common.Ibase.XAdBaseListener;
import com.talnobex.common.nativepot.IMMNativeResponseV2;

public interface XAdNativeListenerV2 extends XAdBaseListener {

    void onRenderFailed(String message);

    void onNativePresent(IMMNativeResponseV2 nativeResponse);
}
