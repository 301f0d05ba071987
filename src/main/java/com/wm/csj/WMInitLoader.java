/*
 * Initializes an ad network SDK on behalf of the CustomInitLoader base class. initializeADN does
 * nothing beyond logging when isInit() is already true; otherwise it queues doInitializeADN on the
 * ad worker thread. That method sets up adapter logging and then calls initWMSDK with the config's
 * appId and appKey. Success is reported through callInitSuccess, while failure is only logged.
 * Throwables from either step are caught and logged, so they never reach the caller.
 */
package com.wm.csj;

import android.content.Context;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.thread.SdkTaskExecutor;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.Map;

import unnamed.AppUtils2;
import unnamed.CustomInitConfig;
import unnamed.CustomInitLoader;
import unnamed.SdkInitializer;
import unnamed.StringDecoder;

/**
 * adn初始化
 */
public class WMInitLoader extends CustomInitLoader {

    public static final String TAG = "WMInitLoader";

    @Override
    public void initializeADN(final Context context, final CustomInitConfig config, final Map<String, Object> map) {
        AdapterLogUtils.release_d(TAG, StringDecoder.decode("jojujbmj{fBEO-") + Thread.currentThread().getName());
        if (!isInit()) {
            // Initialization runs asynchronously, so this method returns before the SDK is ready.
            SdkTaskExecutor.runOnAdWorker(new Runnable() {
                @Override
                public void run() {
                    doInitializeADN(context, config, map);
                }
            });
        } else {
            AdapterLogUtils.d(TAG, StringDecoder.decode("xn!tel!jt!joju"));
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return WMGMAdapterConstant.NETWORK_SDK_VERSION;
    }

    public void doInitializeADN(Context context, CustomInitConfig config, Map<String, Object> uniqueMap) {
        try {
            // Logging is set up before the SDK call so that log calls made during initialization
            // have it available.
            AdapterLogUtils.initLog(context);
            initWMSDK(context, config.appId, config.appKey, uniqueMap);
        } catch (Throwable e) {
            AppUtils2.logThrowableWithMessage("xn!beo!ep!joju!gbjm-", new StringBuilder(), e, TAG);
        }
    }

    /**
     * 初始化SDK
     */
    public void initWMSDK(Context context, String appId, String appKey, Map<String, Object> map) {
        try {
            SdkInitializer.getInstance().initSdk(StringDecoder.decode("XNJojuMpbefs"), context, appId, appKey, map, new WMAdSdk.IInitCallback() {
                @Override
                public void onSuccess() {
                    callInitSuccess();
                }

                // Only the message is logged on failure; the code is dropped and callInitSuccess
                // is not called.
                @Override
                public void onFail(int code, String msg) {
                    AdapterLogUtils.e(TAG, msg);
                }
            });
        } catch (Throwable e) {
            AppUtils2.logThrowableWithMessage("xn!beo!joju!gbjm-", new StringBuilder(), e, TAG);
        }
    }
}
