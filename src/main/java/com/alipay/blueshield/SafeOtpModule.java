/*
 * Provides OTP generation through the native bridge, plus optional background cross-checks.
 * initialize queries native init status, creates a CryptoEngine from CryptoFactory, logs and
 * returns a nonzero code if either step fails, samples a timing report and stores the application
 * context. getOtpCommon and getOtpCommonWithSecret send the same native event; they differ in key
 * form (a UTF-8 encoded String or raw bytes) and in the trailing flag (0 or 1), and both return
 * null on failure. The two test methods, when their feature flag is on, queue tasks on the shared
 * TaskExecutor that recompute an OTP through mEngine and report whether it matches the caller's
 * value.
 */
package com.alipay.blueshield;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.alipaysecuritysdk.modules.crypto.CryptoEngine;
import com.alipay.alipaysecuritysdk.modules.crypto.CryptoFactory;
import com.alipay.alipaysecuritysdk.modules.crypto.MdapReporter;
import com.alipay.alipaysecuritysdk.modules.crypto.ReportHelper;
import com.alipay.alipaysecuritysdk.modules.crypto.SecFeature;
import com.alipay.alipaysecuritysdk.modules.crypto.TaskExecutor;
import com.alipay.alipaysecuritysdk.modules.crypto.TeeInvokeException;
import com.alipay.alipaysecuritysdk.modules.crypto.LogUtils2;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeImplBridge;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils2;
import unnamed.MiscUtils;

public class SafeOtpModule implements ISafeOtpModule {
    private final static Object LOCK = new Object();

    /**
     * Holds -1 until initialize stores the native status; it is the status string in every sampled
     * report from initialize and both OTP methods, so calls before initialize report -1.
     */
    private int initStatus = -1;

    /**
     * Read from worker threads by the test tasks, hence volatile; while it is null those tasks end
     * without reporting.
     */
    private volatile ITrustedEngineModule.ITrustedEngine mEngine = null;

    private Context mContext = null;

    /**
     * While true, both test methods return before queuing any task.
     */
    private boolean createFailed = false;

    /**
     * Set by initialize; a null result turns initialize's return code into -2.
     */
    public CryptoEngine cryptoInstance = null;

    @Override
    public int initialize(Context context) {
        long startTime = System.currentTimeMillis();
        // Stays -1 when the native call returns a nonzero status without throwing, so status 3
        // yields return code -1, while a thrown EdgeException yields its own error code.
        int errCode = -1;
        try {
            initStatus = (int)EdgeNativeImplBridge.scpInvokeEvent(-1904161268);
        } catch (EdgeException e) {
            errCode = e.getErrorCode();
        }

        int rtv = initStatus == 0 ? 0 : errCode;
        cryptoInstance = CryptoFactory.getInstance().create();
        // A missing CryptoEngine overrides any earlier code with -2, even when native init
        // returned 0.
        rtv = cryptoInstance == null ? -2 : rtv;
        if (rtv != 0) {
            TrustedException ex = new TrustedException(rtv);
            LogUtils2.logger.e("SEC_SDK-ttm", "Security OTP init fail:", ex);
        }


        long endTime = System.currentTimeMillis();
        boolean sample = TrustedTerminalUtils.shouldSample(rtv);
        if (sample) {
            Map<String, String> map = MiscUtils.mapOfTwoPairs("cost", String.valueOf(endTime - startTime), "error", String.valueOf(rtv));
            MdapReporter.reportTtmInfo("SafeOtpModule", "initialize", String.valueOf(initStatus), map);
        }

        // The application context is kept rather than the caller's, and it is stored on every
        // outcome, failures included; the test tasks hand it on.
        mContext = context.getApplicationContext();
        return rtv;
    }

    private void testCreateSteeInstance(Context context) {
    }

    /**
     * Queues a background recomputation of the secret-based OTP from the raw secret, moving factor
     * and digit count, then reports the recomputed value, the caller's value and whether they
     * match under otp_sm3_sha1_test. It returns at once when the feature is off, creation has
     * failed, orgOtp is empty or secret is null, and the caller never waits for the result.
     */
    private void testSteeOtpSHA1(final String orgOtp, final byte[] secret, final long movingFactor, final int codeDigits) {
        if (!ReportHelper.isEnabled(SecFeature.STEE_VM_OTP) || createFailed) {
            return;
        }

        if (TextUtils.isEmpty(orgOtp) || null == secret) {
            return;
        }
        TaskExecutor executor = TaskExecutor.getInstance();
        class Sha1Task implements Runnable {
            @Override
            public void run() {
                testCreateSteeInstance(mContext);
                // Without an engine the task ends with no report.
                if (mEngine == null) {
                    return;
                }
                long start = System.currentTimeMillis();
                int rtv = -1;
                String steeOtp = null;
                boolean equal = false;
                try {
                    byte[] input = secret;
                    int size = secret.length;
                    long factor = movingFactor;
                    int count = codeDigits;
                    steeOtp = (String)mEngine.invoke("stee_ta_c5b026a3c23ec27b220220713L", String.class, input, size, factor, count);
                    rtv = 0;
                    equal = orgOtp.equals(steeOtp);
                } catch (Throwable e) {
                    // Any failure reports -100, except a TeeInvokeException, which reports 0 like
                    // a success; the equal flag stays 0 in both cases.
                    rtv = -100;
                    if (e instanceof TeeInvokeException) {
                        rtv = 0;
                    }
                } finally {
                    // Built in finally, so whenever an engine exists a report is sent, even after
                    // a failure, and steeOtp may still be null here.
                    HashMap<String, String> extInfoMap = new HashMap<>();
                    extInfoMap.put("stee_rtv", AppUtils2.recordElapsedTime(start, extInfoMap,
                        "stee_use_time", rtv));
                    extInfoMap.put("stee_otp_org", orgOtp);
                    extInfoMap.put("stee_otp_stee", steeOtp);
                    extInfoMap.put("stee_otp_equal", String.valueOf(equal ? 1 : 0));
                    ReportHelper.report("stee", "otp_sm3_sha1_test", extInfoMap);
                }
            }
        }
        executor.executor.execute(new Sha1Task());
    }

    /**
     * Same flow as the secret-based check, but it recomputes from the seed and question strings
     * and reports under otp_sm3_test; only an empty orgOtp stops it before queuing.
     */
    private void testSteeOtpSm3(final String orgOtp, final String seed, final String question, final long movingFactor, final int codeDigits) {
        if (!ReportHelper.isEnabled(SecFeature.STEE_VM_OTP) || createFailed) {
            return;
        }

        if (TextUtils.isEmpty(orgOtp)) {
            return;
        }
        TaskExecutor executor = TaskExecutor.getInstance();
        class SM3Task implements Runnable {
            @Override
            public void run() {
                testCreateSteeInstance(mContext);
                if (mEngine == null) {
                    return;
                }
                long start = System.currentTimeMillis();
                int rtv = -1;
                String steeOtp = null;
                boolean equal = false;
                try {
                    String seedValue = seed, questionValue = question;
                    long factor = movingFactor;
                    int count = codeDigits;
                    steeOtp = (String)mEngine.invoke("stee_ta_c5b026a3c23ec27b120220713L", String.class, seedValue, questionValue, factor, count);
                    rtv = 0;
                    equal = orgOtp.equals(steeOtp);
                } catch (Throwable e) {
                    rtv = -100;
                    if (e instanceof TeeInvokeException) {
                        rtv = 0;
                    }
                } finally {
                    HashMap<String, String> extInfoMap = new HashMap<>();
                    extInfoMap.put("stee_rtv", AppUtils2.recordElapsedTime(start, extInfoMap,
                        "stee_use_time", rtv));
                    extInfoMap.put("stee_otp_org", orgOtp);
                    extInfoMap.put("stee_otp_stee", steeOtp);
                    extInfoMap.put("stee_otp_equal", String.valueOf(equal ? 1 : 0));
                    ReportHelper.report("stee", "otp_sm3_test", extInfoMap);
                }
            }
        }
        executor.executor.execute(new SM3Task());
    }
    @Override
    public int finitialize() {
        int rtn = 0;
        return rtn;
    }

    @Override
    public String getOtpCommon(int sType, String key, String challenge, long movingFactor, int validTime, int outLen) {
        long startTime = System.currentTimeMillis();

        int rtn = -1;
        String otp = null;
        try {
            // The trailing 0 is what separates this call from getOtpCommonWithSecret, which sends
            // the same event with raw key bytes and 1.
            otp = (String)EdgeNativeImplBridge.scpInvokeEvent(-1572659691, sType, key.getBytes("UTF-8"), challenge, movingFactor, validTime, outLen, 0);
            rtn = 0;
        }catch (EdgeException e){
            // On failure otp stays null, which is what the caller receives; the error code reaches
            // only the log and the sampled report.
            rtn = e.getErrorCode();
            TrustedException ex = new TrustedException(rtn);
            LogUtils2.logger.e("SEC_SDK-ttm", "Get Common OTP  fail:", ex);
        } catch (UnsupportedEncodingException e) {
        }
        long endTime = System.currentTimeMillis();
        // When shouldSample accepts the result code, the cost in milliseconds and that code are
        // reported together with initStatus.
        boolean sample = TrustedTerminalUtils.shouldSample(rtn);
        if (sample) {
            Map<String, String> map = MiscUtils.mapOfTwoPairs("cost", String.valueOf(endTime - startTime), "error", String.valueOf(rtn));
            MdapReporter.reportTtmInfo("SafeOtpModule", "getOtpCommon", String.valueOf(initStatus), map);
        }
        return otp;
    }

    @Override
    public String getOtpCommonWithSecret(int sType, byte[] key, String challenge, long movingFactor, int validTime, int outLen) {
        long startTime = System.currentTimeMillis();

        int rtn = -1;
        String otp = null;
        try {
            otp = (String)EdgeNativeImplBridge.scpInvokeEvent(-1572659691, sType, key, challenge, movingFactor, validTime, outLen, 1);
            rtn = 0;
        }catch (EdgeException e){
            rtn = e.getErrorCode();
            TrustedException ex = new TrustedException(rtn);
            LogUtils2.logger.e("SEC_SDK-ttm", "Get Common OTP  fail:", ex);
        }

        long endTime = System.currentTimeMillis();
        boolean sample = TrustedTerminalUtils.shouldSample(rtn);
        if (sample) {
            Map<String, String> map = MiscUtils.mapOfTwoPairs("cost", String.valueOf(endTime - startTime), "error", String.valueOf(rtn));
            // Reported under the getOtpCommon name too, so both OTP entry points share one report
            // label.
            MdapReporter.reportTtmInfo("SafeOtpModule", "getOtpCommon", String.valueOf(initStatus), map);
        }

        return otp;
    }
}
