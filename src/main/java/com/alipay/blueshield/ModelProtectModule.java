/*
 * Wraps a native bridge for a model-protection component, with timing reports. initialize first
 * asks the bridge whether the native side is loaded, then loads a TA through loadTa, and marks the
 * instance initialized only when both steps succeed. loadTa times its native call and reports the
 * outcome from a finally block, so success and failure are both recorded. nnSecRunStee passes raw
 * buffer handles and lengths to the bridge, rethrows any EdgeException with the same code and
 * message, and may sample a timing report on success. finitialize releases native state, ignores
 * errors and returns 0.
 */
package com.alipay.blueshield;

import android.content.Context;

import com.alipay.alipaysecuritysdk.modules.crypto.MdapReporter;
import com.alipay.alipaysecuritysdk.modules.crypto.ReportHelper;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeImplBridge;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils2;
import unnamed.MiscUtils;

public class ModelProtectModule implements IModelProtectModule {

    private final static Object LOCK = new Object();

    /**
     * Set only after the load check and loadTa both succeed; once true, initialize returns 0 with
     * no native work, and finitialize does not clear it.
     */
    private boolean isInited = false;

    private int loadTa() {
        long startTime = System.currentTimeMillis();
        int rtn = 0;
        try {
            rtn = (int)EdgeNativeImplBridge.scpInvokeEvent(-365867877);

            // Returning here still runs the finally block, so the report carries the success code
            // assigned just above.
            return rtn;

        } catch (EdgeException e) {
            rtn = e.getErrorCode();

        }finally {

            // Built in finally so the load is reported on both the success path and the
            // EdgeException path.
            HashMap<String, String> extInfoMap = new HashMap<>();
            extInfoMap.put("stee_rtv", AppUtils2.recordElapsedTime(startTime, extInfoMap,
                "stee_use_time", rtn));
            extInfoMap.put("stee_from", "abs");
            extInfoMap.put("stee_ta_name", "dynamic_base_ta");

            ReportHelper.report("stee", "core_init", extInfoMap);
        }
        return rtn;
    }

    @Override
    public int initialize(Context context) {

        if (isInited) {
            return 0;
        }
        int rtn = 0;
        try {
            boolean isLoaded = (boolean)EdgeNativeImplBridge.scpInvokeEvent(804497118);
            // A false load check maps to code 2 without calling loadTa, leaving isInited false.
            if (!isLoaded) {
                return 2;
            }
            // A nonzero load code is passed straight back and isInited stays false, so the next
            // initialize retries both steps.
            rtn = loadTa();
            if (rtn != 0) {
                return rtn;
            }
            isInited = true;
        } catch (EdgeException e) {
            // An exception from the native check is printed and its error code is returned, and
            // isInited stays false.
            e.printStackTrace();
            rtn = e.getErrorCode();
        }
        return rtn;
    }

    @Override
    public int finitialize() {
        try {
            EdgeNativeImplBridge.scpInvokeEvent(-1205199742);
        } catch (EdgeException e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public int nnSecRunStee(long graphBuf, long graphLen, int enc, long key, int keyLen, long input, int inputLen, long output, int nn_loop) throws EdgeException {
        long startTime = System.currentTimeMillis();
        int rtn = 0;
        try {
            rtn = (int)EdgeNativeImplBridge.scpInvokeEvent(1559447622, graphBuf, graphLen, enc, key, keyLen, input, inputLen, output, nn_loop);
        } catch (EdgeException e) {
            int errorCode = e.getErrorCode();
            // Rethrown with the same code and message, so the caller sees the native error and no
            // timing report is sampled.
            throw new EdgeException(errorCode, e.getMessage());
        }
        long endTime = System.currentTimeMillis();
        // Only the success path reaches here, so sampling is asked with code 0 and the report's
        // error field is fixed at 0.
        boolean sample = TrustedTerminalUtils.shouldSample(0);
        if (sample) {
            Map<String, String> map = MiscUtils.mapOfTwoPairs("cost", String.valueOf(endTime - startTime), "error", String.valueOf(0));
            MdapReporter.reportTtmInfo("ModelProtectModule", "nnSecRunStee", String.valueOf(0), map);
        }
        return rtn;
    }
}
