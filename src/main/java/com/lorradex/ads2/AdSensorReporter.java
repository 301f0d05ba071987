/*
 * Decides, per ad, whether to record motion-sensor data and fills a JSON status record about that
 * decision. onCreate stores the slot and runs reportAdState, which derives sensorRecorded from
 * sensor settings, ad config, interaction-business state and device sensors, then calls
 * buildReport. Only if sensorRecorded became true does it register the app-state listener and
 * start a SensorRecorder. The listener stops recording on pause and restarts it on resume while
 * the ad is not closed. onDestroy unregisters the listener and stops the recorder, and the
 * volatile flags are shared with those listener callbacks.
 */
package com.lorradex.ads2;

import android.hardware.Sensor;

import com.lorradex.ad.AdLifecycleCallback;
import com.lorradex.context.Bundle2;
import com.zenbevex.atm.AdUserInteractBusiness;
import com.zenbevex.atm.ViewCloseTimer;
import com.lorradex.vue.AdConfig;
import com.lorradex.core.AdManager;
import com.lorradex.core.SdkInitializer;
import com.lorradex.data.AdResponse;
import com.lorradex.util.SensorHub;
import com.lorradex.lifecycle.AppStateListener;
import com.lorradex.meta.ClassIndex;
import com.lorradex.model2.AdData;
import com.lorradex.model2.AdDataUtils;
import com.lorradex.pitaya.PitayaUtils;
import com.lorradex.plugin.ExtPluginManager;
import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.sensor.SensorRecorder;
import com.lorradex.settings.SensorSettings;
import com.lorradex.rtp.EventStateUtil;
import com.lorradex.device3.DeviceIdStore;
import com.lorradex.util.AdFieldExtractor;

import org.json.JSONObject;

/**
 * 广告传感器事件采集与状态上报
 */
@ClassIndex(value = {0, 1, 218, 43})
public class AdSensorReporter implements AdLifecycleCallback {


    // Set once by onDestroy and never reset, so afterwards onCreate and the listener callbacks
    // return early.
    public volatile boolean destroyed = false;
    // True only when reportAdState found the ad type enabled in settings, the needed sensors
    // present, and the interaction business enabled with an update; it gates starting the
    // recorder.
    public volatile boolean sensorRecorded = false;
    // Copied from the sensor settings before canCollectSensor runs, because that check reads it.
    public volatile boolean collectAccelerometer = false;
    public AdResponse adSlot;
    // Created lazily by showAd and reused across resumes; cleared on destroy.
    public SensorRecorder displayer;

    @Override
    public void onShow(AdResponse slot, Bundle2 result) {
    }

    @Override
    public void onClick(AdResponse slot, Bundle2 result) {
    }

    @Override
    public void onCreate(AdResponse slot, Bundle2 result) {

        // The event state is recorded before the destroyed check, so calls after destroy are still
        // recorded.
        EventStateUtil.record(result);
        if (destroyed) return;

        this.adSlot = slot;
        reportAdState();

        if (sensorRecorded) {
            AdManager.getInstance().getLifecycleDispatcher().register(lifecycleListener);
            showAd();
        }
    }

    @Override
    public void onLoad(AdResponse slot, Bundle2 result) {
    }

    @Override
    public void onReady(AdResponse slot, Bundle2 result) {
    }

    @Override
    public void onError(AdResponse slot, Bundle2 result) {
    }

    @Override
    public void onDestroy(AdResponse slot, Bundle2 result) {
        EventStateUtil.record(result);

        if (destroyed) {
            return;
        }
        // Setting the flag first makes a second onDestroy return without unregistering or
        // releasing again.
        destroyed = true;
        AdManager.getInstance().getLifecycleDispatcher().unregister(lifecycleListener);
        release();
        displayer = null;
    }

    // Leaves sensorRecorded untouched and builds no report when the slot, its ad data or the
    // validity check fails.
    private void reportAdState() {
        if (adSlot == null) {
            return;
        }
        if (adSlot.adData == null) {
            return;
        }
        if (!AdDataUtils.isValid(adSlot.adData)) {
            return;
        }

        AdData data = adSlot.adData;
        SensorSettings helper = AdSdkContext.getSharedHelper().getSensorSettings();
        AdConfig cfg = data.fo();
        String clickTrackUrl = data.getClickTrackUrl();

        AdUserInteractBusiness interactionManager = AdUserInteractBusiness.getInstance();
        boolean enable = interactionManager.isEnabled();
        int pkgState = interactionManager.getSdkState();
        boolean hasUpdate = interactionManager.hasUpdate();

        boolean canCollectEventState = false;
        int adType = 0;
        // 0: 正常；1: 无传感器设置；2: 无广告配置
        int emptyType = 1;
        if (helper != null) {
            if (cfg != null) {
                // The config height serves as the ad type; a height of zero or less falls back to
                // the type extracted from the ad data.
                adType = cfg.getHeight();
                if (adType <= 0) {
                    adType = AdFieldExtractor.getAdType(data);
                }
                this.collectAccelerometer = helper.isCollectAccelerometer();
                boolean isShow = helper.isEnabledFor(adType);
                canCollectEventState = canCollectSensor();
                // All four conditions must hold; for example settings enabled and sensors present
                // but hasUpdate false leaves sensorRecorded false. When helper or cfg is null it
                // keeps its earlier value.
                sensorRecorded = isShow && canCollectEventState && enable && hasUpdate;
                emptyType = 0;
            } else {
                emptyType = 2;
            }
        }

        buildReport(adType, clickTrackUrl, enable, hasUpdate, canCollectEventState, emptyType, pkgState);

    }

    // Adds init, plugin, settings and sensor state to the JSON loaded for the click-track URL. A
    // null JSON gets nothing, and an exception stops the filling but keeps the fields put so far.
    private void buildReport(int adType,
                             String clickTrackUrl, boolean enable, boolean hasUpdate, boolean canCollectEventState, int emptyType, int pkgState) {


        //构建上报行列
        JSONObject jsonObject = ViewCloseTimer.loadJson(clickTrackUrl);
        if (jsonObject != null) {
            try {
                boolean isInit = PitayaUtils.isInitialized();
                jsonObject.put("pitaya_init_success", isInit);

                jsonObject.put("pkg_state", pkgState);
                int extCode = ExtPluginManager.getPluginCode();
                jsonObject.put("ext_plugin_code", extCode);
                long settingDelay = AdSdkContext.getSharedHelper().getSettingDelay();
                jsonObject.put("setting_delay", settingDelay);
                long lastSettingTime = DeviceIdStore.getInstallTime();
                jsonObject.put("last_setting_time", lastSettingTime);
                jsonObject.put("empty_type", emptyType);
                jsonObject.put("ad_type", adType);
                jsonObject.put("is_enable", enable);
                jsonObject.put("can_request_and_dl_ext", AdSdkContext.getSharedHelper().canRequestAndDownloadExt());
                jsonObject.put("has_update", hasUpdate);
                // delt_init is the milliseconds since init succeeded, for example init at 1000 and
                // now 4000 gives 3000; it is 0 while no init time is set.
                if (SdkInitializer.sInitSuccessTime > 0L) {
                    jsonObject.put("delt_init", System.currentTimeMillis() - SdkInitializer.sInitSuccessTime);
                } else {
                    jsonObject.put("delt_init", 0);
                }
                jsonObject.put("can_collect_sensor_event", canCollectEventState);
                jsonObject.put("collect_accelerometer", collectAccelerometer);
                jsonObject.put("is_sensor_event_recorded", sensorRecorded);
                jsonObject.put("package_version", AdUserInteractBusiness.getInstance().getPackageVersion());

                if (adSlot.adData != null) {
                    jsonObject.put("aspect_ratio", adSlot.adData.getAspectRatio());
                }

            } catch (Exception e) {
            }

        }
    }

    // Reuses any existing recorder, attaches it to the slot, and starts it with the accelerometer
    // flag and the ad data.
    private void showAd() {
        if (adSlot == null) {
            return;
        }
        if (displayer == null) {
            displayer = new SensorRecorder();
        }
        adSlot.sensorRecorder = displayer;
        displayer.start(collectAccelerometer, false, true, adSlot.adData);

    }


    // The game rotation vector sensor is always required, and linear acceleration only when
    // collectAccelerometer is set. For example, with rotation present and linear absent the result
    // is true if accelerometer collection is off and false if it is on.
    private boolean canCollectSensor() {
        SensorHub hub = SensorHub.getInstance(AdSdkContext.getContext());
        Sensor rotationSensor = hub.getSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        Sensor linearSensor = hub.getSensor(Sensor.TYPE_LINEAR_ACCELERATION);

        boolean canCollectAccelerometer = true;
        if (collectAccelerometer && linearSensor == null) {
            canCollectAccelerometer = false;
        }

        boolean canCollectEventState;
        canCollectEventState = rotationSensor != null && canCollectAccelerometer;
        return canCollectEventState;
    }

    public AppStateListener lifecycleListener = new AppStateListener() {
        @Override
        public void onPause() {
            // Both callbacks act only when AdManager reports it is not paused. Pause stops the
            // recorder without clearing it, so resume can restart the same instance.
            if (!AdManager.getInstance().isPaused()) {
                if (destroyed) return;
                AdSensorReporter.this.release();
                return;
            }
        }

        @Override
        public void onResume() {
            if (!AdManager.getInstance().isPaused()) {
                if (destroyed) return;
                if (!sensorRecorded) return;
                // Restarts unless the slot is marked closed; a null slot passes this test, but
                // showAd then returns without starting.
                if (adSlot == null || !adSlot.closed) {
                    showAd();
                }
            }
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onStart() {
        }
    };

    /**
     * 停止传感器采集。
     */
    public void release() {

        // Stops without nulling displayer, so a later showAd restarts the same recorder; onDestroy
        // nulls it after this call.
        if (displayer != null) {
            displayer.stop();
        }

    }
}
