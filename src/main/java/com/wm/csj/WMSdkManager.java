/*
 * Starts the underlying ad SDK from a token, a key and an optional option map, and records whether
 * that start succeeded. initialize checks the token and key and stores them in the static fields
 * of WMGMAdapterConstant. It merges the map into those fields through applyConfig, builds the SDK
 * with a privacy controller that reads the same fields back, and then waits on initLatch until the
 * SDK's callback reports success or failure. Results reach the caller only through the supplied
 * IInitCallback, since initialize returns nothing. The singleton, the initialized flag and the
 * constants are shared process-wide, so applyConfig has to run before the builder reads them.
 */
package com.wm.csj;

import android.content.Context;
import android.text.TextUtils;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.WMCustomPrivateController;
import com.talnobex.common.bean.WMLocation;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.StringDecoder;

public class WMSdkManager {

    public static final String TAG = "gmwb";
    /**
     * Created lazily by getInstance; volatile so the double-checked lock there publishes a fully
     * constructed object to other threads.
     */
    public static volatile WMSdkManager instance;
    /**
     * Set to true only in the SDK success callback and never reset here, so a later failed
     * initialize still leaves it true.
     */
    public static boolean initialized;
    /**
     * Starts at a count of one, and the first success or failure callback brings it to zero. It
     * then stays at zero, so await in any later initialize on the same instance returns at once
     * instead of waiting for that call's callback.
     */
    public CountDownLatch initLatch = new CountDownLatch(1);

    private WMSdkManager() {

    }

    /**
     * Used as the log tag inside the SDK callbacks; it returns the same value as TAG.
     */
    public static String getAdapterName() {
        return TAG;
    }

    /**
     * Double-checked locking: the unsynchronized first test avoids taking the class lock on every
     * call, and the second test inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static WMSdkManager getInstance() {
        if (instance == null) {
            synchronized (WMSdkManager.class) {
                if (instance == null) {
                    instance = new WMSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * SDK 是否已经初始化
     *
     * @return true/false
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * An empty token fails first, then an empty key, and only with both present is the SDK built.
     * Every failure, including any Throwable thrown while building or starting the SDK, goes to
     * initListener.onFail when a listener is given; with a null listener failures are only logged.
     * appId is used only in log and error text. The calling thread blocks while the SDK result is
     * awaited.
     */
    public void initialize(String appId, Context context, String token, String key, Map<String, Object> infoMap, final WMAdSdk.IInitCallback initListener) {
        try {
            // TextUtils.isEmpty treats null and "" alike, so a null token also ends the call here.
            if (TextUtils.isEmpty(token)) {
                AdapterLogUtils.e(TAG, StringDecoder.decode("\\") + appId + StringDecoder.decode("^!xn!beo!joju!gbjm-uplfo!jt!ovmm"));
                if (initListener != null) {
                    initListener.onFail(StringDecoder.decode("\\") + appId + StringDecoder.decode("^!xn!beo!joju!gbjm-uplfo!jt!ovmm"));
                }
                return;
            } else if (!TextUtils.isEmpty(key)) {
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("\\") + appId + StringDecoder.decode("^!joju"));
                // Holding the class lock serializes concurrent initialize calls, so one call's
                // token, key and map values cannot mix with another's before build. A second
                // caller therefore waits here until the first call's await returns.
                synchronized (WMSdkManager.class) {
                    AdapterLogUtils.release_d(TAG, StringDecoder.decode("\\") + appId + StringDecoder.decode("^!ep!joju///"));
                    // Kept in static fields so the builder here and the log output in applyConfig
                    // read the same values.
                    WMGMAdapterConstant.appToken = token;
                    WMGMAdapterConstant.appKey = key;
                    // Must come before the builder setup, because wxAppId, debug and the enable
                    // flags below are read from WMGMAdapterConstant right after this call. A null
                    // map leaves the earlier values in place.
                    applyConfig(infoMap);
                    WMAdSdk.Builder builder = new WMAdSdk.Builder()
                            .setToken(WMGMAdapterConstant.appToken)
                            .setkey(WMGMAdapterConstant.appKey);

                    // setWXAppId is only called for a non-empty value; null and "" skip it.
                    if (!TextUtils.isEmpty(WMGMAdapterConstant.wxAppId)) {
                        builder.setWXAppId(WMGMAdapterConstant.wxAppId);
                    }
                    builder.debug(WMGMAdapterConstant.debug);
                    // Sensor use and crash handling are passed true regardless of the map, unlike
                    // the debug and enable options around them.
                    builder.enableSensor(true);
                    builder.enableCrashHandle(true);
                    builder.enableHiddenApiExemptions(WMGMAdapterConstant.enableHiddenApiExemptions);
                    builder.enablePersonalized(WMGMAdapterConstant.enablePersonalized);

                    // Each method returns the field's value at the moment the SDK asks rather than
                    // a copy taken now. A later applyConfig that changes a field is therefore what
                    // the SDK sees on its next query.
                    builder.setPrivateController(new WMCustomPrivateController() {
                        @Override
                        public boolean isCanUsePhoneState() {
                            return WMGMAdapterConstant.isCanUsePhoneState;
                        }

                        @Override
                        public String getDevImei() {
                            return WMGMAdapterConstant.devImei;
                        }

                        @Override
                        public boolean isCanUseBootId() {
                            return WMGMAdapterConstant.isCanUseBootId;
                        }

                        @Override
                        public boolean isCanUseLocation() {
                            return WMGMAdapterConstant.isCanUseLocation;
                        }

                        @Override
                        public WMLocation getLocation() {
                            return WMGMAdapterConstant.wmLocation;
                        }

                        @Override
                        public boolean isCanUseInstallPackages() {
                            return WMGMAdapterConstant.isCanUseInstallPackages;
                        }

                        @Override
                        public boolean isCanUseNetworkState() {
                            return WMGMAdapterConstant.isCanUseNetworkState;
                        }

                        @Override
                        public boolean isCanUseWifiState() {
                            return WMGMAdapterConstant.isCanUseWifiState;
                        }

                        @Override
                        public String getDevOaid() {
                            return WMGMAdapterConstant.devOaid;
                        }

                        @Override
                        public boolean isCanUseOaid() {
                            return WMGMAdapterConstant.isCanUseOaid;
                        }

                        @Override
                        public boolean isCanUseWriteExternal() {
                            return WMGMAdapterConstant.isCanUseWriteExternal;
                        }

                        @Override
                        public String getDevMacAddress() {
                            return WMGMAdapterConstant.devMacAddress;
                        }

                        @Override
                        public boolean isCanUseAppList() {
                            return WMGMAdapterConstant.isCanUseAppList;
                        }

                        @Override
                        public boolean isCanUsePermissionRecordAudio() {
                            return WMGMAdapterConstant.isCanUsePermissionRecordAudio;
                        }
                    });

                    WMAdSdk adSdk = builder.build(context);
                    // Both callbacks notify initListener before counting the latch down, so when
                    // await returns because of a callback, the listener has already run.
                    adSdk.init(new WMAdSdk.IInitCallback() {

                        @Override
                        public void onSuccess() {
                            AdapterLogUtils.release_d(getAdapterName(), StringDecoder.decode("xn!beo!joju!tvddftt\""));
                            // Set before the listener is notified, so isInitialized already
                            // returns true inside the listener's onSuccess.
                            initialized = true;
                            if (initListener != null) {
                                initListener.onSuccess();
                            }
                            AdapterLogUtils.release_d(getAdapterName(), StringDecoder.decode("\\") + appId + StringDecoder.decode("^!joju!poTvddftt"));
                            initLatch.countDown();
                        }

                        @Override
                        public void onFail(String message) {
                            // The SDK's message is appended to a fixed prefix and the same text is
                            // forwarded to initListener.
                            AdapterLogUtils.e(getAdapterName(), StringDecoder.decode("xn!beo!joju!poGbjm-") + message);
                            if (initListener != null) {
                                initListener.onFail(StringDecoder.decode("xn!beo!joju!poGbjm-") + message);
                            }
                            AdapterLogUtils.release_d(getAdapterName(), StringDecoder.decode("\\") + appId + StringDecoder.decode("^!joju!poGbjm"));
                            initLatch.countDown();
                        }

                    });
                    // Blocks until the SDK reports the init result
                    try {
                        // Waits at most 3500 seconds. await returns false on timeout without
                        // throwing, so the catch only sees interruption, and because the return
                        // value is ignored the code after this behaves the same after a timeout as
                        // after a callback.
                        initLatch.await(3500L, TimeUnit.SECONDS);
                    } catch (Throwable e) {
                        AdapterLogUtils.release_d(TAG, StringDecoder.decode("\\") + appId + StringDecoder.decode("^!joju!ujnf!pvu"));
                    }
                    // Leaving the synchronized block here releases the class lock for any
                    // initialize call waiting at the lock.
                    return;
                }
            } else {
                // Reached when the token is present but the key is null or empty.
                AdapterLogUtils.e(TAG, StringDecoder.decode("\\") + appId + StringDecoder.decode("^!xn!beo!joju!gbjm-lfz!jt!ovmm"));
                if (initListener != null) {
                    initListener.onFail(StringDecoder.decode("\\") + appId + StringDecoder.decode("^!xn!beo!joju!gbjm-lfz!jt!ovmm"));
                    return;
                }
            }
        } catch (Throwable e) {
            // Catches anything thrown by validation, the builder, build or init; the Throwable's
            // toString is appended to the failure text.
            AdapterLogUtils.e(TAG, StringDecoder.decode("xn!beo!joju!gbjm-") + e);
            if (initListener != null) {
                initListener.onFail(StringDecoder.decode("xn!beo!joju!gbjm-") + e);
            }
        }

    }

    /**
     * Copies recognised entries from map into WMGMAdapterConstant. A key that is absent or mapped
     * to null leaves that field's earlier value, so repeated calls add up rather than reset.
     * Values are cast directly. A wrong type, such as a String under a key whose field is Boolean,
     * throws ClassCastException, which the catch below logs. Fields set from keys earlier in this
     * list keep their new values, while later keys and the log block are skipped.
     */
    public final void applyConfig(Map<String, Object> map) {
        try {
            if (map != null) {
                // Each entry is looked up three times: containsKey, get for the null test, then
                // get for the value. The null test is what keeps the Boolean casts below from
                // throwing on unboxing.
                if (map.containsKey(StringDecoder.decode("xy`bqq`je"))) {
                    if (map.get(StringDecoder.decode("xy`bqq`je")) != null) {
                        WMGMAdapterConstant.wxAppId = (String) map.get(StringDecoder.decode("xy`bqq`je"));
                    }
                }
                if (map.containsKey(StringDecoder.decode("efcvh"))) {
                    if (map.get(StringDecoder.decode("efcvh")) != null) {
                        // Unboxing the Boolean into the field; the null test above guarantees a
                        // non-null value reaches here.
                        WMGMAdapterConstant.debug = (Boolean) map.get(StringDecoder.decode("efcvh"));
                    }
                }
                if (map.containsKey(StringDecoder.decode("fobcmf`ijeefoBqjFyfnqujpot"))) {
                    if (map.get(StringDecoder.decode("fobcmf`ijeefoBqjFyfnqujpot")) != null) {
                        WMGMAdapterConstant.enableHiddenApiExemptions = (Boolean) map.get(StringDecoder.decode("fobcmf`ijeefoBqjFyfnqujpot"));
                    }
                }
                if (map.containsKey(StringDecoder.decode("fobcmf`qfstpobmj{fe"))) {
                    if (map.get(StringDecoder.decode("fobcmf`qfstpobmj{fe")) != null) {
                        WMGMAdapterConstant.enablePersonalized = (Boolean) map.get(StringDecoder.decode("fobcmf`qfstpobmj{fe"));
                    }
                }
                if (map.containsKey(StringDecoder.decode("jtDboVtfMpdbujpo"))) {
                    if (map.get(StringDecoder.decode("jtDboVtfMpdbujpo")) != null) {
                        WMGMAdapterConstant.isCanUseLocation = (Boolean) map.get(StringDecoder.decode("jtDboVtfMpdbujpo"));
                    }
                }
                if (map.containsKey(StringDecoder.decode("jtDboVtfQipofTubuf"))) {
                    if (map.get(StringDecoder.decode("jtDboVtfQipofTubuf")) != null) {
                        WMGMAdapterConstant.isCanUsePhoneState = (Boolean) map.get(StringDecoder.decode("jtDboVtfQipofTubuf"));
                    }
                }
                if (map.containsKey(StringDecoder.decode("jtDboVtfPbje"))) {
                    if (map.get(StringDecoder.decode("jtDboVtfPbje")) != null) {
                        WMGMAdapterConstant.isCanUseOaid = (Boolean) map.get(StringDecoder.decode("jtDboVtfPbje"));
                    }
                }
                if (map.containsKey(StringDecoder.decode("jtDboVtfCppuJe"))) {
                    if (map.get(StringDecoder.decode("jtDboVtfCppuJe")) != null) {
                        WMGMAdapterConstant.isCanUseBootId = (Boolean) map.get(StringDecoder.decode("jtDboVtfCppuJe"));
                    }
                }
                if (map.containsKey(StringDecoder.decode("jtDboVtfJotubmmQbdlbhft"))) {
                    if (map.get(StringDecoder.decode("jtDboVtfJotubmmQbdlbhft")) != null) {
                        WMGMAdapterConstant.isCanUseInstallPackages = (Boolean) map.get(StringDecoder.decode("jtDboVtfJotubmmQbdlbhft"));
                    }
                }
                if (map.containsKey(StringDecoder.decode("jtDboVtfXjgjTubuf"))) {
                    if (map.get(StringDecoder.decode("jtDboVtfXjgjTubuf")) != null) {
                        WMGMAdapterConstant.isCanUseWifiState = (Boolean) map.get(StringDecoder.decode("jtDboVtfXjgjTubuf"));
                    }
                }
                if (map.containsKey(StringDecoder.decode("jtDboVtfOfuxpslTubuf"))) {
                    if (map.get(StringDecoder.decode("jtDboVtfOfuxpslTubuf")) != null) {
                        WMGMAdapterConstant.isCanUseNetworkState = (Boolean) map.get(StringDecoder.decode("jtDboVtfOfuxpslTubuf"));
                    }
                }
                if (map.containsKey(StringDecoder.decode("jtDboVtfXsjufFyufsobm"))) {
                    if (map.get(StringDecoder.decode("jtDboVtfXsjufFyufsobm")) != null) {
                        WMGMAdapterConstant.isCanUseWriteExternal = (Boolean) map.get(StringDecoder.decode("jtDboVtfXsjufFyufsobm"));
                    }
                }
                if (map.containsKey(StringDecoder.decode("jtDboVtfBqqMjtu"))) {
                    if (map.get(StringDecoder.decode("jtDboVtfBqqMjtu")) != null) {
                        WMGMAdapterConstant.isCanUseAppList = (Boolean) map.get(StringDecoder.decode("jtDboVtfBqqMjtu"));
                    }
                }
                if (map.containsKey(StringDecoder.decode("jtDboVtfQfsnjttjpoSfdpseBvejp"))) {
                    if (map.get(StringDecoder.decode("jtDboVtfQfsnjttjpoSfdpseBvejp")) != null) {
                        WMGMAdapterConstant.isCanUsePermissionRecordAudio = (Boolean) map.get(StringDecoder.decode("jtDboVtfQfsnjttjpoSfdpseBvejp"));
                    }
                }
                if (map.containsKey(StringDecoder.decode("efw`jnfj"))) {
                    if (map.get(StringDecoder.decode("efw`jnfj")) != null) {
                        WMGMAdapterConstant.devImei = (String) map.get(StringDecoder.decode("efw`jnfj"));
                    }
                }
                if (map.containsKey(StringDecoder.decode("efw`pbje"))) {
                    if (map.get(StringDecoder.decode("efw`pbje")) != null) {
                        WMGMAdapterConstant.devOaid = (String) map.get(StringDecoder.decode("efw`pbje"));
                    }
                }
                if (map.containsKey(StringDecoder.decode("efw`nbd`beesftt"))) {
                    if (map.get(StringDecoder.decode("efw`nbd`beesftt")) != null) {
                        WMGMAdapterConstant.devMacAddress = (String) map.get(StringDecoder.decode("efw`nbd`beesftt"));
                    }
                }
                if (map.containsKey(StringDecoder.decode("efw`mpdbujpo"))) {
                    if (map.get(StringDecoder.decode("efw`mpdbujpo")) != null) {
                        // Cast to WMLocation, the type the privacy controller's getLocation hands
                        // to the SDK.
                        WMGMAdapterConstant.wmLocation = (WMLocation) map.get(StringDecoder.decode("efw`mpdbujpo"));
                    }
                }

                // The debug value is always logged through release_d; the full dump below appears
                // only when debug or showLog is true.
                AdapterLogUtils.release_d(TAG, StringDecoder.decode("efcvh!") + WMGMAdapterConstant.debug);
                // The dump shows the fields after this map was merged, so values kept from earlier
                // calls appear too.
                if (WMGMAdapterConstant.debug || AdapterLogUtils.showLog) {
                    // Credentials are masked in the log output
                    AdapterLogUtils.i(TAG, StringDecoder.decode("bqqLfz>") + (TextUtils.isEmpty(WMGMAdapterConstant.appKey) ? WMGMAdapterConstant.appKey : "******"));
                    // Same rule as for the key. A null or empty token prints as is, and any
                    // non-empty value prints as six asterisks, so neither its content nor its
                    // length shows.
                    AdapterLogUtils.i(TAG, StringDecoder.decode("bqqUplfo>") + (TextUtils.isEmpty(WMGMAdapterConstant.appToken) ? WMGMAdapterConstant.appToken : "******"));
                    AdapterLogUtils.i(TAG, StringDecoder.decode("xyBqqJe>") + WMGMAdapterConstant.wxAppId);
                    AdapterLogUtils.i(TAG, StringDecoder.decode("fobcmfIjeefoBqjFyfnqujpot>") + WMGMAdapterConstant.enableHiddenApiExemptions);
                    AdapterLogUtils.i(TAG, StringDecoder.decode("fobcmfQfstpobmj{fe>") + WMGMAdapterConstant.enablePersonalized);
                    AdapterLogUtils.i(TAG, StringDecoder.decode("jtDboVtfMpdbujpo>") + WMGMAdapterConstant.isCanUseLocation);
                    AdapterLogUtils.i(TAG, StringDecoder.decode("jtDboVtfQipofTubuf>") + WMGMAdapterConstant.isCanUsePhoneState);
                    AdapterLogUtils.i(TAG, StringDecoder.decode("jtDboVtfPbje>") + WMGMAdapterConstant.isCanUseOaid);
                    AdapterLogUtils.i(TAG, StringDecoder.decode("jtDboVtfCppuJe>") + WMGMAdapterConstant.isCanUseBootId);
                    AdapterLogUtils.i(TAG, StringDecoder.decode("jtDboVtfJotubmmQbdlbhft>") + WMGMAdapterConstant.isCanUseInstallPackages);
                    AdapterLogUtils.i(TAG, StringDecoder.decode("jtDboVtfXjgjTubuf>") + WMGMAdapterConstant.isCanUseWifiState);
                    AdapterLogUtils.i(TAG, StringDecoder.decode("jtDboVtfOfuxpslTubuf>") + WMGMAdapterConstant.isCanUseNetworkState);
                    AdapterLogUtils.i(TAG, StringDecoder.decode("jtDboVtfXsjufFyufsobm>") + WMGMAdapterConstant.isCanUseWriteExternal);
                    AdapterLogUtils.i(TAG, StringDecoder.decode("jtDboVtfBqqMjtu>") + WMGMAdapterConstant.isCanUseAppList);
                    AdapterLogUtils.i(TAG, StringDecoder.decode("jtDboVtfQfsnjttjpoSfdpseBvejp>") + WMGMAdapterConstant.isCanUsePermissionRecordAudio);
                    AdapterLogUtils.i(TAG, StringDecoder.decode("efwJnfj>") + WMGMAdapterConstant.devImei);
                    AdapterLogUtils.i(TAG, StringDecoder.decode("efwPbje>") + WMGMAdapterConstant.devOaid);
                    AdapterLogUtils.i(TAG, StringDecoder.decode("efwNbdBeesftt>") + WMGMAdapterConstant.devMacAddress);
                    AdapterLogUtils.i(TAG, StringDecoder.decode("xnMpdbujpo>") + WMGMAdapterConstant.wmLocation);
                }
            }
        } catch (Throwable e) {
            // Catches cast failures and anything thrown while logging. The error is only logged
            // and initialize goes on building the SDK with whatever fields were already set.
            AdapterLogUtils.e(TAG, StringDecoder.decode("TEL\u625e\u6a0c\u6357\u6403\u75b1\u9a24\u77d1\u6972\u9d66-") + e);
        }
    }

}
