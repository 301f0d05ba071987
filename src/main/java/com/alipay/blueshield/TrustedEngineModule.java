/*
 * Manages native engine instances. initialize starts native engine support once and caches its
 * result code. createEngine reads an engine image from the app assets and registers it natively
 * under a fresh random name. destroyEngine flags the Java wrapper as released and tears down the
 * native instance. createEngine refuses with 14 whenever the cached code is non-zero. Each
 * operation reports its elapsed time and result code to ReportHelper under "stee".
 */
package com.alipay.blueshield;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.alipaysecuritysdk.modules.crypto.ReportHelper;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeImplBridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.UUID;

import unnamed.AppUtils2;

public class TrustedEngineModule implements
        ITrustedEngineModule {

    private static final Object LOCK = new Object();

    /**
     * Set after the first initialize attempt, whether it succeeds or fails, so later calls return
     * the cached code without retrying.
     */
    private boolean isInit = false;
    private int code = 0;

    private static final int DEFAULT_HEAP = 1024 * 1024;
    private static final boolean DEBUG = true;
    
    @Override
    public int initialize(Context context) {
        if (isInit) {
            return code;
        }

        long timeVar1 = System.currentTimeMillis();
        try {
            // The native result is cast to Integer. createEngine treats any non-zero value here as
            // failed initialization.
            code = (Integer) EdgeNativeImplBridge.scpInvokeEvent(738741377);
        } catch (EdgeException e) {
            e.printStackTrace();
            code = e.getErrorCode();
        } finally {
            long timeVar2 = System.currentTimeMillis();
            HashMap<String, String> mapEx = new HashMap<String, String>();
            mapEx.put("stee_use_time", String.valueOf(timeVar2 - timeVar1));
            mapEx.put("stee_rtv", String.valueOf(code));
            ReportHelper.report("stee", "generic_init", mapEx);
        }
        isInit = true;

        return code;
    }

    @Override
    public int finitialize() {
        return 0;
    }

    @Override
    public ITrustedEngine createEngine(Context context, String templateName, String uuid)
            throws TrustedException {
        // Delegates with DEFAULT_HEAP, which is 1024 * 1024 = 1048576.
        return createEngine(context, templateName, uuid, DEFAULT_HEAP);
    }

    @Override
    public ITrustedEngine createEngine(Context context, String otpPath,
            String otpName, int heapSize) throws TrustedException {
        long timeVar1 = System.currentTimeMillis();
        byte[] buf = null;
        int retCode = 0;
        TrustedEngine engine = null;

        if (code != 0) {
            // engine module failed to initialize
            retCode = 14;
        } else {
            InputStream is = null;
            ByteArrayOutputStream bos = null;
            try {
                buf = new byte[1024];
                is = context.getAssets().open("otpTA.bin");
                bos = new ByteArrayOutputStream();
 
                int bytes_read = 0;
                // Copies the asset in 1024-byte chunks, so a 2500-byte image takes reads of 1024,
                // 1024 and 452, then -1 ends the loop.
                while ((bytes_read = is.read(buf)) != -1) {
                    bos.write(buf, 0, bytes_read);
                }
                bos.flush();
                buf = bos.toByteArray();
            } catch (Throwable e) {
                buf = null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
                is = null;
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                    }
                }
                bos = null;
            }

            if (buf == null) {
                // engine image could not be read from assets
                retCode = 16;
            } else {
                // The name is "stee_" plus a random UUID, giving each engine a distinct native
                // name. The same string becomes the TrustedEngine name that invoke and
                // destroyEngine pass to the native side.
                String uuid = "stee_" + UUID.randomUUID().toString();
                try {
                    Object []paramEx = new Object[3];
                    paramEx[0] = uuid;
                    paramEx[1] = buf;
                    paramEx[2] = heapSize;
                    // The native side receives name, image bytes and heap size. Only a 0 return
                    // builds the wrapper; any other value is thrown below as a TrustedException.
                    retCode = (Integer) EdgeNativeImplBridge.scpInvokeEvent(2094307553, paramEx);
                    if (retCode == 0) {
                        engine = new TrustedEngine(uuid);
                    }
                } catch (EdgeException e) {
                    retCode = e.getErrorCode();
                }
            }
        }

        // Reported for every outcome, including the early codes 14 and 16, before any failure is
        // thrown.
        HashMap<String, String> mapEx = new HashMap<String, String>();
        mapEx.put("stee_rtv", AppUtils2.recordElapsedTime(timeVar1, mapEx, "stee_use_time", retCode));
        ReportHelper.report("stee", "generic_create_inst", mapEx);

        if (retCode != 0) {
            throw new TrustedException(
                    retCode, "Create stee instance failed!");
        }

        return engine;
    }

    @Override
    public boolean destroyEngine(ITrustedEngine engine) throws TrustedException {
        long timeVar1 = System.currentTimeMillis();
        // Only TrustedEngine instances can be destroyed. Null, other implementations or an empty
        // name return false without any native call or report.
        if (engine == null || !(engine instanceof TrustedEngine)) {
            return false;
        }

        TrustedEngine e = (TrustedEngine) engine;
        if (TextUtils.isEmpty(e.getSteeName())) {
            return false;
        }

        int code = 0;
        try {
            // The flag is set before the native teardown, so invoke on this wrapper fails with 15
            // even if the teardown itself reports an error.
            e.release();
            code = (Integer) EdgeNativeImplBridge.scpInvokeEvent(985439871, e.getSteeName());
        } catch (EdgeException e1) {
            if (DEBUG) {
                e1.printStackTrace();
            }
            code = e1.getErrorCode();
        } finally {
            HashMap<String, String> mapEx = new HashMap<String, String>();
            mapEx.put("stee_rtv", AppUtils2.recordElapsedTime(timeVar1, mapEx, "stee_use_time", code));
            ReportHelper.report("stee", "generic_destory", mapEx);
        }
        // Returns true only when the native destroy reports code 0; the code is also reported.
        return code == 0;
    }
}
