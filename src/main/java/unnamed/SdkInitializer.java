/*
 * Starts the WM ad SDK once credentials are present. initSdk checks the token and key, writes them
 * and the optional settings from applyConfigMap into the static fields of WMGMAdapterConstant,
 * builds and starts WMAdSdk, and then blocks briefly on initLatch. Each error path reports to the
 * listener with a numeric code. getInstance and the initialization block lock the same class
 * object.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.bean.WMLocation;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SdkInitializer {
    /**
     * Volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    public static volatile SdkInitializer instance;

    public static boolean initialized;

    /**
     * Single-use latch of count one: initSdk waits on it for at most 3.5 s, and no method in this
     * class counts it down. Once it reaches zero, later waits return at once.
     */
    public final CountDownLatch initLatch = new CountDownLatch(1);

    private SdkInitializer() {
    }

    /**
     * The first null check avoids taking the lock once an instance exists; the second, inside the
     * lock, stops two racing threads from both constructing one.
     */
    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return SdkInitializer.instance;
    }


    /**
     * The keys are encoded strings decoded at run time by StringDecoder. A key is applied only
     * when it is present with a non-null value, and absent keys leave the previous static value in
     * place. A value of the wrong type throws ClassCastException inside the try, so the keys after
     * it are skipped while those before it stay applied.
     */
    public static void applyConfigMap(Map config) {
        if (null == config) return;
        try {
            if (config.containsKey(StringDecoder.decode("xy`bqq`je")) && config.get(StringDecoder.decode("xy`bqq`je")) != null) {
                WMGMAdapterConstant.wxAppId = (String) config.get(StringDecoder.decode("xy`bqq`je"));
            }
            if (config.containsKey(StringDecoder.decode("efcvh")) && config.get(StringDecoder.decode("efcvh")) != null) {
                // Casting Object to boolean unboxes, so the value must be a Boolean; a String such
                // as "true" fails the cast.
                WMGMAdapterConstant.debug = (boolean) config.get(StringDecoder.decode("efcvh"));
            }
            if (config.containsKey(StringDecoder.decode("fobcmf`ijeefoBqjFyfnqujpot")) && config.get(StringDecoder.decode("fobcmf`ijeefoBqjFyfnqujpot")) != null) {
                WMGMAdapterConstant.enableHiddenApiExemptions = (boolean) config.get(StringDecoder.decode("fobcmf`ijeefoBqjFyfnqujpot"));
            }
            if (config.containsKey(StringDecoder.decode("fobcmf`qfstpobmj{fe")) && config.get(StringDecoder.decode("fobcmf`qfstpobmj{fe")) != null) {
                WMGMAdapterConstant.enablePersonalized = (boolean) config.get(StringDecoder.decode("fobcmf`qfstpobmj{fe"));
            }
            if (config.containsKey(StringDecoder.decode("jtDboVtfMpdbujpo")) && config.get(StringDecoder.decode("jtDboVtfMpdbujpo")) != null) {
                WMGMAdapterConstant.isCanUseLocation = (boolean) config.get(StringDecoder.decode("jtDboVtfMpdbujpo"));
            }
            if (config.containsKey(StringDecoder.decode("jtDboVtfQipofTubuf")) && config.get(StringDecoder.decode("jtDboVtfQipofTubuf")) != null) {
                WMGMAdapterConstant.isCanUsePhoneState = (boolean) config.get(StringDecoder.decode("jtDboVtfQipofTubuf"));
            }
            if (config.containsKey(StringDecoder.decode("jtDboVtfPbje")) && config.get(StringDecoder.decode("jtDboVtfPbje")) != null) {
                WMGMAdapterConstant.isCanUseOaid = (boolean) config.get(StringDecoder.decode("jtDboVtfPbje"));
            }
            if (config.containsKey(StringDecoder.decode("jtDboVtfCppuJe")) && config.get(StringDecoder.decode("jtDboVtfCppuJe")) != null) {
                WMGMAdapterConstant.isCanUseBootId = (boolean) config.get(StringDecoder.decode("jtDboVtfCppuJe"));
            }
            if (config.containsKey(StringDecoder.decode("jtDboVtfJotubmmQbdlbhft")) && config.get(StringDecoder.decode("jtDboVtfJotubmmQbdlbhft")) != null) {
                WMGMAdapterConstant.isCanUseInstallPackages = (boolean) config.get(StringDecoder.decode("jtDboVtfJotubmmQbdlbhft"));
            }
            if (config.containsKey(StringDecoder.decode("jtDboVtfXjgjTubuf")) && config.get(StringDecoder.decode("jtDboVtfXjgjTubuf")) != null) {
                WMGMAdapterConstant.isCanUseWifiState = (boolean) config.get(StringDecoder.decode("jtDboVtfXjgjTubuf"));
            }
            if (config.containsKey(StringDecoder.decode("jtDboVtfOfuxpslTubuf")) && config.get(StringDecoder.decode("jtDboVtfOfuxpslTubuf")) != null) {
                WMGMAdapterConstant.isCanUseNetworkState = (boolean) config.get(StringDecoder.decode("jtDboVtfOfuxpslTubuf"));
            }
            if (config.containsKey(StringDecoder.decode("jtDboVtfXsjufFyufsobm")) && config.get(StringDecoder.decode("jtDboVtfXsjufFyufsobm")) != null) {
                WMGMAdapterConstant.isCanUseWriteExternal = (boolean) config.get(StringDecoder.decode("jtDboVtfXsjufFyufsobm"));
            }
            if (config.containsKey(StringDecoder.decode("jtDboVtfBqqMjtu")) && config.get(StringDecoder.decode("jtDboVtfBqqMjtu")) != null) {
                WMGMAdapterConstant.isCanUseAppList = (boolean) config.get(StringDecoder.decode("jtDboVtfBqqMjtu"));
            }
            if (config.containsKey(StringDecoder.decode("jtDboVtfQfsnjttjpoSfdpseBvejp")) && config.get(StringDecoder.decode("jtDboVtfQfsnjttjpoSfdpseBvejp")) != null) {
                WMGMAdapterConstant.isCanUsePermissionRecordAudio = (boolean) config.get(StringDecoder.decode("jtDboVtfQfsnjttjpoSfdpseBvejp"));
            }
            if (config.containsKey(StringDecoder.decode("efw`jnfj")) && config.get(StringDecoder.decode("efw`jnfj")) != null) {
                WMGMAdapterConstant.devImei = (String) config.get(StringDecoder.decode("efw`jnfj"));
            }
            if (config.containsKey(StringDecoder.decode("efw`pbje")) && config.get(StringDecoder.decode("efw`pbje")) != null) {
                WMGMAdapterConstant.devOaid = (String) config.get(StringDecoder.decode("efw`pbje"));
            }
            if (config.containsKey(StringDecoder.decode("efw`nbd`beesftt")) && config.get(StringDecoder.decode("efw`nbd`beesftt")) != null) {
                WMGMAdapterConstant.devMacAddress = (String) config.get(StringDecoder.decode("efw`nbd`beesftt"));
            }
            if (config.containsKey(StringDecoder.decode("efw`mpdbujpo")) && config.get(StringDecoder.decode("efw`mpdbujpo")) != null) {
                // The location entry must already be a WMLocation object; this code does no
                // conversion.
                WMGMAdapterConstant.wmLocation = (WMLocation) config.get(StringDecoder.decode("efw`mpdbujpo"));
            }
            // The debug value is always logged through release_d; the full dump below runs only
            // when debug or AdapterLogUtils.showLog is set.
            AdapterLogUtils.release_d("gmwb", StringDecoder.decode("efcvh!") + WMGMAdapterConstant.debug);
            if (!(WMGMAdapterConstant.debug || AdapterLogUtils.showLog)) {
                return;
            }
            // credentials are masked in the log output
            AdapterLogUtils.i("gmwb", StringDecoder.decode("bqqLfz>") + (WMGMAdapterConstant.appKey == null ? null : "***"));
            AdapterLogUtils.i("gmwb", StringDecoder.decode("bqqUplfo>") + (WMGMAdapterConstant.appToken == null ? null : "***"));
            // Unlike the two credentials above, the remaining settings are printed as stored.
            AdapterLogUtils.i("gmwb", StringDecoder.decode("xyBqqJe>") + WMGMAdapterConstant.wxAppId);
            AdapterLogUtils.i("gmwb", StringDecoder.decode("fobcmfIjeefoBqjFyfnqujpot>") + WMGMAdapterConstant.enableHiddenApiExemptions);
            AdapterLogUtils.i("gmwb", StringDecoder.decode("fobcmfQfstpobmj{fe>") + WMGMAdapterConstant.enablePersonalized);
            AdapterLogUtils.i("gmwb", StringDecoder.decode("jtDboVtfMpdbujpo>") + WMGMAdapterConstant.isCanUseLocation);
            AdapterLogUtils.i("gmwb", StringDecoder.decode("jtDboVtfQipofTubuf>") + WMGMAdapterConstant.isCanUsePhoneState);
            AdapterLogUtils.i("gmwb", StringDecoder.decode("jtDboVtfPbje>") + WMGMAdapterConstant.isCanUseOaid);
            AdapterLogUtils.i("gmwb", StringDecoder.decode("jtDboVtfCppuJe>") + WMGMAdapterConstant.isCanUseBootId);
            AdapterLogUtils.i("gmwb", StringDecoder.decode("jtDboVtfJotubmmQbdlbhft>") + WMGMAdapterConstant.isCanUseInstallPackages);
            AdapterLogUtils.i("gmwb", StringDecoder.decode("jtDboVtfXjgjTubuf>") + WMGMAdapterConstant.isCanUseWifiState);
            AdapterLogUtils.i("gmwb", StringDecoder.decode("jtDboVtfOfuxpslTubuf>") + WMGMAdapterConstant.isCanUseNetworkState);
            AdapterLogUtils.i("gmwb", StringDecoder.decode("jtDboVtfXsjufFyufsobm>") + WMGMAdapterConstant.isCanUseWriteExternal);
            AdapterLogUtils.i("gmwb", StringDecoder.decode("jtDboVtfBqqMjtu>") + WMGMAdapterConstant.isCanUseAppList);
            AdapterLogUtils.i("gmwb", StringDecoder.decode("jtDboVtfQfsnjttjpoSfdpseBvejp>") + WMGMAdapterConstant.isCanUsePermissionRecordAudio);
            AdapterLogUtils.i("gmwb", StringDecoder.decode("efwJnfj>") + WMGMAdapterConstant.devImei);
            AdapterLogUtils.i("gmwb", StringDecoder.decode("efwPbje>") + WMGMAdapterConstant.devOaid);
            AdapterLogUtils.i("gmwb", StringDecoder.decode("efwNbdBeesftt>") + WMGMAdapterConstant.devMacAddress);
            AdapterLogUtils.i("gmwb", StringDecoder.decode("xnMpdbujpo>") + WMGMAdapterConstant.wmLocation);
        } catch (Throwable e) {
            // Any failure is logged and swallowed, so initSdk continues with whatever settings
            // were applied before the error.
            AppUtils2.logThrowableWithMessage("TEL\u625e\u6a0c\u6357\u6403\u75b1\u9a24\u77d1\u6972\u9d66-", new StringBuilder(), e, "gmwb");
        }
    }

    /**
     * Validation returns through the listener, not by throwing. An empty token, checked before the
     * key, and an empty key each log an error and call onFail with 900102. Only when both are
     * present does initialization run, under the class lock. The listener may be null, and then
     * failures are only logged.
     */
    public final void initSdk(String adapterVersion, Context context, String appToken, String appKey, Map publicConfig, WMAdSdk.IInitCallback listener) {
        try {
            String msg;
            // TextUtils.isEmpty treats both null and "" as empty.
            if (TextUtils.isEmpty(appToken)) {
                msg = StringDecoder.decode("\\") + adapterVersion + StringDecoder.decode("^!xn!beo!joju!gbjm-uplfo!jt!ovmm");
                AdapterLogUtils.e("gmwb", msg);
                if (listener != null) {
                    listener.onFail(900102, StringDecoder.decode("\\") + adapterVersion + StringDecoder.decode("^!xn!beo!joju!gbjm-uplfo!jt!ovmm"));
                }
            } else if (TextUtils.isEmpty(appKey)) {
                msg = StringDecoder.decode("\\") + adapterVersion + StringDecoder.decode("^!xn!beo!joju!gbjm-lfz!jt!ovmm");
                AdapterLogUtils.e("gmwb", msg);
                if (listener != null) {
                    listener.onFail(900102, StringDecoder.decode("\\") + adapterVersion + StringDecoder.decode("^!xn!beo!joju!gbjm-lfz!jt!ovmm"));
                }
            } else {
                AdapterLogUtils.release_d("gmwb", StringDecoder.decode("\\") + adapterVersion + StringDecoder.decode("^!joju"));
                // This is the same lock that getInstance uses, so initializations run one at a
                // time, including the 3.5 s wait below.
                synchronized (SdkInitializer.class) {
                    AdapterLogUtils.release_d("gmwb", StringDecoder.decode("\\") + adapterVersion + StringDecoder.decode("^!ep!joju///"));
                    // The credentials are stored before applyConfigMap runs, so its dump shows
                    // them as non-null.
                    WMGMAdapterConstant.appToken = appToken;
                    WMGMAdapterConstant.appKey = appKey;
                    applyConfigMap(publicConfig);

                    // The builder reads back the constants just written, including the ones
                    // applyConfigMap may have changed.
                    WMAdSdk.Builder wmAdSdkBuilder = new WMAdSdk.Builder()
                            .setToken(WMGMAdapterConstant.appToken)
                            .setkey(WMGMAdapterConstant.appKey);

                    // The WeChat app id is passed only when it is non-empty; otherwise the builder
                    // keeps its own default.
                    if (!TextUtils.isEmpty(WMGMAdapterConstant.wxAppId)) {
                        wmAdSdkBuilder.setWXAppId(WMGMAdapterConstant.wxAppId);
                    }

                    wmAdSdkBuilder.debug(WMGMAdapterConstant.debug);
                    // Sensor and crash handling are turned on in every case; no config key
                    // controls them.
                    wmAdSdkBuilder.enableSensor(true);
                    wmAdSdkBuilder.enableCrashHandle(true);
                    wmAdSdkBuilder.enableHiddenApiExemptions(WMGMAdapterConstant.enableHiddenApiExemptions);
                    wmAdSdkBuilder.enablePersonalized(WMGMAdapterConstant.enablePersonalized);
                    // The privacy controller receives this initializer.
                    wmAdSdkBuilder.setPrivateController(new AdPrivacyController(this));

                    WMAdSdk wmAdSdk = wmAdSdkBuilder.build(context);
                    wmAdSdk.init();
                    // start is given a callback adapter that carries this instance, the caller's
                    // listener and the adapter version, so the outcome reaches the listener
                    // through that adapter.
                    wmAdSdk.start(new WMInitCallbackAdapter(this, listener, adapterVersion));

                    // wait up to 3.5 s for the start callback
                    try {
                        // The boolean result of await is ignored, so a timeout and a release both
                        // continue the same way. An interrupt is caught, logged with the adapter
                        // version, and not re-raised.
                        initLatch.await(3500L, TimeUnit.MILLISECONDS);
                    } catch (Throwable ignored) {
                        AdapterLogUtils.release_d("gmwb", StringDecoder.decode("\\") + adapterVersion + StringDecoder.decode("^!joju!ujnf!pvu"));
                    }
                }
            }
        } catch (Throwable e) {
            // Any exception from building, initializing or starting is logged and reported as
            // 900105, with the exception's string form appended to the message.
            AppUtils2.logThrowableWithMessage("xn!beo!joju!gbjm-", new StringBuilder(), e, "gmwb");
            if (listener != null) {
                listener.onFail(900105, StringDecoder.decode("xn!beo!joju!gbjm-") + e);
            }
        }
    }
}
