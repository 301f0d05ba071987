/*
 * Wraps one named native engine instance and forwards commands to it through
 * EdgeNativeImplBridge.scpInvokeEvent. invoke puts the instance name, the command and the return
 * type's class name in front of the caller's arguments, then casts the native result to the
 * caller's type. Each invocation, successful or not, is timed and reported under
 * "stee"/"generic_invoke". release only sets a flag, after which invoke refuses with code 15.
 */
package com.alipay.blueshield;

import com.alipay.alipaysecuritysdk.modules.crypto.ReportHelper;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeImplBridge;

import java.util.HashMap;

import unnamed.AppUtils2;

public class TrustedEngine implements ITrustedEngineModule.ITrustedEngine {
    private String mVmName;
    public boolean isRelease;
    private static final int BASE_ARGC = 3;

    public TrustedEngine(String steeName) {
        mVmName = steeName;
        isRelease = false;
    }

    public String getSteeName() {
        return mVmName;
    }

    @SuppressWarnings("unchecked" )
    @Override
    public <T> T invoke(String command, Class returnType, Object... param)
            throws TrustedException {
        if (isRelease) {
            throw new TrustedException(15,
                    "Stee instance already destory!");
        }
        long timeVar1 = System.currentTimeMillis();
        int errorCode = 0;
        try {
            Object ret =null;
            Object[] paramEx;
            // With two caller arguments the array gets 5 slots: 0 to 2 take the fixed values set
            // below, and 3 and 4 take the arguments in order.
            if (null == param || param.length == 0) {
                paramEx = new Object[BASE_ARGC];
            } else {
                paramEx = new Object[BASE_ARGC + param.length];
                System.arraycopy(param, 0, paramEx, BASE_ARGC, param.length);
            }
            paramEx[0] = mVmName;
            paramEx[1] = command;
            paramEx[2] = returnType.getName();
            ret= EdgeNativeImplBridge.scpInvokeEvent(1064552515, paramEx);
            return (T) ret;
        } catch (EdgeException e) {
            e.printStackTrace();
            errorCode = e.getErrorCode();
            throw new TrustedException(e.getErrorCode(), e.getMessage());
        } finally {
            HashMap<String, String> mapEx = new HashMap<String, String>();
            mapEx.put("stee_rtv", AppUtils2.recordElapsedTime(timeVar1, mapEx, "stee_use_time", errorCode));
            mapEx.put("stee_invoke_name", command);
            ReportHelper.report("stee", "generic_invoke", mapEx);
        }
    }

    public void release() {
        isRelease = true;
    }
}
