/*
 * Signs and verifies data through two native bridge events, with sampled timing reports per call.
 * Both sign overloads and both signString overloads go through signInternal, and both verify
 * overloads go through verifyInternal. The key is named either by a String keyId or, in the
 * deprecated overloads, by keyName bytes, with the other passed as null. Failures are logged with
 * their native code and come back as null or false, not as exceptions. initialize and finitialize
 * do nothing and return 0.
 */
package com.alipay.blueshield;

import android.content.Context;

import com.alipay.alipaysecuritysdk.modules.crypto.LogUtils2;
import com.alipay.alipaysecuritysdk.modules.crypto.MdapReporter;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeImplBridge;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import unnamed.MiscUtils;

public class SafeSignatureModule implements ISafeSignatureModule {
    @Override
    public int initialize(Context context) {
        return 0;
    }

    @Override
    public int finitialize() {
        return 0;
    }

    public byte[] signInternal(int sType, String keyId, byte[] keyName, byte[] orgBuf, boolean isPasswd) {
        long startTime = System.currentTimeMillis();
        int rtn = 0;
        byte[] bytes = null;
        try {
            // isPasswd is true only on the signString paths and false on the byte-array sign
            // paths.
            bytes = (byte[])EdgeNativeImplBridge.scpInvokeEvent(-54889831,sType, keyId, keyName, orgBuf, isPasswd);
            rtn = 0;
        }catch (EdgeException e){
            rtn = e.getErrorCode();
            String msg = "Do sigantrue fail:" + rtn;
            LogUtils2.logger.e("SEC_SDK-ttm", msg);
        }
        long endTime = System.currentTimeMillis();
        boolean sample = TrustedTerminalUtils.shouldSample(rtn);
        if (sample) {
            Map<String, String> map = MiscUtils.mapOfTwoPairs("cost", String.valueOf(endTime - startTime), "error", String.valueOf(rtn));
            // The status field is fixed at 0 because this module keeps no init state.
            MdapReporter.reportTtmInfo("SafeSignatureModule", "sign", String.valueOf(0), map);
        }

        return bytes;
    }

    @Override
    public byte[] sign(int type, String keyId, byte[] orgBuf) {
        return signInternal(type, keyId, null, orgBuf, false);
    }

    @Override
    public String signString(int type, String keyId, String orgStr) {

        byte[] sign = null;
        byte[] data = null;
        try {
            // Encoding happens here so signInternal gets bytes; an encoding failure returns null
            // before any native call.
            data = orgStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        sign = signInternal(type, keyId, null, data,true);
        // A native failure leaves sign null, which becomes a null String instead of an exception.
        if (null == sign) {
            return null;
        }
        // The signature bytes are turned back into text with the platform default charset, not
        // UTF-8.
        return new String(sign);
    }

    private boolean verifyInternal(int sType, String keyId, byte[] keyName, byte[] orgBuf, byte[] signature) {
        long startTime = System.currentTimeMillis();
        int rtn = 0;
        boolean result = false;
        try {
            // result stays false on failure, the same value as a rejected signature; the native
            // code goes only to the log and the sampled report.
            result = (boolean)EdgeNativeImplBridge.scpInvokeEvent(1980121219,sType, keyId, keyName, orgBuf, signature);
            rtn = 0;
        }catch (EdgeException e){
            rtn = e.getErrorCode();
            String msg = "Verify sigantrue fail:" + rtn;
            LogUtils2.logger.e("SEC_SDK-ttm", msg);
        }
        long endTime = System.currentTimeMillis();
        boolean sample = TrustedTerminalUtils.shouldSample(rtn);
        if (sample) {
            Map<String, String> map = MiscUtils.mapOfTwoPairs("cost", String.valueOf(endTime - startTime), "error", String.valueOf(rtn));
            MdapReporter.reportTtmInfo("SafeSignatureModule", "verify", String.valueOf(0), map);
        }
        return result;
    }

    @Override
    public boolean verify(int type, String keyId, byte[] orgBuf, byte[] signature) {
        return verifyInternal(type, keyId, null, orgBuf, signature);
    }

    @Override
    @Deprecated
    public byte[] sign(int type, byte[] keyName, byte[] orgBuf) {
        return signInternal(type, null, keyName, orgBuf, false);
    }

    @Override
    @Deprecated
    public String signString(int type, byte[] keyName, String orgStr) {
        byte[] sign = null;
        byte[] data = null;
        try {
            data = orgStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        // Same flow as the keyId signString, with the key named by keyName bytes and keyId passed
        // as null.
        sign = signInternal(type, null, keyName, data,true);
        if (null == sign) {
            return null;
        }
        return new String(sign);
    }

    @Override
    @Deprecated
    public boolean verify(int type, byte[] keyName, byte[] orgBuf, byte[] signature) {
        return verifyInternal(type, null, keyName, orgBuf, signature);
    }
}
