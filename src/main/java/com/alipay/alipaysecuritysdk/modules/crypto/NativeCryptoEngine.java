/*
 * Wraps native setup, encrypt, decrypt and release operations, each reached by calling
 * EdgeNativeImplBridge.scpInvokeEvent with a fixed event id. init runs initCrypto under LOCK and
 * sets the volatile initialized flag only when it succeeds. Until then, encrypt and decrypt return
 * null with code 3 instead of calling the bridge. Each initCrypto, encrypt and decrypt call
 * reports its elapsed time and result code through ReportHelper under "stee". The report is sent
 * from a finally block, so failures are reported too.
 */
package com.alipay.alipaysecuritysdk.modules.crypto;

import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeImplBridge;

import java.util.HashMap;

import unnamed.AppUtils2;

/**
 * 原生密码引擎实现
 * 基于EdgeScp框架实现的加密/解密引擎，提供加锁的初始化和原生加解密操作
 *
 */
public class NativeCryptoEngine implements CryptoEngine {

    /**
     * This lock is static and shared by all engine instances, so their init calls run one at a
     * time, while the initialized flag belongs to each instance.
     */
    public static final Object LOCK = new Object(); // 线程锁
    public volatile boolean initialized = false; // 初始化状态标志

    /**
     * 初始化密码引擎 已初始化时直接返回，否则加锁执行初始化，成功后标记为已初始化
     * 
     * @return 初始化结果码
     */
    @Override
    public int init() {
        // Unsynchronized fast path; initialized is volatile and is checked again under the lock,
        // so initCrypto does not run again after another thread succeeded.
        if (initialized) {
            return 0;
        }

        synchronized (LOCK) {
            if (initialized) {
                return 0;
            }
            // A nonzero result leaves initialized false, so a later init call tries initCrypto
            // again.
            int ret = initCrypto();
            if (ret == 0) {
                initialized = true;
            }
            return ret;
        }
    }


    /**
     * 解密字节数组 使用EdgeScp框架进行原生解密操作
     * 
     * @param inputData 待解密的数据
     * @return 解密后的数据，失败返回null
     */
    @Override
    public byte[] decrypt(byte[] inputData) {
        HashMap<String, String> dataMap = new HashMap<>();
        long beforeCall = System.currentTimeMillis();
        // Holds the code that gets reported: 0 on success, 3 when the engine is uninitialized,
        // otherwise the EdgeException error code.
        int code = 0;
        try {
            if (!initialized) {
                code = 3;
                EdgeException e = new EdgeException(3);
                LogUtils2.logger.e("SEC_SDK-ttm", "Dynamic decrypt fail: ", e);
                return null;
            }

            return (byte[]) EdgeNativeImplBridge.scpInvokeEvent(-1791144970, inputData);
        } catch (EdgeException e) {
            code = e.getErrorCode();
            // An exception carrying code 0 still returns null, but logs nothing.
            if (code != 0) {
                LogUtils2.logger.e("SEC_SDK-ttm", "Dynamic decrypt fail: ", new EdgeException(code));
            }
            return null;
        } finally {
            // Runs on every exit, including the early return for an uninitialized engine.
            // AppUtils2.recordElapsedTime gets the start time, the map, the key stee_use_time and
            // code, and its result is stored as stee_rtv.
            dataMap.put("stee_rtv", AppUtils2.recordElapsedTime(beforeCall, dataMap, "stee_use_time", code));
            dataMap.put("stee_data_len", String.valueOf(inputData.length));
            ReportHelper.report("stee", "uncopy_dec", dataMap);
        }
    }

    /**
     * 加密字节数组 使用EdgeScp框架进行原生加密操作
     * 
     * @param inputData 待加密的数据
     * @return 加密后的数据，失败返回null
     */
    @Override
    public byte[] encrypt(byte[] inputData) {
        HashMap<String, String> dataMap = new HashMap<>();
        long beforeCall = System.currentTimeMillis();
        int code = 0;
        try {
            if (!initialized) {
                code = 3;
                EdgeException e = new EdgeException(3);
                LogUtils2.logger.e("SEC_SDK-ttm", "dynamic encrypt fail: ", e);
                return null;
            }

            return (byte[]) EdgeNativeImplBridge.scpInvokeEvent(-607803491,
                    inputData);
        } catch (EdgeException e) {
            code = e.getErrorCode();
            if (code != 0) {
                LogUtils2.logger.e("SEC_SDK-ttm", "dynamic encrypt fail: ", new EdgeException(code));
            }
            return null;
        } finally {
            // Same reporting as decrypt, but filed under uncopy_enc rather than uncopy_dec.
            dataMap.put("stee_rtv", AppUtils2.recordElapsedTime(beforeCall, dataMap, "stee_use_time", code));
            dataMap.put("stee_data_len", String.valueOf(inputData.length));
            ReportHelper.report("stee", "uncopy_enc", dataMap);
        }
    }

    /**
     * 释放密码引擎资源 通知原生层释放资源
     */
    @Override
    public void release() {
        try {
            // Errors here are only printed, and initialized is not reset. After release, init
            // therefore returns 0 without running initCrypto again.
            EdgeNativeImplBridge.scpInvokeEvent(-1413028800);
        } catch (EdgeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化原生加密功能 通过EdgeScp框架初始化原生加密组件
     * 
     * @return 初始化结果码
     */
    public final int initCrypto() {
        int ret = 0;
        int reportCode = 0; // 上报原生层原始返回值，异常时上报0
        HashMap<String, String> dataMap = new HashMap<>();
        long beforeCall = System.currentTimeMillis();
        try {
            ret = (Integer) EdgeNativeImplBridge
                    .scpInvokeEvent(314226050);
            reportCode = ret;
            // Native codes 2009, 2010 and 2011 count as success. For example, a native 2010
            // becomes 0, so init marks the engine initialized, while the report still carries 2010
            // through reportCode.
            if (ret == 2009 || ret == 2010 || ret == 2011) {
                ret = 0;
            }
            return ret;
        } catch (EdgeException e) {
            // On an exception reportCode stays 0, so the report shows 0 even though the
            // exception's code is returned.
            ret = e.getErrorCode();
            return ret;
        } finally {
            dataMap.put("stee_rtv", AppUtils2.recordElapsedTime(beforeCall, dataMap, "stee_use_time", reportCode));
            ReportHelper.report("stee", "crypto_init", dataMap);
        }
    }

}
