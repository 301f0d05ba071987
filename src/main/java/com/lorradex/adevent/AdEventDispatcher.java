/*
 * Turns event messages, passed as SparseArray values through Function.apply, into reporting and
 * cleanup for one full-screen video ad session. The event code read from the message selects
 * between reporting a show, reporting a click and destroying the session's ad on close. Every path
 * returns null. For the three handled codes the handler is cast to
 * InterstitialAdLoader.AdLoadSession, so it must be one there, or the cast throws
 * ClassCastException.
 */
package com.lorradex.adevent;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;
import com.lorradex.values.Defaults;
import com.bytedance.sdk.openadsdk.a_2;
import com.velvoto.crucio.base.tools.ad.InterstitialAdLoader;

import java.util.Map;
import java.util.function.Function;

import unnamed.AdEventTracker;
import unnamed.BaseEvent;
import unnamed.Destroyable2;
import unnamed.EcpmProvider;
import unnamed.MediationManager;

@Metadata2(version = {0, 1, 1991, 17})
public class AdEventDispatcher implements Function {
    public final BaseEvent handler;

    public AdEventDispatcher(BaseEvent handler) {
        this.handler = handler;
    }

    @Override
    public Object apply(Object rawMessage) {
        return dispatchEvent((SparseArray<Object>) rawMessage);
    }

    public Object dispatchEvent(SparseArray<Object> rawMessage) {
        // When there is no handler, the message is not read at all.
        if (handler == null) return null;

        // If intValue yields -99999987, no case matches and null is returned.
        int eventCode = Defaults.wrap(rawMessage).eventCode().intValue(-99999987);

        switch (eventCode) {
            case 131101: {
                // 展示：先读取展示 eCPM，再上报展示
                InterstitialAdLoader.AdLoadSession session = (InterstitialAdLoader.AdLoadSession) handler;
                a_2 ad = session.ad;
                if (ad != null) {
                    MediationManager mediationManager = ad.getMediationManager();
                    if (mediationManager != null) {
                        // The eCPM value returned here is discarded; a missing ad, manager or
                        // provider simply skips this read.
                        EcpmProvider showEcpm = mediationManager.getShowEcpm();
                        if (showEcpm != null) {
                            showEcpm.getEcpm();
                        }
                    }
                }
                // Show and click reports share the slot id, the "fullscreen_video" label, the
                // report parameter map and the extras.
                AdEventTracker.Reporter.reportShow(session.slotId, "fullscreen_video",
                        (Map) session.reportParams.getValue(), session.extras);
                return null;
            }
            case 131102: {
                InterstitialAdLoader.AdLoadSession session = (InterstitialAdLoader.AdLoadSession) handler;
                AdEventTracker.Reporter.reportClick(session.slotId, "fullscreen_video",
                        (Map) session.reportParams.getValue(), session.extras);
                return null;
            }
            case 131103: {
                // 关闭：销毁聚合管理器并释放广告
                InterstitialAdLoader.AdLoadSession session = (InterstitialAdLoader.AdLoadSession) handler;
                a_2 ad = session.ad;
                if (ad != null) {
                    Destroyable2 mediationManager = ad.getMediationManager();
                    if (mediationManager != null) {
                        mediationManager.destroy();
                    }
                }
                // Because session.ad is cleared after the destroy, later show events on this
                // session skip the eCPM read.
                session.ad = null;
                return null;
            }
            // Codes 131104 and 131105 are accepted but do nothing.
            case 131104:
                return null;
            case 131105:
                return null;
        }

        return null;
    }
}
