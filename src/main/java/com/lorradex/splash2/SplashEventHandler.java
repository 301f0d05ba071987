/*
 * Adapts a splash ad listener to a Function over SparseArray event payloads. handleEvent wraps the
 * array in a ValueSet, reads an event code from key -99999987 and builds a SplashAdProvider from
 * the object at key 0. Code 111101 reports an exposure and runs an AdSplashShownTrackWorker for
 * the state's track id. Code 111102 reports a click, and 111103 calls the splash listener's
 * onClose unless the close is already handled. Other codes, a null listener or a null array have
 * no effect, and the result is always null.
 */
package com.lorradex.splash2;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;
import com.lorradex.response.SplashAdProviderImpl;
import com.lorradex.response.ValueConverter;
import com.lorradex.values.Defaults;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.velvoto.crucio.base.service.AdSplashShownTrackWorker;
import com.velvoto.crucio.base.service.WorkerManager;
import com.velvoto.crucio.feature.splash.SplashState;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import unnamed.AdEventTracker;
import unnamed.EcpmProvider;
import unnamed.SdkInfo;
import unnamed.SplashAdListener;
import unnamed.SplashAdProvider;

@Metadata2(value = {0, 1, 614, 17})
public class SplashEventHandler implements Function<SparseArray<Object>,Object> {
    // At runtime this must be a SplashState.Listener for codes 111101 to 111103, because each of
    // those branches casts it.
    public final SplashAdListener callback;

    public SplashEventHandler(SplashAdListener listener) {
        this.callback = listener;
    }

    // Returns null in every case; its work is the side effects chosen by the event code.
    public Object handleEvent(SparseArray<Object> sparseArray) {
        SplashAdProvider splashAdProvider;
        if (callback == null || sparseArray == null) {
            return null;
        }
        ValueSet build = Defaults.wrap(sparseArray).build();
        // This code alone selects the branch, and unmatched values fall through to return null.
        int intValue = build.intValue(-99999987);
        if (intValue != 111101) {
            if (intValue == 111102) {
                splashAdProvider = (SplashAdProvider)new SplashAdProviderImpl(ValueConverter.toFunction((Object)build.objectValue(0,
                        Object.class)));
                SplashState.Listener listener3 = (SplashState.Listener) callback;
                listener3.getClass();
                AdEventTracker.AdEventReporter clickReporter = AdEventTracker.AdEventReporter.instance;
                String placementId = listener3.placementId;
                LinkedHashMap fields = listener3.state.extraFields;
                // The click report carries the placement id, the fixed type "splash", the state's
                // extra fields and the ad's media extra info.
                Map clickExtraInfo = splashAdProvider.getMediaExtraInfo();
                clickReporter.getClass();
                AdEventTracker.AdEventReporter.reportClick(placementId, "splash", fields, clickExtraInfo);
            } else if (intValue != 111103) {
            } else {
                splashAdProvider = (SplashAdProvider)new SplashAdProviderImpl(ValueConverter.toFunction((Object)build.objectValue(0,
                        Object.class)));
                build.intValue(1);
                SplashState closingState = ((SplashState.Listener) callback).state;
                // onClose is skipped once closeHandled is set; this method never sets that flag
                // itself.
                if (!closingState.closeHandled) {
                    closingState.splashListener.onClose();
                }
            }
        } else {
            // On the exposure path the provider wraps the object at key 0, after
            // ValueConverter.toFunction converts it.
            splashAdProvider = (SplashAdProviderImpl) new SplashAdProviderImpl(
                    ValueConverter.toFunction((Object) build.objectValue(0, Object.class)));
            SplashState.Listener listener2 = (SplashState.Listener) callback;
            listener2.getClass();
            AdEventTracker.AdEventReporter adEventReporter = AdEventTracker.AdEventReporter.instance;
            String str = listener2.placementId;
            SplashState splashState = listener2.state;
            LinkedHashMap map = splashState.extraFields;
            Map mediaExtraInfo = splashAdProvider.getMediaExtraInfo();
            adEventReporter.getClass();
            // The exposure report takes the same arguments as the click report: placement id,
            // "splash", the extra fields and the media info.
            AdEventTracker.AdEventReporter.reportExposure(str, "splash", map, mediaExtraInfo);
            WorkerManager workerManager = WorkerManager.instance;
            // The worker gets the state's trackId and is handed to WorkerManager.execute after the
            // exposure is reported.
            AdSplashShownTrackWorker adWorker = new AdSplashShownTrackWorker(splashState.trackId);
            workerManager.getClass();
            WorkerManager.execute(adWorker);
            EcpmProvider mediationManager = splashAdProvider.getMediationManager();
            SdkInfo sdkInfo = (SdkInfo)null;
            SdkInfo showEcpm = mediationManager != null ? mediationManager.getShowEcpm() : sdkInfo;

            if (showEcpm != null) {
                showEcpm.getEcpm();
                if (showEcpm.getSdkName() == null) {
                    showEcpm.getCustomSdkName();
                }
            }
        }
        return null;
    }

    // The Function entry point delegates to handleEvent, so both apply and a direct handleEvent
    // call give the same behavior.
    @Override
    public Object apply(SparseArray<Object> sparseArray) {
        return this.handleEvent(sparseArray);
    }
}
