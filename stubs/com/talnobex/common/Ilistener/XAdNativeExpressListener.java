// Stand-in for the ad SDK's listener API (com/talnobex, not served by any registry): native express (rendered by the SDK) ad callbacks.
package com.talnobex.common.Ilistener;

import android.view.View;

import com.talnobex.common.Ibase.XAdBaseListener;

public interface XAdNativeExpressListener extends XAdBaseListener {
    void onRenderFailed(String message);

    void onRenderSuccess(View view, int width, int height);

    void onAdClose();

    void onADIsVideo(boolean isVideo);
}
