// Stand-in for the GDT (Tencent Ad) SDK (not served by any registry): a rendered express ad (never handed out here, since every load answers no ad).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private NativeExpressMediaListener mediaListener;

    protected NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
        mediaListener = null;
        removeAllViews();
    }

    public AdData getBoundData() {
        return () -> 0;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        mediaListener = listener;
    }
}
