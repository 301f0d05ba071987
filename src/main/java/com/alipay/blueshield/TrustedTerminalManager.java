/*
 * Acts as the process-wide entry point: getInstance runs a four-stage native bootstrap and builds
 * the singleton only when it returns 0, so a failed bootstrap leaves the instance null and the
 * next call retries. getModule then maps a requested interface to its implementation through a
 * fixed table, creates and initializes that implementation once under a lock, and caches it. A
 * module whose initialize returns nonzero is not cached, so a later request tries again. Modules
 * receive the context given to the first successful getInstance.
 */
package com.alipay.blueshield;

import android.content.Context;

import com.alipay.alipaysecuritysdk.modules.crypto.MdapReporter;
import com.alipay.alipaysecuritysdk.modules.crypto.SdkContext;
import com.alipay.alipaysecuritysdk.modules.crypto.SdkLog;
import com.alipay.alipaysecuritysdk.modules.crypto.SecurityBootstrap;
import com.alipay.alipaysecuritysdk.modules.crypto.SoftTeeManager;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeImplBridge;
import com.alipay.softtee.NativeHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.ComposeUtils;
import unnamed.MiscUtils;

/**
 * 可信终端管理
 */
public class TrustedTerminalManager {

    private final Context mContext;
    /**
     * Static lock, so module creation is serialized across the whole process.
     */
    private  static final Object LOCK = new Object();
    /**
     * Static, but filled in the constructor; it is empty until the singleton exists, which
     * getModule requires anyway.
     */
    private static final Map<Class<?>, Class<?>> clazzMap = new HashMap();
    private static volatile TrustedTerminalManager mInstance;
    /**
     * Auth code from the successful bootstrap; later getInstance calls with a different code still
     * get the same instance.
     */
    private static String initedAuthoCode = null;

    private final ConcurrentHashMap<Class<?>, ITrustedModule> moduleMap = new ConcurrentHashMap<>();
    private final Set<String> initedAuthCodeSets = new CopyOnWriteArraySet<>();

    private TrustedTerminalManager(Context context) {
        mContext = context;
        clazzMap.put(IEvelopeCryptoModule.class, EvelopeCryptoModule.class);
        clazzMap.put(ISafeOtpModule.class, SafeOtpModule.class);
        clazzMap.put(IDynamicCryptoModule.class, DynamicCryptoModule.class);
        clazzMap.put(ITrustedSignatureModule.class, TrustedSignatureModule.class);
        clazzMap.put(IStaticCryptoModule.class, StaticCryptoModule.class);
        clazzMap.put(ISafeSignatureModule.class, SafeSignatureModule.class);
        clazzMap.put(IStaticStoreModule.class, StaticStoreModule.class);
        clazzMap.put(IModelProtectModule.class, ModelProtectModule.class);
        clazzMap.put(ITrustedEngineModule.class, TrustedEngineModule.class);
        clazzMap.put(IDeviceColorModule.class, DeviceColorModule.class);
    }

    /**
     * 获取可信终端管理实例
     *
     * @param context 上下文
     * @return TrustedTerminalManager
     */
    public static TrustedTerminalManager getInstance(Context context, String authoCode) {
        // Double-checked locking on the volatile field, so only the first successful caller runs
        // the bootstrap and builds the instance.
        if (null == mInstance) {
            synchronized (TrustedTerminalManager.class) {
                if (null == mInstance) {
                    int ret = initialize(context, authoCode);
                    if (0 == ret) {
                        mInstance = new TrustedTerminalManager(context);
                        initedAuthoCode = authoCode;
                    }
                }
            }
        }
        return mInstance;
    }

    /**
     * Runs the stages in order: native command, security bootstrap, security image with the auth
     * code, then soft TEE. Each stage runs only if the previous one returned 0, and the first
     * nonzero code ends the chain and becomes the result; a null context reaching the soft TEE
     * stage yields 1.
     */
    private static int initialize(Context context, String authCode) {
        long now = System.currentTimeMillis();
        // Seeds the shared SDK context only when none is set, so an existing context is kept.
        if (!SdkContext.getInstance().hasContext()) {
            SdkContext.getInstance().context = context;
        }
        int initRet = 0;
        do {
            try {
                EdgeNativeImplBridge.scpInvokeEvent(533853635);
            } catch (EdgeException e) {
                initRet = e.getErrorCode();
            }
            SdkLog.logger.e("SEC_SDK-ttm", ComposeUtils.concatInt(initRet, "TTM init Command: "));
            if (0 != initRet) {
                break;
            }
            initRet = SecurityBootstrap.init();
            SdkLog.logger.e("SEC_SDK-ttm", "TTM init SCP:" + initRet);
            if (0 != initRet) {
                break;
            }
            initRet = EdgeNativeImplBridge.initSI(context, authCode);
            SdkLog.logger.e("SEC_SDK-ttm", "TTM init security image:" + initRet);
            if (0 != initRet) {
                break;
            }
            SoftTeeManager softTee = SoftTeeManager.getInstance();
            if (null == context) {
                initRet = 1;
            } else {
                softTee.context = context;
                initRet = NativeHelper.init(context);
            }
            SdkLog.logger.e("SEC_SDK-ttm", "TTM init Soft tee: " + initRet);
            if (0 != initRet) {
                break;
            }
        } while (false);
        long cost = System.currentTimeMillis() - now;
        if (0 != initRet) {
            SdkLog.logger.e("SEC_SDK-ttm", "TTM init fail:", new TrustedException(initRet));
        }
        // Failures are always reported with the elapsed milliseconds; successes only when sampled.
        if (TrustedTerminalUtils.shouldSample(initRet)) {
            String taskType = TrustedTerminalManager.class.getSimpleName();
            String face = "initialize";
            String initRetStr = String.valueOf(initRet);
            MdapReporter.reportTtmInfo(taskType, face, initRetStr,
                    MiscUtils.mapOfTwoPairs("cost", String.valueOf(cost), "error", initRetStr));
        }
        return initRet;
    }

    public static String getInitedAuthoCode() {
        return initedAuthoCode;
    }

    /**
     * Returns the cached or newly built module, or null with a logged code: 101 for a null class,
     * 102 for an interface missing from the table, 103 or 104 for reflection failures, or the
     * module's own nonzero initialize result.
     */
    public ITrustedModule getModule(Class<?> clazz) {
        int initRet = 0;
        ITrustedModule module = null;
        do {
            if (null == clazz) {
                initRet = 101;
                break;
            }
            module = moduleMap.get(clazz);
            if (null != module) {
                break;
            }
            Class<?> runtimeClazz = clazzMap.get(clazz);
            if (null == runtimeClazz) {
                initRet = 102;
                break;
            }
            synchronized (LOCK) {
                // Checked again under the lock so two threads racing past the first lookup don't
                // both construct and initialize the same module.
                module = moduleMap.get(clazz);
                if (null != module) {
                    break;
                }
                try {
                    SdkLog.logger.e("SEC_SDK-ttm", "TTM init new instance:" + clazz.toString());
                    // Reflection needs an accessible no-argument constructor on the implementation
                    // class.
                    module = (ITrustedModule) runtimeClazz.newInstance();
                } catch (InstantiationException e) {
                    initRet = 103;
                    break;
                } catch (IllegalAccessException e) {
                    initRet = 104;
                    break;
                }
                SdkLog.logger.e("SEC_SDK-ttm", "TTM init instance:" + clazz.toString());
                int ret = module.initialize(mContext);
                if (0 != ret) {
                    initRet = ret;
                    module = null;
                    break;
                }
                // Cached only after initialize succeeds, so callers never get a module that failed
                // to initialize.
                moduleMap.put(clazz, module);
                SdkLog.logger.e("SEC_SDK-ttm", "TTM init build instance success:" + clazz.toString());
            }
        } while (false);
        if (0 != initRet) {
            SdkLog.logger.e("SEC_SDK-ttm", ComposeUtils.concatInt(initRet, "Get module fail:"));
        } else {
            clazz.getName();
        }
        return module;
    }

    public String getVersion(){
        String version = "";
        return version;
    }
}
