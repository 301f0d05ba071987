/*
 * Fetches a value from a native static store by passing a data phrase and a key to
 * EdgeNativeImplBridge.scpInvokeEvent under a fixed selector. initialize reads an integer switch
 * from global config and falls back to 0 when the value is missing or unparsable. getCustomData
 * carries that switch in its reports. It returns null on any EdgeException after logging the code,
 * and reports elapsed time and error through MdapReporter when TrustedTerminalUtils.shouldSample
 * agrees.
 */
package com.alipay.blueshield;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.modules.crypto.LogUtils2;
import com.alipay.alipaysecuritysdk.modules.crypto.MdapReporter;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeImplBridge;

import java.util.HashMap;

import unnamed.MiscUtils;

/**
 * Static store module
 */
public class StaticStoreModule implements IStaticStoreModule {

	private Context context;
	// switch of static store
	private int storeSwitch = 0;

    @Override
    public int initialize(Context context) {
        this.context = context;
        
        // get switch from global config
        String errorConstStr = GlobalConfig.getGlobalSwitch("edge_security_guard_store_switch");
        try {
            storeSwitch = Integer.parseInt(errorConstStr);
        } catch (Throwable t) {
            storeSwitch = 0;
        }
        return 0;
    }

    @Override
    public int finitialize() {
        return 0;
    }

    /**
     * Returns the stored String, or null when the native call fails or itself returns null. The
     * caught code, 0 on success, decides sampling.
     */
    @Override
	public String getCustomData(String dataPhrase, String key) {
		int errorCode = 0;
		String result = null;
        long timeVar1 = System.currentTimeMillis();
        try {
        	result = doTrustedStaticStore(dataPhrase, key);
        } catch (EdgeException e) {
        	errorCode = e.getErrorCode();
        	String errString = "get static store fail:" + e.getErrorCode();
        	LogUtils2.logger.e("SEC_SDK-ttm", errString);
        }

        long timeVar2 = System.currentTimeMillis();
        if (TrustedTerminalUtils.shouldSample(errorCode)) {
            HashMap<String, String> mapEx = MiscUtils.mapOfTwoPairs(
                    "cost", String.valueOf(timeVar2 - timeVar1),
                    "error", String.valueOf(errorCode));
            mapEx.put("switch", String.valueOf(storeSwitch));
            MdapReporter.reportTtmInfo("StaticStoreModule",
                    "getCustomData", String.valueOf(0), mapEx);
        }
        return result;
	}
	
	private String doTrustedStaticStore(String dataPhrase, String key) throws EdgeException {
	    // The result is cast to String, so a non-String result throws ClassCastException to the
	    // caller.
	    return (String)EdgeNativeImplBridge.scpInvokeEvent(-924719318, dataPhrase, key);
	}
}
