/*
 * Requests native ads from the com.qq.e SDK for one ad request and reports the result through the
 * inherited notifyLoaded and notifyError. load builds a NativeUnifiedAD by reflection, registers
 * this loader as its listener and starts the fetch. The SDK later calls back either onADLoaded or
 * onNoAD. Each returned NativeUnifiedADData is wrapped in a NativeAdWrapper that carries the
 * configured video policy before the list is handed on.
 */
package com.talnobex.qy.nativead;

import android.content.Context;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;
import com.talnobex.qy.core.QYAdUtils;
import com.talnobex.qy.core.loader.BaseAdLoader2;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.LoadError;
import com.talnobex.qy.core.api.NativeAdItem;
import com.talnobex.qy.reflect.ReflectUtil;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.adapter.InterstitialUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader extends BaseAdLoader2 implements NativeADUnifiedListener {
    /**
     * Set in load. On the older-version path, a value left from an earlier load is reused, because
     * the null check skips building a new one.
     */
    public NativeUnifiedAD unifiedAd;

    public NativeAdLoader(Context context, AdRequest adRequest, AdEventListener adEventListener) {
        super(context, adRequest, adEventListener);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void load() {
        super.load();
        try {
            AdLogger.info("#1 native loading--> aid>>>" + this.adConfig.aid + " pid>>>" + this.adConfig.pid);
            MultiProcessFlag.setMultiProcess(QYAdUtils.multiProcess);
            // SDK versions from 4.440 up use the three-argument constructor, which takes no aid.
            // The check is a String compareTo, so "4.450" and "4.5" both pass while "4.43" does
            // not, since '3' sorts before '4'.
            if (SDKStatus.getSDKVersion().compareTo("4.440") >= 0) {
                try {
                    this.unifiedAd = (NativeUnifiedAD) ReflectUtil.createInstance("com.qq.e.ads.nativ.NativeUnifiedAD", new Class[]{Context.class, String.class, NativeADUnifiedListener.class}, new Object[]{this.context, this.adConfig.pid, this});
                } catch (Exception | Error unused) {
                }
            }
            // Reached when the SDK version is older or the newer constructor threw. Only this path
            // passes aid and sets the two video options below.
            if (this.unifiedAd == null) {
                this.unifiedAd = (NativeUnifiedAD) ReflectUtil.createInstance("com.qq.e.ads.nativ.NativeUnifiedAD", new Class[]{Context.class, String.class, String.class, NativeADUnifiedListener.class}, new Object[]{this.context, this.adConfig.aid, this.adConfig.pid, this});
                // A videoPolicy of 0 is passed as 1, and any other value is passed as 2.
                ReflectUtil.invokeByClassName("com.qq.e.ads.nativ.NativeUnifiedAD", Integer.valueOf(this.adConfig.videoPolicy == 0 ? 1 : 2), "setVideoPlayPolicy");
                ReflectUtil.invokeByClassName("com.qq.e.ads.nativ.NativeUnifiedAD", Integer.valueOf(1), "setVideoADContainerRender");
            }
            // onStart runs only if loadData returns normally. Any throwable in load is only
            // printed, so nothing reaches notifyError from this method.
            this.unifiedAd.loadData(this.adConfig.adCount);
            onStart();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // When the inherited loadStatus is 2, the results are dropped and no callback of any kind
        // is made.
        if (this.loadStatus == 2) {
            return;
        }
        boolean delivered = false;
        try {
            if (list != null && list.size() > 0) {
                if (!InterstitialUtils.isDebugEnabled(this.adConfig)) {
                    AdLogger.debug("#1 native loaded────>" + list.size());
                } else {
                    AdLogger.info("#1 native loaded────>" + list.size());
                }
                ArrayList<NativeAdItem> arrayList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    NativeUnifiedADData nativeUnifiedADData = list.get(i);
                    NativeAdWrapper nativeAdWrapper = new NativeAdWrapper(nativeUnifiedADData);
                    // The wrapper resets any policy outside 0..2 to 0.
                    nativeAdWrapper.setVideoPolicy(this.adConfig.videoPolicy);
                    arrayList.add(nativeAdWrapper);
                }
                // This is set before notifyLoaded so that a throw from inside notifyLoaded is
                // caught without also reporting an error for ads already handed over.
                delivered = true;
                notifyLoaded(arrayList);
                return;
            }
            AdLogger.debug("#1 native no ad ────> 50004 msg->广告返回为空！");
            // A null or empty list is reported as error 50004. An exception while wrapping is
            // reported as 50004 with its own text, unless the ads were already delivered.
            notifyError(new LoadError(50004, "广告返回为空！"));
        } catch (Throwable th) {
            AdLogger.debug("#1 native no ad ────> 50004 msg->" + th);
            if (!delivered) {
                notifyError(new LoadError(50004, String.valueOf(th)));
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        AdLogger.debug("#1 native no ad ────> " + adError.getErrorCode() + " msg->" + adError.getErrorMsg());
        // The SDK's error code and message are forwarded unchanged.
        notifyError(new LoadError(adError.getErrorCode(), adError.getErrorMsg()));
    }
}
