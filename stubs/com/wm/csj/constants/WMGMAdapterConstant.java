// Stand-in for the constants of the Windmill GroMore adapter whose loaders the tree carries under com/wm/csj (not served by any registry):
// the settings the adapter copies from the init config, and the config keys, which are the same hidden texts that the adapter reads back.
package com.wm.csj.constants;

import com.talnobex.common.bean.WMLocation;

import unnamed.StringDecoder;

public final class WMGMAdapterConstant {
    /** The error code every failed load reports. */
    public static final int LOAD_ERROR = 900103;
    public static final String NETWORK_SDK_VERSION = "1.0.0";

    // Keys of the init config map, as SdkInitializer.applyConfigMap reads them.
    public static final String WX_APP_ID = StringDecoder.decode("xy`bqq`je");
    public static final String IS_DEBUG = StringDecoder.decode("efcvh");
    public static final String ENABLE_PERSONALIZED = StringDecoder.decode("fobcmf`qfstpobmj{fe");
    public static final String IS_CAN_USE_LOCATION = StringDecoder.decode("jtDboVtfMpdbujpo");
    public static final String IS_CAN_USE_PHONE_STATE = StringDecoder.decode("jtDboVtfQipofTubuf");
    public static final String IS_CAN_USE_OAID = StringDecoder.decode("jtDboVtfPbje");
    public static final String IS_CAN_USE_BOOT_ID = StringDecoder.decode("jtDboVtfCppuJe");
    public static final String IS_CAN_USE_INSTALL_PACKAGES = StringDecoder.decode("jtDboVtfJotubmmQbdlbhft");
    public static final String IS_CAN_WIFI_STATE = StringDecoder.decode("jtDboVtfXjgjTubuf");
    public static final String IS_CAN_USE_WRITE_EXTERNAL = StringDecoder.decode("jtDboVtfXsjufFyufsobm");
    public static final String IS_CAN_USE_APP_LIST = StringDecoder.decode("jtDboVtfBqqMjtu");
    public static final String IS_CAN_USE_RECORD_AUDIO = StringDecoder.decode("jtDboVtfQfsnjttjpoSfdpseBvejp");

    public static String appToken;
    public static String appKey;
    public static String wxAppId;
    public static boolean debug;
    public static boolean enableHiddenApiExemptions;
    public static boolean enablePersonalized;
    public static boolean isCanUseLocation;
    public static boolean isCanUsePhoneState;
    public static boolean isCanUseOaid;
    public static boolean isCanUseBootId;
    public static boolean isCanUseInstallPackages;
    public static boolean isCanUseWifiState;
    public static boolean isCanUseNetworkState;
    public static boolean isCanUseWriteExternal;
    public static boolean isCanUseAppList;
    public static boolean isCanUsePermissionRecordAudio;
    public static String devImei;
    public static String devOaid;
    public static String devMacAddress;
    public static WMLocation wmLocation;

    private WMGMAdapterConstant() {
    }
}
